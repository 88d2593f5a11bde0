/*
 * Activity that passes its launch intent's extras on to LockStateManager, both on creation and on
 * each onNewIntent. needRefresh refreshes the lock view. com.joy.firstboot clears the refresh flag
 * and calls showBackActivity(false). Any other intent calls showBack. Instances are tracked in a
 * static list so finishAll can finish and forget all of them. If setup fails, the instance removes
 * itself and finishes; if only the dispatch fails, it falls back to showBack.
 */
package com.ralvavex.main.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackActivity extends Activity {

    /**
     * Filled by handleLaunchIntent and emptied by finishAll; the failure path removes a single
     * entry.
     */
    private static final List instances;

    public BackActivity() {

    }

    public static void finishAll() {
        for(Iterator iterator = instances.iterator(); iterator.hasNext();) {
            BackActivity backactivity = (BackActivity)iterator.next();
            try {
                backactivity.finish();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        instances.clear();
    }

    @SuppressLint("NewApi")
    private void handleLaunchIntent() {
        try {
            Log.i("BackActivity", "BackActivity onCreate");
            // The system UI flags depend on the API level; releases below Jelly Bean keep their
            // defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(0x1707);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(1284);
            }
            // This also runs on every onNewIntent, so one instance can be listed more than once,
            // and finishAll then calls finish on it repeatedly.
            instances.add(this);
            try {
                // needRefresh is checked first, so when both extras are set the first-boot branch
                // is skipped.
                if (getIntent().getBooleanExtra("needRefresh", false)) {
                    LockStateManager.getInstance(this).refreshLockView();
                } else if (getIntent().getBooleanExtra("com.joy.firstboot", false)) {
                    LockStateManager.setNeedRefresh(false);
                    LockStateManager.getInstance(this).showBackActivity(false);
                } else {
                    LockStateManager.getInstance(this).showBack();
                }
            } catch (Exception f) {
                f.printStackTrace();
                // Any dispatch failure falls back to the default showBack path.
                LockStateManager.getInstance(this).showBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the entry keeps finishAll from acting on an instance that has already
            // finished itself.
            instances.remove(this);
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        handleLaunchIntent();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // the new intent's extras decide what handleLaunchIntent does
        setIntent(intent);
        handleLaunchIntent();
    }

    static {

        instances = new ArrayList();

    }
}
