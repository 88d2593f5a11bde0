/*
 * Binds one toolbox icon to a controller. A click asks the controller for the state after the
 * current one and applies it; on success it redraws the icon and runs the optional change
 * callback. refresh redraws from the controller's current state. onDestroy drops every reference,
 * so neither clicks nor refresh may follow it.
 */
package com.tools.ui.cover.toolbox;

import android.os.Build;
import android.view.View;

import com.tools.ui.widget.FontIconView;

public class ToolModel implements View.OnClickListener,View.OnLongClickListener{

    private AbsController mController;

    private FontIconView mView;
    //状态改变回调函数
    private Runnable mChangeCallBack;
    
    
    public ToolModel(View view,AbsController controller){
    	mView = (FontIconView)view;
        mController = controller;
        // The rotation button is hidden, but it still receives both listeners.
        if(controller instanceof RotateController)
        	view.setVisibility(View.GONE);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
        // The icon is updated with the requested state rather than by re-reading the controller.
        int state = mController.getNextState(mController.getState());
        boolean result = mController.setState(state);
        click();
        if(result){
            updateIcon(state);
            if(mChangeCallBack != null){
            	mChangeCallBack.run();
            }
        }
	}


    private void click() {

    }
    
    /**
     * Only queries hasLongClick and discards the answer. onLongClick returns true, so the long
     * press is consumed either way.
     */
    public void OnLongClickEvent(View v) {
        mController.hasLongClick();
    }
	

	@Override
	public boolean onLongClick(View v) {
		OnLongClickEvent(v);
		return true;
	}

	public void onDestroy() {
		mChangeCallBack = null;
		mController = null;
		mView = null;
	}
	
	/**
	 * 设置状态改变回调函数
	 */
	public void setChangeCallBack(Runnable runnable){
		mChangeCallBack = runnable;
	}
	
	public void refresh() {
		updateIcon(mController.getState());
        if(mChangeCallBack != null){
        	mChangeCallBack.run();
        }
	}
	
	/**
	 * 根据状态更新图标
	 */
	public void updateIcon(int state) {
		int bgId = mController.getBgIds(state);
		mView.setCharOrImage(bgId);
		// View.setAlpha exists only from Honeycomb on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			//当状态为关闭且打开图标与正常图标相同，就设置透明度
			if (state == 0
					&& mController
							.getBgIds(1) == bgId) {
				mView.setAlpha(0.333f);
			} else {
				mView.setAlpha(1);
			}
		}

	}

}
