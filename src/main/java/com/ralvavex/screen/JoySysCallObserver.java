package com.ralvavex.screen;

import java.nio.ByteBuffer;

/**
 * Calls from the scene to the host app: system actions, load and resume states, settings and DIY data.
 */
public interface JoySysCallObserver {
	void Calculator();

	void GoTo(String url);

	void Vibrate();

	void CallSprite();

	void SwitchFlashLight();

	void SwitchWifi();

	void SwitchMobileNet();

	void Camera();

	void Music();

	void ShowMsgWithShare();

	void Clock();

	void Message();

	void PhoneCall();

	void Unlock(String url);

	void OpenStore();

	void ShowDeskFloatView();

	void onLoadStart();

	void onResumeStart();

	void onLoadFinish();

	void openThemeSetting(String url);

	void refresh(String url);

	String getValue(String key);

	String getCurrentTheme();

	String getDIYConfig();

	void notifyDIYMessage(String message);

	int getUnReadMsg();

	int getUnReadCall();

	boolean isTimeFormat12();

	void share(ByteBuffer buffer, String url);

	boolean isFirstUsed();

	boolean isSoundEnable();

	void saveDIYConfig(String config);

	boolean isPhone();

	boolean isThemeOld();

	boolean isThemeTranslucent();

	void setValue(String key, String value);
}
