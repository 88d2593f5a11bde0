/*
 * Callback that receives the tapped source and the view that was tapped.
 */
package com.ralvavex.main.diy.adapter;

import android.view.View;

import com.ralvavex.main.diy.bean.DIYSorceNew;

public interface OnSourceClickListener {
    void onItemClick(DIYSorceNew src, View view);
}
