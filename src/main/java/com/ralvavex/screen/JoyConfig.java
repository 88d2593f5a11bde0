package com.ralvavex.screen;

import android.content.res.AssetManager;

import com.ralvavex.screen.base.JoyUtils;

/**
 * Process-wide scene settings. The scale is the screen size against the standard size of the
 * screen's resource set.
 */
public class JoyConfig {
	public static boolean isOld = false;
	public static boolean readFromPack = false;
	public static boolean isDebug = false;
	public static String resPath = "";
	public static String resPack = null;
	public static AssetManager androidAsset = null;
	public static float screenWidth;
	public static float screenHeight;

	public static float GetScaleX() {
		return screenWidth / JoyUtils.getResourceStandardWidth(JoyUtils.getResourceResType());
	}

	public static float GetScaleY() {
		return screenHeight / JoyUtils.getResourceStandardHeight(JoyUtils.getResourceResType());
	}
}
