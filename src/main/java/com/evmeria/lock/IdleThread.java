/*
 * Thread holding an APIDemoActivity reference; its run body is empty, so a started thread ends at
 * once.
 */
package com.evmeria.lock;

class IdleThread extends Thread {
    final APIDemoActivity activity;

    IdleThread(APIDemoActivity apidemoactivity) {
        super();
        activity = apidemoactivity;
    }

    @Override
    public void run() {
    }
}
