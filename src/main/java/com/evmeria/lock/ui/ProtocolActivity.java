/*
 * Agreement screen that shows the protocol text, an underlined link to the full agreement and a
 * pre-checked box. Confirming stores is_confirm_agreement in StatusDao and opens LockMainActivity.
 * The texts are loaded before the views are found and bound after them. The global context and app
 * initializers are set up before dataHelper is created.
 */
package com.evmeria.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.lock.database.StatusDao;
import com.evmeria.lock.util.AppInitializer;
import com.evmeria.lock.util.ContextHolder;
import com.evmeria.lock.util.ImageSize;
import com.evmeria.lock.util.ImageSizes;
import com.ralvavex.screen.lock.screenlock.R;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private TextView acceptView;
	private TextView descView;
	private StatusDao dataHelper;
	Button confirmButton;
	private String acceptText;
	private String confirmText;
	private ImageView iconView;
	private String protocolText;
	private CheckBox agreeCheckBox;

	private void loadTexts() {
		acceptText = getLocalizedString("lab_accept_protocol");
		confirmText = getLocalizedString("confirm");
		protocolText = getLocalizedString("lab_protocol");
	}

	private void bindTexts() {
		acceptView.setText(acceptText);
		descView.setText(protocolText);
		confirmButton.setText(confirmText);
		agreeCheckBox.setChecked(true);
	}

	private void initViews() {
		acceptView = (TextView) findViewById(R.id.accept);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
		descView = (TextView) findViewById(R.id.tv_desc);
		iconView = (ImageView) findViewById(R.id.id_icon);

		ImageSize screenSize = ImageSizes.getScreenSize();
		ImageSize newSize = ImageSizes.getSizeForResource(R.drawable.protocol_flag);
		// Scales the protocol image's size to the screen width, and the result replaces the icon's
		// layout width and height.
		ImageSizes.setWidth(newSize, screenSize.width);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
		params.width = newSize.width;
		params.height = newSize.height;

		// bindTexts later checks this box, which fires ProtocolSwitchListener if the box was
		// unchecked.
		agreeCheckBox.setOnCheckedChangeListener(new ProtocolSwitchListener(this));
		acceptView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		acceptView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void confirmAgreement() {
		// The flag is saved as the text "1" rather than as a number.
		dataHelper.setValue("is_confirm_agreement", String.valueOf(1));
		startActivity(new Intent(this, LockMainActivity.class));
		finish();
	}

	private void openAgreement() {
		Intent intent = new Intent(context, UserAgreementContentActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving with back also ends the whole process, not just this screen.
		System.exit(0);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the underlined accept text and the confirm button are registered with this
		// listener.
		if (id == R.id.accept) {
			openAgreement();
		} else if (id == R.id.btn_confirm) {
			confirmAgreement();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.protocol_activity);
		loadTexts();
		initViews();
		bindTexts();
		ContextHolder.init((Context) this);
		AppInitializer.init();
		// Created last, yet it is still ready before any click can reach confirmAgreement.
		dataHelper = new StatusDao(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
