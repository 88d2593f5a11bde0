/*
 * Runnable that hands a category switch to the activity's runWhenReady. It passes itself, so the
 * inner task can reach the activity through it.
 */
package com.ralvavex.main.diy;

import com.ralvavex.main.diy.bean.DIYCategory;

class SelectCategoryTask implements Runnable {

    private final DIYCategory category;

    final LockDiyActivity activity;

    private final int position;

    SelectCategoryTask(LockDiyActivity activity, DIYCategory category, int position) {
        this.activity = activity;
        this.category = category;
        this.position = position;
    }

    @Override
    public void run() {
        activity.runWhenReady(new SelectCategoryFragmentTask(this, category, position));
    }
}
