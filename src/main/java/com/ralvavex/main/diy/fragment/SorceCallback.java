/*
 * Adapter click callback for SorceSelectFragment2. It adds the clicked source through the
 * fragment's presenter, without the back navigation that SorceItemClick performs.
 */
package com.ralvavex.main.diy.fragment;

import android.view.View;

import com.ralvavex.main.diy.adapter.OnSourceClickListener;
import com.ralvavex.main.diy.bean.DIYSorceNew;

class SorceCallback implements OnSourceClickListener {
    final SorceSelectFragment2 fragment;

    SorceCallback(SorceSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(DIYSorceNew sorce, View view) {
        fragment.presenter.addSorce(sorce);
    }
}
