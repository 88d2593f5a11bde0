package com.evmeria.lock.ui.widget;

/**
 * 锁屏的View标记接口
 * 
 */
public interface ViewMarker {
}
