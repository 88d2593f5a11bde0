/*
 * Forwards a click to the host activity's back handling, and does nothing once the fragment is
 * detached and has no activity.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;

class BottomBackClickListener implements View.OnClickListener {
    final SorceSelectFragment2 fragment;

    BottomBackClickListener(SorceSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
