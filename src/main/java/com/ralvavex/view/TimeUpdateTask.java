package com.ralvavex.view;

import com.ralvavex.screen.JoyGame;

import java.util.Calendar;
import java.util.TimerTask;

class TimeUpdateTask extends TimerTask {
   public void run() {
      Calendar cal = Calendar.getInstance();
      // Calendar fields: 1 YEAR, 2 MONTH (January is 0), 5 DAY_OF_MONTH, 7 DAY_OF_WEEK (Sunday is
      // 1).
      int year = cal.get(1);
      int month = cal.get(2);
      // Shifted so March arrives as 3 rather than 2.
      ++month;
      int day = cal.get(5);
      int dayOfWeek = cal.get(7);
      // 11 is HOUR_OF_DAY, 0 to 23; 12 MINUTE, 13 SECOND.
      int hour = cal.get(11);
      int minute = cal.get(12);
      int second = cal.get(13);
      JoyGame.GetInstance().updateTime(year, month, day, dayOfWeek, hour, minute, second);
   }
}
