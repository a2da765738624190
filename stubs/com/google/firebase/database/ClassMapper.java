package com.google.firebase.database;

// Stands in for the Firebase Realtime Database value mapping: Java values and model objects to tree
// nodes (through public getters, Firebase-style) and back (through declared fields or setters).

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClassMapper {
    private static final Map<Class<?>, Map<String, AccessibleObject>> PROPERTIES = new HashMap<>();

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && Math.abs(number) < 9.2e18 ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(map, String.valueOf(index++), item);
            }
        } else {
            try {
                // Ignores annotations such as @Exclude and @PropertyName, which Firebase's class
                // mapping honours by skipping or renaming those properties.
                for (Method getter : value.getClass().getMethods()) {
                    String name = getter.getName();
                    boolean isGetter = name.startsWith("get") && name.length() > 3 && !name.equals("getClass")
                            || name.startsWith("is") && name.length() > 2 && (getter.getReturnType() == boolean.class || getter.getReturnType() == Boolean.class);
                    if (isGetter && getter.getParameterTypes().length == 0 && !Modifier.isStatic(getter.getModifiers()) && getter.getReturnType() != void.class) {
                        putChild(map, propertyName(name.substring(name.startsWith("is") ? 2 : 3)), getter.invoke(value));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        putChild(map, field.getName(), field.get(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not serialize " + value.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            map.put(key, child);
        }
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        int max = -1;
        for (String key : map.keySet()) {
            Integer index = Query.intKey(key);
            if (index == null || index < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, index);
        }
        if (max < 2 * map.size()) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toPlain(map.get(String.valueOf(i))));
            }
            return list;
        }
        LinkedHashMap<String, Object> plain = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>(map.keySet());
        keys.sort(Query::compareKeys);
        for (String key : keys) {
            plain.put(key, toPlain(map.get(key)));
        }
        return plain;
    }

    static Object convert(Object value, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value == null || raw == Object.class) {
            return value;
        }
        // Turns any number or boolean into its text, and fails with IllegalArgumentException.
        // Firebase's mapper throws DatabaseException, including for a non-string value read as a
        // String.
        if (raw == String.class && !(value instanceof Map) && !(value instanceof List)) {
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            // Truncates without a range check. Firebase's mapper throws for a long outside the int
            // range, or for a double read as an int.
            if (raw == int.class || raw == Integer.class) {
                return number.intValue();
            }
            if (raw == long.class || raw == Long.class) {
                return number.longValue();
            }
            if (raw == double.class || raw == Double.class) {
                return number.doubleValue();
            }
            if (raw == float.class || raw == Float.class) {
                return number.floatValue();
            }
        }
        if (value instanceof Boolean && (raw == boolean.class || raw == Boolean.class)) {
            return value;
        }
        Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{Object.class, Object.class};
        if (value instanceof List && raw.isAssignableFrom(ArrayList.class)) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(convert(item, arguments[0]));
            }
            return list;
        }
        if (value instanceof Map && raw.isAssignableFrom(HashMap.class)) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), convert(entry.getValue(), arguments[arguments.length - 1]));
            }
            return map;
        }
        if (value instanceof Map && !raw.isPrimitive() && !raw.getName().startsWith("java.")) {
            return toBean((Map<String, Object>) value, raw);
        }
        throw new IllegalArgumentException("Failed to convert value of type " + value.getClass().getName() + " to " + raw.getName());
    }

    private static Object toBean(Map<String, Object> values, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            Map<String, AccessibleObject> properties = properties(type);
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                AccessibleObject property = properties.get(entry.getKey());
                if (property instanceof Method) {
                    Method setter = (Method) property;
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (property instanceof Field) {
                    Field field = (Field) property;
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + type.getName(), e);
        }
    }

    private static synchronized Map<String, AccessibleObject> properties(Class<?> type) {
        Map<String, AccessibleObject> properties = PROPERTIES.get(type);
        if (properties != null) {
            return properties;
        }
        properties = new HashMap<>();
        Map<String, Method> setters = new HashMap<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())) {
                setters.put(name, method);
                properties.put(propertyName(name.substring(3)), method);
            }
        }
        Map<String, AccessibleObject> fields = new HashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || fields.containsKey(name)) {
                    continue;
                }
                Method setter = setters.get("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                if (setter == null) {
                    field.setAccessible(true);
                }
                fields.put(name, setter != null ? setter : field);
            }
        }
        properties.putAll(fields);
        PROPERTIES.put(type, properties);
        return properties;
    }

    private static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
