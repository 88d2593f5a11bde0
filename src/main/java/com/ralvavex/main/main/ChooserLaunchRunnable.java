/*
 * Runnable that points the shared intent at the chosen entry's activity, by package and class
 * name, and starts it through the owner's context. It modifies the intent it was given, so each
 * launch overwrites the component set by the previous one.
 */
package com.ralvavex.main.main;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

class ChooserLaunchRunnable implements Runnable {

    private final Intent intent;
    private final List resolveList;
    private final int position;
    final ChooserItemClickListener listener;

    ChooserLaunchRunnable(ChooserItemClickListener chooseritemclicklistener, Intent intent1,
        List list, int i) {
        listener = chooseritemclicklistener;
        intent = intent1;
        resolveList = list;
        position = i;
    }

    public void run() {
        // position must be a valid index into resolveList; an out-of-range index throws here, and
        // this method does not catch it.
        intent.setClassName(
            ((ResolveInfo)resolveList.get(position)).activityInfo.packageName,
            ((ResolveInfo)resolveList.get(position)).activityInfo.name
            );
        listener.owner.context.startActivity(intent);
    }

}
