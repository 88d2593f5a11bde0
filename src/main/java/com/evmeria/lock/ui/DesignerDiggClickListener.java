/*
 * Click handler for a digg button on a designer's subject page. It reads the subject's current
 * state from the DiggManager singleton, moves that state forward or back, updates the button's
 * selection and count, and then posts a DiggChangedEvent so other subscribers see the change.
 */
package com.evmeria.lock.ui;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.evmeria.lock.biz.DiggManager;
import com.evmeria.lock.ui.view.DesignDiggButton;
import com.ralvavex.main.event.DiggChangedEvent;

class DesignerDiggClickListener implements View.OnClickListener {
	final DesignerThemesActivity activity;
	
	@Override
	public void onClick(View view) {
		DesignDiggButton diggButton = (DesignDiggButton)view;
		// The subject id is the key, as onCreate reads it.
		int state = DiggManager.getInstance(this.activity.context).getState(this.activity.subject.id + "");
		// States 4 and 1 advance the state and select the button, while 2 and 3 revert it and
		// deselect the button; any other state changes nothing, but the event below is still
		// posted.
		if ((state == 4) || (state == 1)) {
			DiggManager.getInstance(this.activity.context).advanceState(this.activity.subject.id + "");
			diggButton.setSelected(true);
			// The total is read after the state changes, so the label shows the updated count.
			diggButton.setDiggNumText("" + DiggManager.getInstance(this.activity.context).getTotalCount(this.activity.subject.id + ""));
		}
		else if ((state == 2) || (state == 3)) {
			DiggManager.getInstance(this.activity.context).revertState(this.activity.subject.id + "");
			diggButton.setSelected(false);
			diggButton.setDiggNumText("" + DiggManager.getInstance(this.activity.context).getTotalCount(this.activity.subject.id + ""));
		}
		EventBus.getDefault().post(new DiggChangedEvent(this.activity.subject));
	}
	
  DesignerDiggClickListener(DesignerThemesActivity activity) {
    this.activity = activity;
  }
}
