/*
 * Short-lived activity that runs one queued Runnable while the lock screen is out of the way.
 * setPendingAction stores the runnable in a static field. The next onResume of any instance runs
 * it once and clears it. If nothing is queued, onResume finishes the activity at once and asks
 * LockStateManager to show the lock view again. Every instance is kept in a static list, so
 * finishAll can close all of them along with their progress dialogs. Leaving the activity without
 * finishing it is reported to LockStateManager as a successful unlock.
 */
package com.ralvavex.main.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActionActivity extends Activity {

    /**
     * Holds every instance since the last finishAll; finishAll is the only place entries are
     * removed.
     */
    private static final List instances = new ArrayList();
    private static Runnable pendingAction;
    private ProgressDialog progressDialog;
    /**
     * Set before each finish this class triggers, so the onPause that follows does not report an
     * unlock.
     */
    boolean finishing = false;

    public ActionActivity() {
    }

    public static void finishAll() {
        for(Iterator iterator = instances.iterator(); iterator.hasNext();) {
            ActionActivity actionactivity = (ActionActivity)iterator.next();
            try {
                // Must be set before finish, because finish leads to onPause, which would
                // otherwise report an unlock.
                actionactivity.finishing = true;
                if(actionactivity.progressDialog != null) {
                    actionactivity.progressDialog.dismiss();
                    actionactivity.progressDialog = null;
                }
                actionactivity.finish();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        instances.clear();
    }

    public static void setPendingAction(Runnable runnable) {
        pendingAction = runnable;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finishing = false;
        instances.add(this);
        try {
            // The needProgress extra shows a progress dialog that stays up until finishAll
            // dismisses it.
            if(getIntent().getBooleanExtra("needProgress", false)) {
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    protected void onPause() {
        super.onPause();
        if(!finishing) {
            LockStateManager.getInstance(getApplicationContext()).onUnlockSuccess();
        }
    }

    protected void onResume() {
        try {
            super.onResume();
            if(ActionActivity.pendingAction != null) {
                // The runnable runs before the field is cleared. If it throws, the catch finishes
                // the activity and pendingAction stays set for the next resume.
                ActionActivity.pendingAction.run();
                ActionActivity.pendingAction = null;
            } else {
                finishing = true;
                finish();
                LockStateManager.getInstance(getApplicationContext()).showLockView();
            }
        } catch(Exception e) {
            e.printStackTrace();
            finishing = true;
            finish();
        }
    }
}
