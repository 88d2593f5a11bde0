/*
 * Runnable that rebuilds the editing component. It releases any previous presenter, gets a new
 * DiySystemCallback from the scene manager and takes its controller's view. It then places that
 * view in the activity's anim_layout, filling it, and shows it. The new presenter and controller
 * are stored on the activity, where the other tasks read them.
 */
package com.ralvavex.main.diy;

import android.view.ViewGroup;

import com.ralvavex.main.diy.control.bridge.DiySystemCallback;

class DiyViewAttacher implements Runnable {

    final LockDiyActivity activity;

    DiyViewAttacher(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.dataPresenter != null){
            activity.dataPresenter.release();
            activity.dataPresenter = null;
        }
        activity.dataPresenter = (DiySystemCallback)activity.sceneManager.newComponent(DiySystemCallback.class);
        activity.viewController = activity.dataPresenter.createController();

        // A view can have only one parent, so it is detached from any other parent before it is
        // added here; if it already sits in anim_layout it is left in place.
        if(activity.viewController.getView().getParent() != null &&
                activity.anim_layout != activity.viewController.getView().getParent()) {
            ((ViewGroup)activity.viewController.getView().getParent()).removeView(activity.viewController.getView());
        }
        if(activity.viewController.getView().getParent() != activity.anim_layout) {
            activity.anim_layout.addView(activity.viewController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        activity.viewController.show();
    }
}
