/*
 * Reflectively assigns views found by id under a root view to ViewId-annotated fields of a target.
 * It covers the target's class and its superclasses, up to but not including a stop class.
 */
package com.eldevex.icelibs.ui.activity;

import android.view.View;

import java.lang.reflect.Field;

import util.inject.ViewId;

public class ViewInjector {

    /**
     * Assigns the views found by id to the annotated fields of the target,
     * walking up the class hierarchy until targetSuper is reached.
     */
    public static void injectInto(View view, Object target, Class<?> targetSuper) {

        // The stop class itself is never scanned.
        for (Class<?> clazz = target.getClass(); clazz != targetSuper; clazz = clazz.getSuperclass()) {

            for (Field field : clazz.getDeclaredFields()) {

                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId != null) {
                    // A value of -1 means unset, so id is used instead: value 12 looks up 12,
                    // while value -1 with id 7 looks up 7.
                    int id = viewId.value() != -1 ? viewId.value() : viewId.id();
                    View v = null;
                    try {
                        v = view.findViewById(id);
                        field.setAccessible(true);
                        field.set(target, v);
                    } catch (Exception e) {
                        // Any lookup or assignment failure, such as a field whose type does not
                        // fit the found view, is rethrown unchecked, naming the field, id and
                        // view.
                        throw new RuntimeException("Exception while trying to inject a view. Field=" + field + ", id=" + id + ", view=" + v, e);
                    }
                }
            }

            // Ends the walk after Object if the stop class is not an ancestor.
            if (clazz.getSuperclass() == null) break;
        }
    }
}
