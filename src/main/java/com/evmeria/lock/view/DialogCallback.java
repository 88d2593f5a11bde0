/*
 * Confirm and cancel carry no data; dismiss receives the DialogInterface.
 */
package com.evmeria.lock.view;

import android.content.DialogInterface;

public interface DialogCallback {

    void onConfirm();

    void onCancel();

    void onDismiss(DialogInterface dialog);
}
