/*
 * Decides when installed apps are checked for updates and publishes the results. checkUpdate
 * returns early while the checking flag is set. Non-forced calls also return early when the last
 * check was under about a day ago or the hour is outside 6 to 22. Otherwise it starts an
 * UpdateThread, which toggles the flag through setChecking and calls back into
 * showUpdateNotification and scheduleDailyUpdate. Results go to AppGlobals.updatableApps and an
 * UpdatesFoundEvent on the EventBus. The last check time in LockPrefs drives both the interval
 * test and the next alarm.
 */
package com.evmeria.lock.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.ui.MainTab;
import com.evmeria.lock.ui.NotificationActivity;
import com.ralvavex.main.event.UpdatesFoundEvent;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 执行检查已安装的应用是否有更新
 *
 */
public class UpdateChecker {
	private static UpdateChecker instance = null;
	/**
	 * Shared with UpdateThread, which sets it at the start of run and clears it at the end;
	 * onCheckResult also clears it.
	 */
	boolean checking = false;
	
	private UpdateChecker(){
		
	}
	
	public static UpdateChecker getInstance(){
		if(instance==null){
			instance = new UpdateChecker();
		}
		return instance;
	}
	
	/**
	 * Builds a new-task intent to NotificationActivity carrying the action extra and id 73729,
	 * plus a message formatted from the localized template with count. If the template rejects the
	 * count, formatString shows the template unformatted.
	 */
	void showUpdateNotification(final int count) {
		Context context = AppGlobals.appContext;
		if(context == null)
			return ;
		
		final Intent intent = new Intent(context,NotificationActivity.class);
		Bundle extra =new Bundle();
		extra.putString("action", "com.lock.go_manager_page");
		extra.putInt("id", 73729);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(extra);
		final StringLoader sl = StringLoader.getInstance(context);
		int id = 73729;
		int icon = R.drawable.ic_launcher;
		String title = sl.getString("lab_notification_update_tricket");
		String mesId = "lab_notification_update_nums";
		String message = Tools.formatString(sl.getString(mesId), count);
		String subTitle = sl.getString("lab_notificatioin_update_content");
		NotificationHelper.showNotification(context, icon, id,title, message, subTitle, intent);
		
	}

	/**
	 * 	更新检查结果
	 */
	public void onCheckResult(ArrayList updateList, boolean isShowNotification) {
		// Null or empty results leave the stored list and tab count untouched, but the check time
		// below is recorded either way.
		if (updateList != null && updateList.size() > 0) {
			Logger.logInfo("check update success");
			AppGlobals.updatableApps.clear();
			AppGlobals.updatableApps.addAll(updateList);
			AppGlobals.putCount(MainTab.TAB_MANAMGER.id, updateList.size());
			de.greenrobot.event.EventBus.getDefault().post(new UpdatesFoundEvent());
			//如果要显示通知,先显示通知再记录时间
			if(isShowNotification){
				showUpdateNotification(updateList.size());
			}
		}
		
		// Clears MINUTE and MILLISECOND only: a result at 14:37:25.500 records 14:00:25.000, so
		// the next non-forced check is allowed after about 13:50:25 the following day.
		final Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.MILLISECOND, 0);
		LockPrefs.setLastCheckUpdateTime(cal.getTimeInMillis());
		
		checking = false;
	}
	
	public void setChecking(boolean b){
		checking = b;
	}
	
	/**
	 * 检查更新	
	 * @param isForce true为强制检查，false为依时更新
	 * @param isShowNotification 检查到更新项后是否显示更新通知
	 */
	public void checkUpdate(boolean isForce,boolean isShowNotification){
		if (checking) {
			Logger.logInfo("in checking update...");
			return;
		}
		
		if (isForce) {
			Logger.logInfo("force check update...");
		}else {
			if (!isCheckIntervalExpired()) {
				Logger.logInfo("time too short : " + LockPrefs.getLastCheckUpdateTime());
				return;
			}
			
			if(!isWithinActiveHours(System.currentTimeMillis())){
				Logger.logInfo("sleeping time...");
				return ;
			}
		}//end else
		
		Logger.logInfo("start check update...");
		new UpdateThread(this,isShowNotification).start();
	}
	
	/**
	 * 是否是活动时间(6点到23点)
	 * @param time
	 * @return
	 */
	public boolean isWithinActiveHours(long time){
		final Date date = new Date(time);
		// Uses the default time zone; hours 6 through 22 qualify, so 22:59 is active and 23:00 is
		// not.
		int hour = date.getHours();
		return (hour>=6 && hour <=22);
	}
	
	/**
	 * 距上次检查的时间是否已超过1天减10分钟(1天为24小时）
	 * @return
	 */
	public boolean isCheckIntervalExpired(){
		final int ten_minutes = 10*60*1000;
		// True once more than 24h minus 10 minutes have passed since the last check. For example,
		// 23h55m ago or 30h ago gives true, while 2h ago gives false.
		return System.currentTimeMillis()-LockPrefs.getLastCheckUpdateTime()-86400000L>-ten_minutes;
	}
	
	/**
	 * 频繁检查应用更新（5秒钟后启动，之后按固定间隔校准）
	 */
	public void scheduleFrequentUpdate() {
		final Context context = AppGlobals.appContext;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.hjoy.lock.checkupdate");
		intent.setPackage(context.getPackageName());
		// Both scheduling methods build the same broadcast with request code 0, so they share one
		// PendingIntent; cancelling it first clears whichever alarm was set.
		final int flag = PendingIntent.FLAG_CANCEL_CURRENT;
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, flag);
		
		// 先取消,使新的更新间隔生效
		alarmManager.cancel(sender);
		
		final int offset = 5*1000;
		final int calibration = 21000000;//校准
		// First fires 5 seconds from now, then repeats every 21,000,000 ms, which is 5 h 50 min.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + offset, calibration, sender);
	}
	
	/**
	 * 依时检查应用更新
	 * 每天6点到22点之间执行一次
	 */
	final void scheduleDailyUpdate(){
		int hour = 6;	//每天的6点钟（update成功以后再校准）			
		
		Context context = AppGlobals.appContext;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.hjoy.lock.checkupdate");
		intent.setPackage(context.getPackageName());
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
	
		final long last = LockPrefs.getLastCheckUpdateTime();
		
		final Calendar calendar = Calendar.getInstance();
		
		final Date lastDate = new Date(last);
		final Date nowDate = new Date();
		final int h = nowDate.getHours();
		
		// Picks the next alarm time. If a check was recorded (last != -1) on today's day of month,
		// it fires tomorrow at 06:00. Otherwise it fires today at 06:00 before six, at the next
		// full hour from 06:00 to 21:59 (14:20 gives 15:00), and tomorrow at 06:00 from 22:00 on.
		// After that it repeats every day.
		if(nowDate.getDate() == lastDate.getDate() && last != -1){
			calendar.add(Calendar.DATE, 1);
		}else{
			if(h >= 6){
				if(h < 22){
					hour = h+1;//hour of day 从0到23
				}else{
					calendar.add(Calendar.DATE, 1);
				}
			}
		}
			
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		final long time = calendar.getTimeInMillis();
		final long _24h = AlarmManager.INTERVAL_DAY;

		Logger.logInfo("下次更新数据将在:"+ Tools.formatDate(time, "yyyy-dd-MM HH:mm:ss"));
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, _24h, sender);
	}
}
