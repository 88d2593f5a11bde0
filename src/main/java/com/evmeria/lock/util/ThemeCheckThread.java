/*
 * Background thread that runs a configuration refresh with argument 64 while the checker's busy
 * flag is set, and clears the flag afterwards even if the refresh throws an Exception.
 */
package com.evmeria.lock.util;

import com.evmeria.lock.biz.ConfigFacade;
import com.evmeria.lock.data.AppGlobals;

class ThemeCheckThread extends Thread {
		final ThemeChecker owner;

		ThemeCheckThread(ThemeChecker owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void run() {
			
			owner.checkingThemes = true;
			try {
				new ConfigFacade(AppGlobals.appContext).refresh(64);
			} catch (Exception e) {
				e.printStackTrace();
			}

			owner.checkingThemes = false;
		}
	}
