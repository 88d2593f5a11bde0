/*
 * Base for the DIY fragments: it keeps the current category and a presenter, registers itself as
 * the presenter's listener when the presenter is set, and unregisters in onDestroyView. Subclasses
 * post the UI work from presenter callbacks through one main-looper Handler.
 */
package com.ralvavex.main.diy.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralvavex.main.diy.LockDiyActivity;
import com.ralvavex.main.diy.bean.DIYCategory;
import com.ralvavex.main.diy.control.bridge.SorceListListener;
import com.ralvavex.main.diy.control.bridge.SorceListPresenter;

public abstract class BaseDiyFragment extends Fragment implements SorceListListener {
    /**
     * Static, so every fragment instance shares the same main-thread handler.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    protected SorceListPresenter presenter;
    
    protected DIYCategory category;//当前选中的category
    
    /**
     * transformation from {@link android.support.v4.app.Fragment#getActivity()}.
     * @return DIY主activity
     */
    public LockDiyActivity getDiyActivity(){
    	// Throws ClassCastException if another activity hosts the fragment, and returns null once
    	// the fragment is detached.
    	return (LockDiyActivity) getActivity();
    }
    
    protected Handler getHandler() {
        return mainHandler;
    }
    
    public DIYCategory getCategory() {
        return category;
    }
    
    public void setCategory(DIYCategory category) {
        this.category = category;
    }
    
    /**
     * 设置绑定的presenter.
     * @param presenter SorceListPresenter
     */
    public void setPresenter(SorceListPresenter presenter) {
        this.presenter = presenter;
        presenter.addListener(this);
    }
    
    // 解除与presenter的绑定
    @Override
    public void onDestroyView() {
    	// If setPresenter was never called, the exception from the null presenter is printed and
    	// swallowed here.
    	try {
             super.onDestroyView();
             presenter.removeListener(this);
             
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
