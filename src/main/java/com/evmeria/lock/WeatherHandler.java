/*
 * Turns weather results into toasts on the demo activity: message 1 carries a WeatherInfo in obj
 * and shows the city, the weather, temp1 as the highest and temp2 as the lowest temperature;
 * message 2 shows a fetch-failed toast, and other codes are ignored.
 */
package com.evmeria.lock;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmeria.lock.model.WeatherInfo;

class WeatherHandler extends Handler {

	final APIDemoActivity activity;

	WeatherHandler(APIDemoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			WeatherInfo wthr = (WeatherInfo) msg.obj;
			String info = wthr.getCity() + " " + wthr.getWeather() + " 最高温度: " + wthr.getTemp1()
					+ " 最低温度：" + wthr.getTemp2();
			Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, "获取天气失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
