/*
 * Static entry point that keeps one engine application, its Context and a Timer across calls,
 * using JoyGame's singleton as the game behind every operation. createView builds the application
 * on first use, sets JoyConfig and starts a per-second time feed; later calls reuse the existing
 * view. pause, resume and the sham-pause pair forward to the application and to JoyGame, and
 * pause(true) drops the application so the next createView builds a new one. destroy(true) blocks
 * on lock until PauseListener reports dispose through the disposed flag.
 */
package com.ralvavex.view;

import android.content.Context;
import android.view.View;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.backends.android.AndroidApplication;
import com.ralvavex.engine.backends.android.AndroidApplicationConfiguration;
import com.ralvavex.engine.backends.android.AndroidGraphics;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoyScriptApi;
import com.ralvavex.screen.JoySysCallObserver;

import java.nio.ByteBuffer;
import java.util.Timer;

public class ViewProxy {
   /**
    * Read by PauseListener as well; set by createView and cleared by pause(true).
    */
   static AndroidApplication application = null;
   private static Context context = null;
   private static Timer timer = null;
   /**
    * Guards disposed: PauseListener.dispose sets it and calls notifyAll, which releases the wait
    * loop in destroy.
    */
   static Object lock = new Object();
   static boolean disposed = false;

   /**
    * While an engine instance exists, later calls only swap the observer and return the existing
    * view; the configuration and asset settings are applied when an instance is created.
    */
   public static View createView(Context c, Context ctx, JoySysCallObserver observer) {
      JoyConfig.isOld = observer.isThemeOld();
      // Reuse needs both fields; after pause(true) application is null, so a new instance is built
      // even though context is still set.
      if(context != null && application != null) {
         JoyGame.GetInstance().setObserver(observer);
         return ((AndroidGraphics)application.getGraphics()).getView();
      } else {
         // Cancelling the old timer keeps a single TimeUpdateTask firing each second.
         if(timer != null) {
            timer.cancel();
         }
         timer = new Timer();
         context = c;
         JoyGame.GetInstance().setObserver(observer);
         scheduleTimeUpdates();

         try {
            // The asset-pack settings change only when ctx is given; otherwise JoyConfig keeps
            // whatever values it already holds.
            if(ctx != null) {
               JoyConfig.readFromPack = true;
               JoyConfig.resPath = "";
               JoyConfig.resPack = "out.dll";
               JoyConfig.androidAsset = ctx.getAssets();
            }
         } catch (Exception e) {
         }

         application = new AndroidApplication();
         AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
         cfg.useGL20 = true;
         // Requests 8 bits for each of red, green, blue and alpha, with translucency taken from
         // the observer.
         cfg.r = 8;
         cfg.g = 8;
         cfg.b = 8;
         cfg.a = 8;
         cfg.isTranslucent = observer.isThemeTranslucent();
         application.initialize(JoyGame.GetInstance(), cfg, context);
         return ((AndroidGraphics)application.getGraphics()).getView();
      }
   }

   public static void resume() {
      if(application != null) {
         // A real resume clears the sham-pause flag before the engine resumes; pause does the same
         // below.
         JoyGame.GetInstance().setShamPaused(false);
         application.doOnResume();
      }
   }

   public static void postMessage(String str) {
      JoyGame.GetInstance().postMessage(str);
   }

   public static void pause(boolean destroy) {
      if(application != null) {
         JoyGame.GetInstance().setShamPaused(false);
         application.doOnPause(destroy);
      }

      // Cleared even when no application existed, so the next createView always builds a fresh
      // one.
      if(destroy) {
         application = null;
      }

   }

   public static void enterShamPause() {
      if(application != null) {
         // Stops continuous rendering and flags JoyGame, then posts a shamPause event message; the
         // engine itself keeps running.
         Gdx.app.getGraphics().setContinuousRendering(false);
         JoyGame.GetInstance().setShamPaused(true);
         JoyGame.GetInstance().postMessage("{\'type\':11,\'event\':\'shamPause\'}");
      }
   }

   public static void destroy(boolean needPause) {
      // Expects createView to have set application. The loop rechecks disposed after each wake,
      // and an interrupt is only logged before waiting resumes.
      if(needPause) {
         long start = System.currentTimeMillis();
         // Resume once so the listener can pause with destroy; block until dispose is reported.
         application.addLifecycleListener(new PauseListener());
         application.doOnResume();
         synchronized(lock) {
            while(!disposed) {
               try {
                  lock.wait();
               } catch (InterruptedException e) {
                  Gdx.app.log("ViewProxy", "waiting for pause synchronization failed!");
               }
            }

            Gdx.app.log("ViewProxy", "destroy use " + (System.currentTimeMillis() - start) + "ms");
         }
      } else {
         // Without a pause, JoyGame is only flagged to reload.
         JoyGame.GetInstance().setNeedReload(true);
      }

   }

   public static void exitShamPause() {
      if(application != null) {
         Gdx.app.getGraphics().setContinuousRendering(true);
         JoyGame.GetInstance().setShamPaused(false);
         JoyGame.GetInstance().postMessage("{\'type\':11,\'event\':\'shamResume\'}");
      }
   }

   public static ByteBuffer getScreenshot() {
      return JoyScriptApi.getScreenshot();
   }

   /**
    * timer is first created by createView, so this expects createView to have run.
    */
   public static void restartTimer() {
      timer.cancel();
      timer = new Timer();
      scheduleTimeUpdates();
   }

   private static void scheduleTimeUpdates() {
      // No initial delay and a 1000 ms period: the first update runs at once, then one follows
      // each second.
      timer.schedule(new TimeUpdateTask(), 0L, 1000L);
   }
}
