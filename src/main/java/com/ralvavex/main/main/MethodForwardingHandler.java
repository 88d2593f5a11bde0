/*
 * InvocationHandler that AnimViewManager uses to let a theme-loaded observer interface call the
 * host's JoySysCallObserver. It compares names only: the first method in the array with the same
 * name is invoked with the original arguments, so overloads are not told apart. It returns null
 * when no name matches or when the call throws; the exception is printed, not rethrown. getMethods
 * includes Object's public methods, so proxied hashCode, equals and toString calls also reach the
 * observer.
 */
package com.ralvavex.main.main;

import com.ralvavex.screen.JoySysCallObserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

// forwards each proxied call to the observer's method of the same name
class MethodForwardingHandler implements InvocationHandler {

    private final Method methods[];
    private final JoySysCallObserver observer;

    MethodForwardingHandler(Method amethod[], JoySysCallObserver joysyscallobserver) {
        methods = amethod;
        observer = joysyscallobserver;
    }

    public Object invoke(Object obj, Method method, Object aobj[]) {
        Object obj1;

        obj1 = null;
        try {
            int i = 0;
            while(i < methods.length) {
                Method method1 = methods[i];
                if(method1.getName().equals(method.getName())) {
                    obj1 = method1.invoke(observer, aobj);
                    break;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            obj1 = null;
        }
        return obj1;
    }

}
