/*
 * Runnable that keeps a final CusFigurePwdView reference; run has an empty body.
 */
package com.evmeria.lock.ui.widget;

class FigureViewTask implements Runnable {

	final CusFigurePwdView view;

	FigureViewTask(CusFigurePwdView figurePwdView) {
		this.view = figurePwdView;
	}

	@Override
	public void run() {
	}
}
