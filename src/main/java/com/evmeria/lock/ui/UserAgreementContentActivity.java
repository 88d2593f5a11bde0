/*
 * Shows the user agreement text read from the app's assets, with a localized title and confirm
 * button. onCreate loads the texts first and then binds them to views. Both the back area and the
 * confirm button close the screen, and confirm also sets agreed.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmeria.lock.util.StringLoader;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class UserAgreementContentActivity extends BaseActivity implements View.OnClickListener{
    
	private String titleText;
	private String confirmText;
	private String content;
	
	private TextView agreementView;
	private TextView titleView;
	private Button confirmButton;
	
	private Context context;
	private boolean agreed;
	
	private void loadText(){
		titleText = getLocalizedString("lab_agreement");
		confirmText = getLocalizedString("confirm");
		
		try{
			// The localized asset is tried first, named from StringLoader's locale code.
			String fileName = "agreements/agreement-" + StringLoader.getLocaleCode();
			InputStream is;
			try {
				is=context.getAssets().open(fileName);
			} catch (Exception e) {
				// fall back to the default agreement when no localized one exists
				is=context.getAssets().open("agreements/agreement");
				e.printStackTrace();
			}
			
			// A single read() fills at most 51200 bytes, and length bytes of the buffer are then
			// decoded as UTF-8.
			byte[] ch=new byte[51200];
			int length=is.read(ch);
			content=new String(EncodingUtils.getString(ch, 0, length, "utf-8"));
	    }catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void initViews(){
		agreementView = (TextView)findViewById(R.id.agreement_content);
		titleView = (TextView)findViewById(R.id.title);
		confirmButton = (Button)findViewById(R.id.btn_confirm);
		
		agreementView.setText(content);
		titleView.setText(titleText);
		confirmButton.setText(confirmText);
		
		// Web URLs are set as the auto-link mask, and LinkMovementMethod makes link spans in the
		// view respond to taps.
		agreementView.setAutoLinkMask(Linkify.WEB_URLS);
		agreementView.setMovementMethod(LinkMovementMethod.getInstance());
		
		findViewById(R.id.rl_back).setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_back:break;
		case R.id.btn_confirm:
			agreed = true;
			break;
		default:
			break;
		}
		// Runs after the switch for every click, so any clicked view closes the screen.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.user_agreement);
		
		loadText();
		initViews();
	}
	
}
