/*
 * Reads and toggles mobile data through the ConnectivityManager methods getMobileDataEnabled and
 * setMobileDataEnabled, looked up by name through reflection. Every operation first checks for a
 * SIM card. Without one, getState reports off, setState fails, long click is disabled and no
 * settings screen opens. Any reflection failure is caught and treated as off or as failure.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class DataController extends AbsController {


    public static final int[] bgIds = new int[]{0xe602, 0xe602};
    public static final int[] states = new int[]{0, 1};
    private boolean mEnabled = false;


    public DataController(ViewGroup parent, Context context) {
        super(parent, context, states, bgIds);
    }

    private boolean hasSimCard() {
        TelephonyManager mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        boolean isSim = true;
        if (mTm != null) {
            final int simState = mTm.getSimState();

            // An absent or unknown SIM state, or no TelephonyManager, counts as no SIM; every
            // other SIM state, such as one requiring a PIN, counts as present.
            if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                isSim = false;
            }
        } else {
            isSim = false;
        }
        return isSim;
    }

    @Override
    public Intent getSettingsIntent() {

        return null;
    }

    @Override
    public int getState() {
        if (hasSimCard()) {
            try {
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                Class cmClass = ConnectivityManager.class;
                Method method = cmClass.getMethod("getMobileDataEnabled");
                method.setAccessible(true);
                // Also refreshes mEnabled from the system value.
                mEnabled = (boolean) method.invoke(cm);
                return mEnabled ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public boolean hasLongClick() {
        // Follows the SIM check, as openSettingActivity does, which does nothing without a SIM.
        return hasSimCard();
    }

    @Override
    public void openSettingActivity() {
        if (hasSimCard()) {
            openSettingActivityInternal(Settings.ACTION_DATA_ROAMING_SETTINGS);
        }

    }

    @Override
    public boolean setState(int state) {
        try {
            if (hasSimCard()) {
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    // Only state 1 enables; any other value requests disabling.
                    mEnabled = state == 1;
                    Class cmClass = ConnectivityManager.class;
                    // Makes the set call once and reports success only if getState then matches
                    // the request.
                    {
                        Method method = cmClass.getMethod("setMobileDataEnabled", boolean.class);
                        method.setAccessible(true);
                        method.invoke(cm, mEnabled);
                        // getState overwrites mEnabled with the value read back, and it only
                        // returns 0 or 1, so setState(2) disables data yet still returns false.
                        int currentState = getState();
                        if (currentState == state) {
                            showToast();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returns false when there is no SIM or no ConnectivityManager.
        return false;
    }

    @Override
    public void showToast() {
    }

}
