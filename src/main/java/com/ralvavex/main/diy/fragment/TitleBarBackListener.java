/*
 * Forwards a click to SorceSelectFragment2's host activity back handling, and is skipped when the
 * fragment has no activity.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;

class TitleBarBackListener implements View.OnClickListener {
    final SorceSelectFragment2 fragment;

    TitleBarBackListener(SorceSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
