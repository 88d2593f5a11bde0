/*
 * Two overloads deliver a result, one of them paired with a DialogInterface.
 */
package com.evmeria.lock.view;

import android.content.DialogInterface;

public interface ResultCallback {

    void onResult(Object param);

    void onResult(DialogInterface param, Object result);
}
