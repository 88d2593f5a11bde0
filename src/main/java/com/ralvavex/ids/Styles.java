/*
 * Holds eight int constants keyed by style names, with no logic or state; their values are
 * distinct and cover 2131165184 through 2131165191 once each, though DiyDialog, declared third,
 * has the highest.
 */
package com.ralvavex.ids;

public final class Styles {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165185;
    public static final int DiyDialog = 2131165191;
    public static final int Theme_IAPTheme = 2131165186;
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131165189;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131165188;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131165187;
    public static final int WalletFragmentDefaultStyle = 2131165190;
}
