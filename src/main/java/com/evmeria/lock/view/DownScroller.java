/*
 * Lowers the panel's top margin by 5 px per step, reposting itself every 5 ms until the margin
 * reaches -panelHeight.
 */
package com.evmeria.lock.view;

class DownScroller implements Runnable {

     final FloatPanelController panel;

      DownScroller(FloatPanelController controller) {
        panel = controller;
    }

    public void run() {
         panel.scrollPanel(-5);
        if (panel.getTopMargin() > -panel.panelHeight)
             panel.handler.postDelayed(this, 5);
    }
}
