/*
 * List adapter for an in-app chooser of ResolveInfo entries. Each row is a vertical layout with
 * the entry's icon above its label, both sized from the screen dimensions passed in. Item ids are
 * simply the positions.
 */
package com.ralvavex.main.main;

import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fc.lock.screen.os.R;

import java.util.List;

class AppChooserAdapter extends BaseAdapter {

    /**
     * The caller's list is used as is, indexed by position in getItem and getView.
     */
    private final List resolveInfos;
    private final int screenWidth;
    private final int screenHeight;
    final LockStateManager owner;

    AppChooserAdapter(LockStateManager lockstatemanager, List list, int screenWidth, int screenHeight) {
        owner = lockstatemanager;
        resolveInfos = list;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public int getCount() {
        return resolveInfos.size();
    }

    public Object getItem(int i) {
        return resolveInfos.get(i);
    }

    public long getItemId(int i) {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // A new layout is built on every call and the recycled view argument is ignored, so each
        // row loads its icon and label again.
        LinearLayout linearlayout = new LinearLayout(viewgroup.getContext());
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        // AbsListView.LayoutParams are used because the row's parent is an AdapterView.
        linearlayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageview = new ImageView(viewgroup.getContext());
        imageview.setImageDrawable(
            ((ResolveInfo)resolveInfos.get(i)).loadIcon(
                viewgroup.getContext().getPackageManager()));
        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageview.setBackgroundResource(R.drawable.tubiaodiandi);
        // Icon padding is screenWidth/200 on every side. For example, 1080 gives 5px.
        imageview.setPadding(screenWidth / 200, screenWidth / 200, screenWidth / 200, screenWidth / 200);
        // Icon size is screenHeight/8 square. For example, 1080 gives 135px.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(screenHeight / 8, screenHeight / 8);
        // The icon has a fixed width, so horizontal gravity centers it within the vertical row.
        layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        imageview.setLayoutParams(layoutparams);
        TextView textview = new TextView(viewgroup.getContext());
        textview.setText(
            ((ResolveInfo)resolveInfos.get(i)).loadLabel(
                viewgroup.getContext().getPackageManager()));
        // The label fills the row width, and centering its text keeps it under the icon.
        textview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textview.setGravity(Gravity.CENTER);
        linearlayout.addView(imageview);
        linearlayout.addView(textview);
        return linearlayout;
    }

}
