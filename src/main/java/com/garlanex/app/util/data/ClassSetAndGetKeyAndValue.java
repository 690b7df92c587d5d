/*
 * Builds an instance of the given class with its no-argument constructor. It then asks the
 * callback for a value for each settable field, from the class itself up through its superclasses.
 */
package com.garlanex.app.util.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 通过反射创建对象，并逐个字段向回调要值（包括父类的字段）
 */
public class ClassSetAndGetKeyAndValue {

    public interface OnSetCallBack {
        /**
         * @param key   字段名
         * @param state 字段是否为 boolean
         * @return 字段的值
         */
        Object setCall(String key, boolean state);
    }

    private Class<?> mClass;

    private OnSetCallBack mOnSetCallBack;

    public ClassSetAndGetKeyAndValue(Class<?> clazz, OnSetCallBack callBack) {
        mClass = clazz;
        mOnSetCallBack = callBack;
    }

    public Object startRunData() throws InstantiationException, IllegalAccessException {
        Object object;
        try {
            object = mClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing constructor, is rethrown as
            // InstantiationException carrying the cause's text.
            throw new InstantiationException(e.toString());
        }
        for (Class<?> clazz = mClass; clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static, final and synthetic fields are never offered to the callback.
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                boolean isBoolean = field.getType() == boolean.class || field.getType() == Boolean.class;
                Object value = mOnSetCallBack.setCall(field.getName(), isBoolean);
                // A null value leaves the field at its default, and primitive fields other than
                // boolean are never set, so an int field stays 0 even if the callback returns 5.
                if (value == null || field.getType().isPrimitive() && !isBoolean) {
                    continue;
                }
                // Boolean fields skip this check because boolean.class.isInstance is false for
                // every object. A String field given an Integer is skipped.
                if (!field.getType().isInstance(value) && !isBoolean) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, value);
            }
        }
        return object;
    }
}
