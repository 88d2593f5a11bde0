/*
 * Text view that ignores clicks coming faster than a set interval and shows a toast instead. The
 * interval and the toast text come from layout attributes, with 1000 ms and a loaded default
 * message when they are absent.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ToastHelper;
import com.ralvavex.screen.lock.screenlock.R;

public class HjTextView extends TextView 
{
	private long lastClickTime = 0;
	private int clickInterval = 1000;
	private String toastText = null;
	private int defaultInterval = 1000;
	private String excessiveToast = null;
	
	public HjTextView(Context context) {
		this(context, null);
	}
	
	public HjTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HjTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// Must run before the attributes are read, because toastText falls back to excessiveToast.
		loadToastText();
		
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HjTextView);
		clickInterval = array.getInteger(R.styleable.HjTextView_clickTimeBewteen, defaultInterval);
    	String text = array.getString(R.styleable.HjTextView_showToastMsg);
    	toastText = text == null ? excessiveToast : text;
    	
    	array.recycle();
	}

	private void loadToastText() {
		StringLoader sl = StringLoader.getInstance(getContext());
		excessiveToast = sl.getString("lab_clicked_excessive");
	}
	
	@Override
	public boolean performClick() { //拦截点击事件，检查点击间隔
		long currentTime = System.currentTimeMillis();
		boolean flag = false;
		// The comparison is strictly greater. With interval 1000 and the last accepted click at
		// 5000 ms, a click at 5800 or 6000 is refused and lastClickTime stays at 5000, so the next
		// accepted click must come after 6000. The first click passes because lastClickTime starts
		// at 0.
		if (currentTime - lastClickTime > clickInterval) { //点击的时间大于临界值，可以响应点击事件
			lastClickTime = currentTime;
			flag = super.performClick();
		} else {
			//点击太过频繁，不响应事件，弹出Toast提示
			ToastHelper.getInstance(getContext()).show(toastText);
		}
		
		return flag;
	}

	public void setTimeBwtween(int interval)
	{
		clickInterval = interval;
	}
	
	public void setToastText(String text) {
		toastText = text;
	}
}
