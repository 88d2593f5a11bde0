/*
 * Maps the ringer mode onto three toolbox states: 0 silent, 1 vibrate and 2 normal, each indexing
 * an icon code in bgIds. getState reads the mode from AudioManager and setState writes it.
 * Stepping to the next state comes from AbsController's inherited getNextState, which ToolModel
 * calls on each click.
 */
package com.tools.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.ViewGroup;

public class VibratorController extends AbsController{
    public static final int[] bgIds =  {58890,
        58893,58880};
  //此处states与bgids相对应    
	public static final int[] states = {0,1,2};
	public VibratorController(ViewGroup parent, Context context) {
		super(parent, context, states, bgIds);
	}

	@Override
	public Intent getSettingsIntent() {
		return null;
	}

	@Override
	public int getState() {
		// "audio" is the value of Context.AUDIO_SERVICE.
		AudioManager localAudioManager = (AudioManager) mContext
				.getSystemService("audio");
		// Any mode other than vibrate or normal, or a null manager, maps to 0.
		return (localAudioManager != null)
				&& (localAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) ? 1 : (localAudioManager != null)
	                && (localAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) ? 2 : 0;
	}

	@Override
	public boolean setState(int state) {
		try {
            final AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (state == 2) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    				showToast();
                    return true;
                }
                if (state == 1) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    				showToast();
                    return true;
                }
                if (state == 0) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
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
		return false;
	}

	@Override
	public void openSettingActivity() {
		openSettingActivityInternal(Settings.ACTION_SOUND_SETTINGS);
	}

	@Override
	public void showToast() {
		
	}
}
