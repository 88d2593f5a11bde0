/*
 * Shows an about screen: onCreate sets the layout, then loadActorText fills the title and body
 * strings, then initViews copies them into a title view and a scrolling text view. The loading
 * step has to come first, because initViews only reads the fields.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.evmeria.lock.ui.widget.ScrollTextView;
import com.evmeria.lock.util.StringLoader;
import com.ralvavex.screen.lock.screenlock.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class AboutActivity extends BaseActivity {
	private Context mContext = null;
	private TextView nameView;
	private ScrollTextView scrollTextView;
	private String aboutTitle, aboutText;

	/**
	 * Tries the asset "actor/actor-" plus the locale code and falls back to "actor/actor" when
	 * that open throws. The body is decoded as UTF-8 from a single read into a 50 KB buffer. A
	 * failure after the fallback is only logged, so aboutText stays null.
	 */
	private void loadActorText() {
		aboutTitle = getLocalizedString("lab_about");
		try {
			InputStream inputStream;
			String fileString = "actor/actor-" + StringLoader.getLocaleCode();
			try {
				inputStream = mContext.getAssets().open(fileString);
			} catch (Exception e) {
				inputStream = mContext.getAssets().open("actor/actor");
				e.printStackTrace();
			}
			int length = 0;
			byte[] buffer = new byte[50 * 1024];
			length = inputStream.read(buffer);
			aboutText = EncodingUtils.getString(buffer, 0, length, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		scrollTextView = (ScrollTextView) this.findViewById(R.id.tv_desc);
		nameView = (TextView) this.findViewById(R.id.tv_name);
		nameView.setText(aboutTitle);
		scrollTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		scrollTextView.setScrollText(aboutText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_actor);
		mContext = this;
		loadActorText();
		initViews();
	}

}
