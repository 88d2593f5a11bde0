/*
 * Chrome client that only stores its owning WebActivity and overrides no callbacks.
 */
package com.evmeria.lock.ui.web;

import android.webkit.WebChromeClient;

class ChromeClient extends WebChromeClient{

    final WebActivity activity;

    ChromeClient(WebActivity activity){
        super();
        this.activity = activity;
    }

}
