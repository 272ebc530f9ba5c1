/*
 * Checks an object against NotNull, NotEmpty and NotNullElements markers found by reflection on
 * its fields, walking up the superclass chain. validate reads each field's value, fails on a
 * marked null or empty value, and hands List values to validateList. validateList checks the
 * elements and sends each non-null one through validateValue. validateValue lets a
 * ValidatedObjectKt decide through isValid and otherwise calls validate again, so checking
 * recurses into nested objects. The first failed check returns false at once.
 */
package util.bal.validation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotEmpty;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;
import util.log.Logger;

public final class FieldValidator {
    public static boolean validate(Object test, Class<?> clazz) {
        Logger.verbose("Validation", "Validating fields for " + clazz.getSimpleName());
        for (Field field : getFields(clazz)) {
            try {
                Logger.verbose("Validation", "Validating field: " + field.getName() + " class: " + field.getDeclaringClass());
                // Needed so private fields can be read; without it field.get throws
                // IllegalAccessException, which is only logged below, so the field would be
                // skipped rather than failing.
                field.setAccessible(true);
                Object value = field.get(test);
                NotNull notNullAnnotation = field.getAnnotation(NotNull.class);
                NotEmpty notEmptyAnnotation = field.getAnnotation(NotEmpty.class);
                // NotEmpty also rejects null, since isEmpty treats null as empty.
                if ((notNullAnnotation != null && value == null) || (notEmptyAnnotation != null && isEmpty(value))) {
                    Logger.warn("Validation", "Failed validating field: " + field.getName() + " class: " + field.getDeclaringClass());
                    return false;
                } else if (value instanceof List) {
                    if (!validateList((List) value, field)) {
                        return false;
                    }
                } else if (!validateValue(value, field.getClass())) {
                    return false;
                }
            } catch (IllegalArgumentException e) {
                Logger.logStackTrace(e);
            } catch (IllegalAccessException e) {
                Logger.logStackTrace(e);
            } catch (Exception e) {
                Logger.logStackTrace(e);
            }
        }
        return true;
    }

    private static boolean validateList(List<?> l, Field field) {
        // A null list passes here; only NotNull or NotEmpty on the field, checked earlier in
        // validate, can reject it.
        if (l != null) {
            NotNullElements notNullElementAnnotation = field.getAnnotation(NotNullElements.class);
            for (Object value : l) {
                if (value == null) {
                    if (notNullElementAnnotation != null) {
                        Logger.warn("Validation", "Failed validating items in list field: " + field.getName() + " class: " + field.getDeclaringClass());
                        return false;
                    }
                } else {
                    // Elements are checked by their runtime class, so in a list of mixed
                    // subclasses each element is checked against its own fields.
                    if (!validateValue(value, value.getClass())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * ValidatedObjectKt objects judge themselves through isValid. Any other non-null object is validated
     * recursively by its fields. Null always passes.
     */
    private static boolean validateValue(Object v, Class<?> clazz) {
        if (v != null) {
            if (v instanceof ValidatedObjectKt) {
                if (!((ValidatedObjectKt) v).isValid()) {
                    return false;
                }
            } else if (!validate(v, clazz)) {
                return false;
            }
        }

        return true;
    }

    private static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // Given Field.class the walk is skipped and the list stays empty, so validate on that
        // class checks nothing and returns true.
        if (clazz != Field.class) {
            Class<?> c = clazz;
            // Collects the subclass's fields first, then each superclass's up to Object; static
            // fields are included, since getDeclaredFields returns them.
            while (c != null) {
                fields.addAll(Arrays.asList(c.getDeclaredFields()));
                c = c.getSuperclass();
            }
        }
        return fields;
    }

    private static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            return "".equals(value);
        } else if (value instanceof List) {
            return ((List<?>) value).isEmpty();
        } else if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        } else if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        } else {
            return false;
        }
    }
}
