/*
 * Saves the time picked for the start of night mode, then refreshes the open-time display.
 */
package com.evmeria.lock.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import com.evmeria.lock.util.LockPrefs;

class SetSoundStartTimeListener implements TimePickerDialog.OnTimeSetListener {
    final SetSoundActivity activity;

    SetSoundStartTimeListener(final SetSoundActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
        // Hour and minute overwrite the activity's calendar in place. If 22:30 is picked, the
        // stored Date keeps the calendar's date, seconds and other fields but reads 22:30.
        this.activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.activity.calendar.set(Calendar.MINUTE, minute);
        LockPrefs.setNightModeStartTime(this.activity.calendar.getTime());
        this.activity.refreshOpenTime();
    }
}
