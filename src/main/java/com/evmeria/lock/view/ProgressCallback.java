/*
 * Passes an int when work starts, while it progresses, and when it finishes.
 */
package com.evmeria.lock.view;

public interface ProgressCallback {

    void onStart(int value);

    void onProgress(int value);

    void onFinish(int value);
}
