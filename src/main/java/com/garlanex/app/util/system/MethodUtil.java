/*
 * Calls a public method by name through reflection on the object's runtime class and returns its
 * result, or null on any failure.
 */
package com.garlanex.app.util.system;

import java.lang.reflect.Method;

public class MethodUtil {
    public static Object invoke(Object object, String methodName) {
        return invoke(object, methodName, null);
    }

    public static Object invoke(Object object, String methodName, Object[] args) {
        // Parameter types come from each argument's runtime class, so a null element throws, and
        // an Integer argument finds m(Integer) but not m(int).
        Class<?>[] parameterTypes = null;
        if (args != null) {
            parameterTypes = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                parameterTypes[i] = args[i].getClass();
            }
        }
        return invoke(object, methodName, args, parameterTypes);
    }

    public static Object invoke(Object object, String methodName, Object[] args, Class<?>[] parameterTypes) {
        Object object2 = null;
        // A missing method or an exception thrown by it is printed and yields null, the same
        // result as a void method.
        try {
            Method method = object.getClass().getMethod(methodName, parameterTypes);
            object2 = method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object2;
    }
}
