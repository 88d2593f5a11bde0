/*
 * Weather settings screen with four rows: temperature unit, update delay, city and an
 * auto-location switch. onCreate loads the localized texts, builds the rows into the content
 * layout, then fills their subtitles from LockPrefs and LockSettings. initTexts must run first,
 * because the rows take those texts in their constructors. Each row click opens a dialog or, for
 * the switch, toggles auto-location, and also logs an analytics event. Dialog and location results
 * come back through listener classes that are given this activity and use its package-private
 * fields and methods.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.lock.biz.LocationFetcher;
import com.evmeria.lock.biz.StateListener;
import com.evmeria.lock.model.ListEntry;
import com.evmeria.lock.ui.dialog.InfoDialog;
import com.evmeria.lock.ui.dialog.InputInfoDialog;
import com.evmeria.lock.ui.dialog.SingleChoiceDialog;
import com.evmeria.lock.ui.widget.DoubleLineItem;
import com.evmeria.lock.ui.widget.SwitchItemView;
import com.evmeria.lock.util.Analytics;
import com.evmeria.lock.util.DialogUtils;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Tools;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class WeatherSettingActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * updateDelayValue and currentCity are format strings that bindData fills through
	 * String.format, with the stored delay and the saved city name.
	 */
	String updateDelayValue;
	String delayText;
	String currentCity;
	String placeholder;
	private String updateDelayTitle;	

	private TextView titleView;
	Context context;
	private LinearLayout contentLayout;
	DoubleLineItem showTypeItem;
	DoubleLineItem updateDelayItem;
	DoubleLineItem setCityItem;
	SwitchItemView autoLocationItem;
	
	private String title;
	private String temperatureUnitTitle;
	/**
	 * Format string that bindData fills with "C" or "F".
	 */
	String showUnitTitle;
	private String setCityTitle;
	private String autoLocationTitle;
	private String undefinedText;
	
	private String currentCityInputTitle;
	private String currentCityHint;
	private String delayInputTitle;
	private String delayHint;
	private String temperatureTitle;
	private String locationFailedText;
	String cityErrorText;
	String numberErrorText;
	
	private DoubleLineItem fetchItem;
	
	/**
	 * Both listener fields are created at construction, before onCreate, and each holds this
	 * activity.
	 */
	private StateListener stateListener = new WeatherSettingCallback(this);
	
	Handler handler = new WeatherSettingHandler(this);
	
	private void initTexts() {
		title = getLocalizedString("lab_title_weather");
		temperatureUnitTitle = getLocalizedString("lab_temperature_unit");
		showUnitTitle = getLocalizedString("lab_current_show_unit");
		updateDelayTitle = getLocalizedString("lab_update_weather_delay");
		updateDelayValue = getLocalizedString("lab_current_update_weather_delay");
		setCityTitle = getLocalizedString("lab_set_city");
		currentCity = getLocalizedString("lab_current_city");
		autoLocationTitle = getLocalizedString("lab_auto_location");
		undefinedText = getLocalizedString("lab_undefine");
	}
	
	/**
	 * Rows are added in this order: unit, delay, city, auto-location switch. The switch starts out
	 * from LockSettings.isAutoLocation().
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		contentLayout = (LinearLayout) findViewById(R.id.group_common_content);
		showTypeItem = new DoubleLineItem(context, R.id.id_weather_show_type, 
				temperatureUnitTitle, showUnitTitle, false);
		updateDelayItem = new DoubleLineItem(context, R.id.id_weather_update_delay, 
				updateDelayTitle, updateDelayValue, false);
		setCityItem = new DoubleLineItem(context, R.id.id_weather_set_city, 
				setCityTitle, currentCity, false);
		autoLocationItem = new SwitchItemView(context, R.id.id_weather_location_auto,
				autoLocationTitle, false, LockSettings.isAutoLocation());
		fetchItem = new DoubleLineItem(context, 100, "获取天气信息", "及时获取", false);
		addItem(showTypeItem);
		addItem(updateDelayItem);
		addItem(setCityItem);
		addItem(autoLocationItem);
	}
	
	/**
	 * Both addItem overloads make this activity the click listener, so onClick dispatches on the
	 * row's view id.
	 */
	private void addItem(DoubleLineItem item) {
		contentLayout.addView(item.getView());
		item.setClickListener(this);
	}
	
	/**
	 * Example: format "City: %s" with the arg "London" sets the subtitle "City: London". With no
	 * args, as bindData does for undefinedText, only the format string is passed.
	 */
	void setFormattedSubtitle(DoubleLineItem item, String format,
			Object ... args) {
		item.setSubtitle(String.format(format, args));
	}

	private void addItem(SwitchItemView item) {
		contentLayout.addView(item.getView());
		item.setOnClickListener(this);
	}

	private void bindData() {
		titleView.setText(title);
		// An empty saved city shows undefinedText instead of the city format.
		if(!Tools.isEmpty(LockPrefs.getWeatherCity())) {
			setFormattedSubtitle(setCityItem, currentCity, LockPrefs.getWeatherCity());
		} else {
			setFormattedSubtitle(setCityItem, undefinedText);
		}
		// The city row's arrow is enabled only while auto-location is off.
		setArrowEnabled(setCityItem, !LockSettings.isAutoLocation());
		// A stored show type of 1 displays "C" and any other value displays "F", which matches the
		// dialog's data of 1 for C and 0 for F.
		String showUnit = LockPrefs.getWeatherShowType() == 1 ? "C" : "F";
		setFormattedSubtitle(showTypeItem, showUnitTitle, showUnit);
		setFormattedSubtitle(updateDelayItem, updateDelayValue, LockPrefs.getWeatherUpdateDelay());
	}
	
	void setArrowEnabled(DoubleLineItem item, boolean enabled) {
		item.setArrowEnabled(enabled);
	}

	void setChecked(SwitchItemView switchItemView, boolean state) {
		switchItemView.setChecked(state);
	}

	/**
	 * Toggles auto-location. If it is on, it is switched off at once, the switch is unchecked and
	 * the city arrow re-enabled. If it is off, nothing is changed here: a loading dialog and a
	 * LocationFetcher start, and WeatherLocationCallback handles the outcome.
	 */
	void autoLocate() {
		if(LockSettings.isAutoLocation()) {
			setChecked(autoLocationItem, false);
			setArrowEnabled(setCityItem, true);
			LockSettings.setAutoLocation(false);
		} else {
	        DialogUtils.showLoading(context, 1);
			LocationFetcher locator = new LocationFetcher(context);
			locator.start2(new WeatherLocationCallback(this, locator), 12);
		}
	}

	/**
	 * Title and hint are loaded on first use and cached in fields; the typed city goes to
	 * CityNameInputListener.
	 */
	final void showCityInput() {
		if(currentCityInputTitle == null) {
			currentCityInputTitle = getLocalizedString("lab_set_current_city");
		}
		if(currentCityHint == null) {
			currentCityHint = getLocalizedString("lab_notice_input_current_city");
		}
		InputInfoDialog cityInputDialog = new InputInfoDialog(context, currentCityInputTitle, currentCityHint, new CityNameInputListener(this));
		cityInputDialog.show();
	}

	/**
	 * Same lazy caching as showCityInput. The dialog accepts numbers only, and its value goes to
	 * NumberInputListener.
	 */
	private void showDelayInput() {
		if(delayInputTitle == null) {
			delayInputTitle = getLocalizedString("lab_set_time_delay");
		}
		if(delayHint == null) {
			delayHint = getLocalizedString("lab_input_hour");
		}
		InputInfoDialog delayDialog = new InputInfoDialog(context, delayInputTitle, delayHint, new NumberInputListener(this));
		delayDialog.setNumeric(true);
		delayDialog.show();
	}

	/**
	 * Builds two single-choice entries, F with data 0 and C with data 1. F is preselected only
	 * when the stored show type equals 0, and any other value preselects C. For example, stored 1
	 * selects C, and stored 5 also selects C. TemperatureUnitListener receives the choice.
	 */
	private void showTemperatureUnitDialog() {

		ArrayList data = new ArrayList();
		ListEntry item1 = new ListEntry();
		item1.type = 1;
		item1.title = "F";
		item1.data = 0;
		ListEntry item2 = new ListEntry();
		item2.type = 1;
		item2.title = "C";
		item2.data = 1;
		if(LockPrefs.getWeatherShowType() == (Integer)item1.data) {
			item1.selected = true;
			item2.selected = false;
		} else {
			item1.selected = false;
			item2.selected = true;
		}
		data.add(item1);
		data.add(item2);
		if(temperatureTitle == null) {
			temperatureTitle = getLocalizedString("lab_temperature_type");
		}
		SingleChoiceDialog dialog = new SingleChoiceDialog(context, temperatureTitle, data);
		dialog.setCallback(new TemperatureUnitListener(this));
		dialog.show();
		
	}
	
	/**
	 * Any exception while building or showing the dialog is printed and swallowed.
	 * WeatherSettingDialogListener receives the dialog's callbacks.
	 */
	final void showLocationFailed() {
		try {
			if(locationFailedText == null) {
				locationFailedText = getLocalizedString("lab_notice_location_get_failed");
			}
			InfoDialog failDialog = new InfoDialog(context, locationFailedText);
			failDialog.setCallback(new WeatherSettingDialogListener(this));
			failDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An unmatched id still logs both analytics events, with an empty label. Matched ids log the
	 * label for the row that was clicked.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		String labEvent = "";
		if (id == R.id.id_weather_location_auto) {//自动定位
			labEvent = "自动定位城市";
			autoLocate();
		} else if (id == R.id.id_weather_set_city) {//天气城市名
			labEvent = "设置你所在的城市";
			showCityInput();
		} else if (id == R.id.id_weather_show_type) {//显示温度单位
			labEvent = "设置温度单位";
			showTemperatureUnitDialog();
		} else if (id == R.id.id_weather_update_delay) {//更新时间
			labEvent = "设置天气更新时间间隔";
			showDelayInput();
		}
		Analytics.logEvent(context, "锁屏商店", "设置", "点击偏好设置项", labEvent, null);
		Analytics.trackEvent(context, "锁屏商店", "点击偏好设置项", labEvent, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_setting_screen);
		context = this;
		
		initTexts();
		initViews();
		bindData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
