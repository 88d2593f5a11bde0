package com.evmeria.lock.ui.widget;

/**
 * 控件标记接口
 * 
 */
public interface WidgetMarker {
}
