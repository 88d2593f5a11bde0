/*
 * Raises the panel's top margin by 5 px per step, reposting itself every 5 ms while the margin
 * stays below panelHeight.
 */
package com.evmeria.lock.view;

class UpScroller implements Runnable {

     final FloatPanelController panel;

      UpScroller(FloatPanelController controller) {
        panel = controller;
    }

    public void run() {
         panel.scrollPanel(5);
        if (panel.getTopMargin() < panel.panelHeight)
             panel.handler.postDelayed(this, 5);
    }
}
