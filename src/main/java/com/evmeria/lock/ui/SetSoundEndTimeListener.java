/*
 * Saves the time picked for the end of night mode, then refreshes the close-time display.
 */
package com.evmeria.lock.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import com.evmeria.lock.util.LockPrefs;

class SetSoundEndTimeListener implements TimePickerDialog.OnTimeSetListener {
    final SetSoundActivity activity;

    SetSoundEndTimeListener(final SetSoundActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute) {
        // Only hour and minute are set on the activity's calendar, which SetSoundStartTimeListener
        // also writes. The calendar's date and other fields stay as they were.
        this.activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.activity.calendar.set(Calendar.MINUTE, minute);
        LockPrefs.setNightModeEndTime(this.activity.calendar.getTime());
        this.activity.refreshCloseTime();
    }
}
