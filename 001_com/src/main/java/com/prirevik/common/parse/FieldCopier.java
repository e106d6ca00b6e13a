package com.prirevik.common.parse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class FieldCopier {

    static {
        new ConcurrentHashMap<Class<?>, List<Field>>();
    }
    
    private static final ConcurrentMap<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<Class<?>, List<Field>>();

    public static void copyFields(Object targetFrom, Object targetTo) {
        List<Field> fields = null;
        Class c = targetFrom.getClass();
        
        fields = fieldCache.get(c);
        if (fields == null) {
            List<Field> newFields = collectFields(c, true);
            fields = fieldCache.putIfAbsent(c, newFields);
            if (fields == null) {
                fields = newFields;
            }
        }

        for (Field field : fields) {
            try {
                field.set(targetTo, field.get(targetFrom));
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
    
    private static List<Field> collectFields(Class<?> c, boolean valueTypesOnly) {
        Field[] currentFields = c.getDeclaredFields();
        List<Field> fields = new ArrayList<Field>(currentFields.length);
        
        for (Field field : currentFields) {
            boolean pass = false;
            if (!Modifier.isStatic(field.getModifiers())) {
                if (!valueTypesOnly) {
                    pass = true;
                } else {
                    Class<?> t = field.getType();
                    if (t.isPrimitive() ||
                            t.isEnum() ||
                            t == Integer.class ||
                            t == Long.class ||
                            t == String.class ||
                            t == Boolean.class ||
                            t == Float.class ||
                            t == Date.class ||
                            t == Double.class ||
                            t == Byte.class ||
                            t == Character.class ||
                            t == Short.class) {
                        pass = true;
                    }
                }
            }
            if (pass) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        Class<?> superClass = c.getSuperclass();
        if (superClass != null) {
            fields.addAll(collectFields(superClass, valueTypesOnly));
        }
        return fields;
    }
    
}
