package com.evmeria.lock.ui;

import com.ralvavex.screen.lock.screenlock.R;

/**
 * The main screen's tabs in order. The tab name is also the "tab" extra that selects it and the
 * key its badge count is kept under, so tag, id and tabName are one string.
 */
public enum MainTab {
	TAB_CHOICE(R.id.rl_1, R.string.home_title_new, 0, "new"),
	TAB_HOT(R.id.rl_2, R.string.home_title_hot, 1, "hot"),
	TAB_TAG(R.id.rl_3, R.string.tab_category, 2, "tag"),
	TAB_MANAMGER(R.id.rl_4, R.string.tab_manager, 3, "local");

	public final int fragmentId;
	public final int titleRes;
	public final int rank;
	public final String tabName;
	public final String tabType;
	public final String tag;
	public final String id;

	MainTab(int fragmentId, int titleRes, int rank, String name) {
		this.fragmentId = fragmentId;
		this.titleRes = titleRes;
		this.rank = rank;
		this.tabName = tabType = tag = id = name;
	}

	public static MainTab[] getTabs() {
		return values();
	}
}
