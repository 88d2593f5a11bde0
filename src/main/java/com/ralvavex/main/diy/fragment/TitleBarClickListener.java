/*
 * Forwards a click to SorceSelectFragment's host activity back handling, and is skipped when the
 * fragment has no activity.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {
    final SorceSelectFragment fragment;

    TitleBarClickListener(SorceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
