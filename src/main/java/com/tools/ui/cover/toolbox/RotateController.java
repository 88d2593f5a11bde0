/*
 * Maps the system auto-rotate setting onto two toolbox states, 0 and 1, which index the icon codes
 * in bgIds. getState reads the setting, setState writes it, and getNextState flips between the two
 * values.
 */
package com.tools.ui.cover.toolbox;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

public class RotateController extends AbsController{

	public static final int[] bgIds =  {58896, 58891};
    //此处states与 bgids相对应    
	public static final int[] states = {0,1};
	
	
    private boolean mEnabled;
    
	public RotateController(ViewGroup parent, Context context) {
		super(parent, context, states, bgIds);
	}

	@Override
	public Intent getSettingsIntent() {
		return null;
	}

	@Override
	public int getState() {
		mEnabled = false;
		// Returns 0 when the setting is missing.
		return Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
	}

	@Override
	public boolean setState(int state) {
		try {
			final ContentResolver resolver = mContext.getContentResolver();
			// When the write throws, mEnabled becomes false and setState returns false, so
			// ToolModel does not redraw the icon.
			Settings.System.putInt(resolver,Settings.System.ACCELEROMETER_ROTATION, state);
			mEnabled = state == 1 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
			mEnabled = false;
		}
		return mEnabled;
	}

	@Override
	public boolean hasLongClick() {
		return true;
	}

	@Override
	public void openSettingActivity() {
		openSettingActivityInternal(Settings.System.ACCELEROMETER_ROTATION);
	}
	@Override
	public int getNextState(int state) {
		// Any value other than 1, including unexpected ones, steps to 1.
		return state == 1 ? 0 : 1;
	}

	@Override
	public void showToast() {
		
	}
}
