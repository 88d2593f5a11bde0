/*
 * Lifecycle hook that turns the next resume into a pause with destroy, and on dispose sets
 * ViewProxy.disposed under ViewProxy.lock and wakes any thread waiting there.
 */
package com.ralvavex.view;

import com.ralvavex.engine.LifecycleListener;

class PauseListener implements LifecycleListener {
   @Override
   public void resume() {
      ViewProxy.application.doOnPause(true);
   }

   @Override
   public void pause() {
   }

   @Override
   public void dispose() {
      synchronized(ViewProxy.lock) {
         ViewProxy.disposed = true;
         ViewProxy.lock.notifyAll();
      }
   }
}
