/*
 * Maps Wi-Fi on/off onto states 0 and 1: getState reads WifiManager and setState asks it to
 * switch. Both bgIds entries hold the same code, so ToolModel tells the off state apart by dimming
 * the icon.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.ViewGroup;

public class WirelessController extends AbsController{

    public static final int[] bgIds =  {58894, 58894};
    //此处states与 bgids相对应    
	public static final int[] states = {0,1};
    private boolean mEnabled;
	public WirelessController(ViewGroup parent, Context context) {
		super( parent,context,states,bgIds);
	}

	@Override
	public Intent getSettingsIntent() {
		return null;
	}

	@Override
	public int getState() {
	    boolean enabled = false;
	    // "wifi" is the value of Context.WIFI_SERVICE. A missing manager reads as off.
	    WifiManager wifiManager = (WifiManager) mContext.getSystemService("wifi");
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
        	enabled = true;
        }
		return enabled ? 1 : 0;
	}

	@Override
	public boolean setState(int state) {
		 try {
			 WifiManager wifiManager = (WifiManager) mContext.getSystemService("wifi");
			 if(wifiManager != null){
				 // Any nonzero state requests Wi-Fi on.
				 boolean enabled = state != 0;
				 mEnabled = enabled;
				 // mEnabled records the requested value whatever the outcome. True is returned
				 // only when setWifiEnabled accepts the request, and only then does ToolModel
				 // redraw the icon.
				 enabled = wifiManager.setWifiEnabled(mEnabled);
				 if(enabled){
					 showToast();
					 return true;
				 }
					
			 }

			} catch (Exception e) {
				e.printStackTrace();
			}
		return false;
	}

	@Override
	public boolean hasLongClick() {
		return true;
	}

	@Override
	public void openSettingActivity() {
		openSettingActivityInternal(Settings.ACTION_WIFI_SETTINGS);
	}

	@Override
	public void showToast() {
	}
}
