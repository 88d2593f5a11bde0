/*
 * Empty object that WebActivity registers with its WebView under the name jsi.
 */
package com.evmeria.lock.ui.web;

public class JsBridge {
    public JsBridge() {

    }

}
