/*
 * Static facade over the lock screen's animated view, which comes from one of two sources.
 * createView checks the "from_other_engine" setting. When that setting is "true", it loads
 * ViewProxy and JoySysCallObserver through the theme context's class loader, caches the proxy's
 * methods, and drives every later call through reflection. Otherwise it calls the bundled
 * ViewProxy directly. resume and pause toggle the resumed flag, so repeated calls to either are
 * ignored until the other runs, and each also starts or ends the analytics page. All state is
 * static, so createView must run before the other calls, and only one view is managed at a time.
 */
package com.ralvavex.main.main;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evmeria.lock.biz.ActivityLauncher;
import com.ralvavex.screen.JoySysCallObserver;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

public class AnimViewManager {

    /**
     * Selects reflection or direct calls; only createView sets it, and every later call reads it.
     */
    private static boolean usingPlugin;
    /**
     * These cached methods are invoked with a null receiver, which works only because they are
     * static methods of the loaded proxy class.
     */
    private static Method pauseMethod;
    private static Method resumeMethod;
    private static Method updateTimerMethod;
    private static Method destroyMethod;
    private static Method postMessageMethod;
    /**
     * Time of the most recent createView call, returned by getCreatedAt.
     */
    private static Date createdAt;
    private static Context appContext;
    /**
     * Reset to false by each createView, so the first resume after a new view is created always
     * goes through.
     */
    private static boolean resumed = false;

    public AnimViewManager() {

    }

    public static View createView(Context context, Context themeContext, JoySysCallObserver joysyscallobserver) {
        View view = null;
        try {
            createdAt = new Date();
            appContext = context.getApplicationContext();
            resumed = false;
            String pluginPath = ActivityLauncher.getSettingValue("from_other_engine");
            // Boolean.toString(true) is "true". A null or any other setting value takes the
            // bundled path.
            if (Boolean.toString(true).equals(pluginPath)) {
                usingPlugin = true;
                // the view comes from another engine's class loader, so it is driven by reflection
                ClassLoader classloader = themeContext.getClassLoader();
                // Both classes must come from the theme loader. A host-loaded JoySysCallObserver
                // is a different Class object and would not match the parameter type of the loaded
                // getView.
                Class proxyClass = classloader.loadClass("com.ralvavex.proxy.ViewProxy");
                Class observerClass = classloader.loadClass("com.ralvavex.screen.JoySysCallObserver");
                pauseMethod = proxyClass.getMethod("Pause", new Class[]{
                    Boolean.TYPE
                });
                resumeMethod = proxyClass.getMethod("Resume", new Class[0]);
                updateTimerMethod = proxyClass.getMethod("updateTimer", new Class[0]);
                destroyMethod = proxyClass.getMethod("Destroy", new Class[0]);
                postMessageMethod = proxyClass.getMethod("postMessage", new Class[] {
                    String.class
                });
                // getView is static, hence the null receiver. The third argument is a proxy of the
                // loaded observer interface that forwards to joysyscallobserver.
                Object result = proxyClass.getMethod(
                    "getView",
                    new Class[] {
                        android.content.Context.class,
                        android.content.Context.class,
                        observerClass }
                    ).invoke(
                    null, new Object[] {
                        context,
                        themeContext,
                        createObserverProxy(observerClass, joysyscallobserver)
                    });
                view = (View)result;
            } else {
                usingPlugin = false;
                view = com.ralvavex.view.ViewProxy.createView(context, themeContext, joysyscallobserver);
            }
        } catch (Exception e) {
            // Any failure, such as a missing class or method, is printed, and the method returns
            // null.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds an instance of the theme-loaded observer interface. MethodForwardingHandler routes
     * its calls by name to the host observer's public methods, which bridges the two class
     * loaders.
     */
    private static Object createObserverProxy(final Class class1, final JoySysCallObserver observer) {
        Method amethod[] = observer.getClass().getMethods();
        return Proxy.newProxyInstance(
            class1.getClassLoader(), new Class[] {
                class1
            }, new MethodForwardingHandler(amethod, observer)
            );
    }

    public static void resume() {
        if (!resumed) {
            Log.i("AnimViewManager", "AnimViewManager RESUME");
            // Set before the view call, so a failing plugin Resume still counts as resumed and the
            // next resume is ignored.
            resumed = true;
            if (usingPlugin) {
                try {
                    resumeMethod.invoke(null, new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                com.ralvavex.view.ViewProxy.resume();
            }
            try {
                MobclickAgent.onPageStart("LockScreen");
                MobclickAgent.onResume(appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void postMessage(String s) {
        // There is no resumed check here, so messages are delivered whether the view is paused or
        // running.
        if (usingPlugin) {
            try {
                Log.i("postMessage", (new StringBuilder()).append("postMessage outside ==> ").append(s).toString());
                postMessageMethod.invoke(null, new Object[] {
                    s
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("postMessage", (new StringBuilder()).append("postMessage ==> ").append(s).toString());
            com.ralvavex.view.ViewProxy.postMessage(s);
        }
    }

    public static void pause(boolean destroy) {
        if (resumed) {
            resumed = false;
            if (usingPlugin) {
                try {
                    // The destroy flag is passed to the view's pause unchanged, boxed for
                    // reflection.
                    pauseMethod.invoke(null, new Object[] {
                        Boolean.valueOf(destroy)
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                com.ralvavex.view.ViewProxy.pause(destroy);
            }
            try {
                MobclickAgent.onPageEnd("LockScreen");
                MobclickAgent.onPause(appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Date getCreatedAt() {
        return createdAt;
    }

    public static void updateTimer() {
        if (usingPlugin) {
            try {
                updateTimerMethod.invoke(null, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The bundled view's counterpart of the plugin's updateTimer is restartTimer.
            com.ralvavex.view.ViewProxy.restartTimer();
        }
    }

    public static void destroy() {
        // resumed is left unchanged. After a plugin Destroy the cached methods are null, so later
        // plugin calls throw NullPointerExceptions that their catch blocks print, until createView
        // caches the methods again.
        if (usingPlugin) {
            try {
                destroyMethod.invoke(null, new Object[0]);
                // Reached only if Destroy returned normally. If Destroy threw, the methods stay
                // cached.
                destroyMethod = null;
                pauseMethod = null;
                postMessageMethod = null;
                AnimViewManager.resumeMethod = null;
                updateTimerMethod = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("destroy", "destroy");
            com.ralvavex.view.ViewProxy.destroy(false);
        }
    }

    public static boolean isResumed() {
        return resumed;
    }


}
