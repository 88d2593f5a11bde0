/*
 * Abstract base for home views that must be constructed with a LockMainActivity context. It keeps
 * that activity and a Handler that delivers messages to the subclass's handleMessage.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.evmeria.lock.ui.LockMainActivity;

public  abstract class BaseHomeView extends RelativeLayout implements Handler.Callback {
	protected LockMainActivity activity;
	protected Handler handler=null;
	protected long lastTime=-1;
	
	public BaseHomeView(Context context) {
		super(context);
		// Any other context type fails construction with a RuntimeException.
		if (!(context instanceof LockMainActivity)) {
            throw new RuntimeException("you can only extend " + this.getClass().getName() + " in " + LockMainActivity.class.getName());
        }
		activity=(LockMainActivity)context;
		handler=new Handler(this);
		// init runs inside the superclass constructor, so an override runs before the subclass's
		// own field initializers have been applied.
		init();
	}
	protected void init(){
		
	}

}
