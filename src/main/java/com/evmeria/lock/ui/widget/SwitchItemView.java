/*
 * Builds one settings row from a double-line layout with a title, a subtitle showing an on or off
 * status string, and an image that acts as the switch. The constructor loads strings, inflates the
 * views, then binds the title and the initial state, in that order. setChecked swaps the switch
 * image, notifies the SwitchListener and refreshes the subtitle. Clicks go only to the
 * OnClickListener the caller sets on the root view, so nothing here toggles the state on a click.
 */
package com.evmeria.lock.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmeria.lock.util.Tools;
import com.evmeria.lock.util.StringLoader;
import com.ralvavex.screen.lock.screenlock.R;

public class SwitchItemView {
	
	private Context context = null;
	private View rootView = null;
	private TextView titleView = null;
	private TextView subtitleView = null;
	private MyImageView switchView = null;
	
	private View.OnClickListener clickListener = null;
	private String title = null;
	private String statusText = null;
	private boolean initialState = true;
	private boolean checked = false;
	
	private int id = -1;
	
	private SwitchListener listener = null;
	
	private StringLoader resources;
	
	public SwitchItemView(Context context,int id, String text,  boolean showDoubleLine,boolean checked) {
		this.context = context;
		this.initialState = showDoubleLine;
		this.checked = checked;
		this.id = id;
		this.title = text;
		this.resources = StringLoader.getInstance(context);
		statusText = computeStatusText();
		
		initViews();
		bindData();
		initExtras();
		
	}
	
	private void initViews(){
		// The context must be an Activity, because its layout inflater is taken through a cast;
		// any other Context type fails here.
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		
		
		rootView = inflater.inflate(R.layout.item_doubleline_switch, null, false);
		
		rootView.setId(id);
		titleView = (TextView) rootView.findViewById(R.id.item_text);
		subtitleView = (TextView) rootView.findViewById(R.id.item_subtext);
		switchView = (MyImageView) rootView.findViewById(R.id.item_switch);
		switchView.setFocusable(false);
		
		rootView.setPadding(
				rootView.getPaddingLeft(), 
				Tools.dpToPx(8.0F), 
				rootView.getPaddingRight(), 
				Tools.dpToPx(8.0F));
	}
	
	private void bindData(){
		titleView.setText(title);
		setChecked(checked);
	}
	
	private void initExtras(){
		
	}
	
	private String computeStatusText(){
		return checked ? resources.getString("setting_tishi_opentrue"):resources.getString("setting_tishi_openfalse");
	
	}
	
	public View getView(){
		return this.rootView;
	}

	
	public void setOnClickListener(View.OnClickListener lis){
		this.clickListener = lis;
		this.rootView.setOnClickListener(this.clickListener);
	}
	
	public void setListener(SwitchListener listener){
		this.listener = listener;
	}
	
	/**
	 * Notifies the listener on every call, even when the state is unchanged; a listener set after
	 * construction does not get the constructor's initial call.
	 */
	public void setChecked(boolean checked){
		if(checked ) {
			this.switchView.setImageResource(R.drawable.switch_open);
			if(listener != null)
				listener.onChanged(true);
		}
		else {
			this.switchView.setImageResource(R.drawable.switch_close);
			if(listener != null)
				listener.onChanged(false);
		}
		
		// Must be assigned before the subtitle refresh below, because computeStatusText reads this
		// field to choose the on or off string.
		this.checked = checked;
		
		if(subtitleView != null && statusText != null)
			subtitleView.setText(computeStatusText());
	}
	
	public boolean isChecked(){
		return this.checked;
	}
	
}
