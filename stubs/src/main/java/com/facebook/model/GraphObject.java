package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.AbstractList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Stand-in for the Facebook SDK 3.x graph object (com.facebook.model.GraphObject; the SDK is an aar only): a
 * JSON object seen through one of the Graph* interfaces. getProperty reads a field, a getter getFirstName reads
 * the field first_name, and cast gives the same object as another interface.
 */
public interface GraphObject {

    Object getProperty(String propertyName);

    <T extends GraphObject> T cast(Class<T> graphObjectClass);

    final class Factory {

        public static GraphObject create(JSONObject json) {
            return create(json, GraphObject.class);
        }

        static <T extends GraphObject> T create(final JSONObject json, final Class<T> graphObjectClass) {
            Object proxy = Proxy.newProxyInstance(graphObjectClass.getClassLoader(),
                    new Class<?>[] { graphObjectClass }, new InvocationHandler() {
                        @Override
                        public Object invoke(Object self, Method method, Object[] args) {
                            String name = method.getName();
                            if (name.equals("getProperty")) {
                                return wrap(json.opt((String) args[0]), Object.class);
                            } else if (name.equals("cast")) {
                                return create(json, (Class<? extends GraphObject>) args[0]);
                            } else if (name.startsWith("get") && (args == null || args.length == 0)) {
                                return wrap(json.opt(fieldName(name.substring(3))), method.getReturnType());
                            } else if (name.equals("equals")) {
                                return self == args[0];
                            } else if (name.equals("hashCode")) {
                                return System.identityHashCode(self);
                            } else if (name.equals("toString")) {
                                return json.toString();
                            }
                            throw new UnsupportedOperationException(name);
                        }
                    });
            return graphObjectClass.cast(proxy);
        }

        /** getFirstName reads first_name. */
        private static String fieldName(String getterSuffix) {
            StringBuilder field = new StringBuilder();
            for (char c : getterSuffix.toCharArray()) {
                if (Character.isUpperCase(c) && field.length() > 0) {
                    field.append('_');
                }
                field.append(Character.toLowerCase(c));
            }
            return field.toString();
        }

        private static Object wrap(Object value, Class<?> type) {
            if (value instanceof JSONObject && GraphObject.class.isAssignableFrom(type)) {
                return create((JSONObject) value, type.asSubclass(GraphObject.class));
            } else if (value instanceof JSONArray && GraphObjectList.class.isAssignableFrom(type)) {
                return new JSONList<GraphObject>((JSONArray) value, GraphObject.class);
            } else if (value == JSONObject.NULL) {
                return null;
            }
            return value;
        }

        /** A JSON array of graph objects. */
        private static final class JSONList<T extends GraphObject> extends AbstractList<T>
                implements GraphObjectList<T> {
            private final JSONArray array;
            private final Class<T> itemClass;

            JSONList(JSONArray array, Class<T> itemClass) {
                this.array = array;
                this.itemClass = itemClass;
            }

            @Override
            public T get(int index) {
                return create(array.optJSONObject(index), itemClass);
            }

            @Override
            public int size() {
                return array.length();
            }

            @Override
            public <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass) {
                return new JSONList<U>(array, graphObjectClass);
            }
        }
    }
}
