/*
 * Handles the battery dialog's choice: result 1 opens the advanced settings activity with the
 * manager's static context, and any other result does nothing.
 */
package com.evmeria.lock.biz;

import com.evmeria.lock.ui.dialog.ChoiceCallback;

class  BatteryDialogCallback implements ChoiceCallback
    {
		final ThemeManager2 outer;

		BatteryDialogCallback(ThemeManager2 outer)
		{
			this.outer = outer;
		}

        @Override
        public void onResult(int which)
        {
            if (which == 1)
                ActivityLauncher.startSetAdvancedActivity(ThemeManager2.context);
        }
    }
