/*
 * Timer task that reads the current local date and time from Calendar and pushes year, month, day,
 * weekday, hour, minute and second to the JoyGame singleton.
 */
package com.ralvavex.view;

import com.ralvavex.screen.JoyGame;

import java.util.Calendar;
import java.util.TimerTask;

class TimeUpdateTask extends TimerTask {
   public void run() {
      Calendar cal = Calendar.getInstance();
      int year = cal.get(Calendar.YEAR);
      int month = cal.get(Calendar.MONTH);
      // Calendar months count from 0, so March is read as 2 and sent as 3.
      ++month;
      int day = cal.get(Calendar.DAY_OF_MONTH);
      int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
      int hour = cal.get(Calendar.HOUR_OF_DAY);
      int minute = cal.get(Calendar.MINUTE);
      int second = cal.get(Calendar.SECOND);
      JoyGame.GetInstance().updateTime(year, month, day, dayOfWeek, hour, minute, second);
   }
}
