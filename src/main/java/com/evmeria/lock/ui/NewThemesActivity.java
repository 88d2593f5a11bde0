/*
 * Hosts a ThemeListFragment, given theme_type "new" in its arguments, under a title read as
 * tab_today from stringManager. The fragment is added to the container and told at once that it is
 * visible.
 */
package com.evmeria.lock.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.evmeria.lock.ui.theme.BaseThemeFragment;
import com.evmeria.lock.promotion.ui.themes.ThemeListFragment;
import com.ralvavex.screen.lock.screenlock.R;

public class NewThemesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_themes_fragment_layout);
		TextView titleView = (TextView) findViewById(R.id.tv_name);
		titleView.setText(stringManager.getString("tab_today"));
		BaseThemeFragment fragment = new ThemeListFragment();
		Bundle args = new Bundle();
		args.putString("theme_type", "new");
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.new_themes_fragment_container, fragment)
		.commit();
		fragment.onVisibilityChanged(true);
		
	}
	
}
