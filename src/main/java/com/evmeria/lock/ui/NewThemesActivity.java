package com.evmeria.lock.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.evmeria.lock.ui.theme.BaseThemeFragment;
import com.evmeria.lock.ui.theme.NewThemesFragment;
import com.ralvavex.screen.lock.screenlock.R;

public class NewThemesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_themes_fragment_layout);
		TextView tvTitlle = (TextView) findViewById(R.id.tv_name);
		tvTitlle.setText(stringManager.getString("tab_today"));
		BaseThemeFragment f = new NewThemesFragment();
		e().a().a(R.id.new_themes_fragment_container, f)
		.a();
		f.onVisibilityChanged(true);
		
	}
	
}
