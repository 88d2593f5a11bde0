package com.evmeria.lock.ui;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.evmeria.lock.biz.DiggManager;
import com.evmeria.lock.ui.view.DesignDiggButton;
import com.ralvavex.main.event.ValueHolder;

/**
 * Toggles a "digg" on the designer. States 1 and 4 advance and select the button; states 2 and 3
 * revert and deselect it.
 */
class DesignerDiggClickListener implements View.OnClickListener {
	final DesignerThemesActivity activity;
	
	@Override
	public void onClick(View paramView) {
		DesignDiggButton localDesignDiggButton = (DesignDiggButton)paramView;
		// The subject id is the key, as onCreate reads it.
		int state = DiggManager.getInstance(this.activity.context).getState(this.activity.subject.id + "");
		if ((state == 4) || (state == 1)) {
			DiggManager.getInstance(this.activity.context).advanceState(this.activity.subject.id + "");
			localDesignDiggButton.setSelected(true);
			localDesignDiggButton.setDiggNumText("" + DiggManager.getInstance(this.activity.context).getTotalCount(this.activity.subject.id + ""));
		}
		else if ((state == 2) || (state == 3)) {
			DiggManager.getInstance(this.activity.context).revertState(this.activity.subject.id + "");
			localDesignDiggButton.setSelected(false);
			localDesignDiggButton.setDiggNumText("" + DiggManager.getInstance(this.activity.context).getTotalCount(this.activity.subject.id + ""));
		}
		// The event is posted on every click, even when the state matched neither group.
		EventBus.getDefault().post(new ValueHolder(this.activity.subject));
	}
	
  DesignerDiggClickListener(DesignerThemesActivity paramDesignerThemesActivity) {
    this.activity = paramDesignerThemesActivity;
  }
}
