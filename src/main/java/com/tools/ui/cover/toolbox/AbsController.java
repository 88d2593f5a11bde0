/*
 * Base for the quick-setting toggles: each subclass reads and writes one system setting through
 * getState and setState. This class maps a state to its background id and to the next state in a
 * fixed cycle. mStates and mBgIds are parallel arrays, so the id at index i of mBgIds belongs to
 * the state at index i. It also launches settings screens as new tasks for the subclasses.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.common.KCommons;

public abstract class AbsController {


    private TextView mToastTextView;

    private View mToastView;
    protected ViewGroup mParent;
    private Toast mToast;
    /**
     * Returned by getBgIds and getNextState when the given state is not in mStates.
     */
    public static final int ERROR_ID = -1;


    public AbsController(ViewGroup parent, Context context, int[] states, int[] bgIds) {
        this.mContext = context;
        mStates = states;
        mBgIds = bgIds;
        this.mParent = parent;
    }

    public static final String TAG = AbsController.class.getSimpleName();
    protected Context mContext;

    public int getBgIds(int state) {
        // Returns the background id at the index of the first matching state.
        int res = ERROR_ID;
        for (int i = 0; i < mStates.length; i++) {
            if (state == mStates[i]) {
                res = mBgIds[i];
                break;
            }
        }
        return res;
    }

    public Drawable getIcon() {
        return mIcon;
    }


    protected String mTitle;

    protected Drawable mIcon;

    public String getTitle() {
        return mTitle;
    }

    public abstract Intent getSettingsIntent();

    public abstract int getState();

    public int getNextState(int currentState) {
        int nextState = ERROR_ID;
        for (int i = 0; i < mStates.length; i++) {
            if (currentState == mStates[i]) {
                // Wraps around: with states {0, 1}, state 1 sits at index 1, and (1 + 1) % 2 = 0,
                // so the next state is 0.
                nextState = mStates[((i + 1) % mStates.length)];
                break;
            }
        }
        return nextState;
    }

    public abstract boolean hasLongClick();

    public abstract void openSettingActivity();

    public abstract void showToast();

    protected void showToast(CharSequence text) {

    }

    protected void openSettingActivityInternal(String action) {
        try {
            // The flag is looked up by reflection; if that lookup or the launch throws, the
            // exception is caught and nothing is started.
            int flag_activity_clear_task = Intent.class.getField("FLAG_ACTIVITY_CLEAR_TASK").getInt(null);
            Intent intent = new Intent();
            intent.setAction(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(flag_activity_clear_task);
            KCommons.startActivity(mContext, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract boolean setState(int state);

    private int[] mStates, mBgIds;


    protected boolean goSetting(String storageSettings) {

        boolean success = false;

        // A null or empty action returns false without trying to start anything.
        if (!TextUtils.isEmpty(storageSettings)) {
            try {
                int flag_activity_clear_task = Intent.class.getField("FLAG_ACTIVITY_CLEAR_TASK").getInt(null);
                Intent intent = new Intent();
                intent.setAction(storageSettings);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(flag_activity_clear_task);

                // Counts as success only when KCommons.startActivityByStat returns 0.
                success = KCommons.startActivityByStat(mContext, intent) == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    protected void unInit() {
    }
}
