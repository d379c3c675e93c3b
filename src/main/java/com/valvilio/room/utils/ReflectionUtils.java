/*
 * Builds lookup maps from a class's public methods, inherited ones included, keyed by the method
 * name with its "get", "is" or "set" prefix dropped and the rest lowercased. Getter maps are
 * filled in two passes, "get" methods first and "is" methods second, so when both give the same
 * key the "is" method replaces the "get" one.
 */
package com.valvilio.room.utils;

import com.annimon.stream.Stream;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtils {
    public static Map<String, Method> getGetterMethods(Class targetType) {
        Map<String, Method> hashMap = new HashMap<String, Method>();
        Method[] methodList = targetType.getMethods();
        Stream.of(methodList).filter(ReflectionUtils::isGetterMethod).forEach(method -> putGetterMethod(hashMap, method));
        Stream.of(methodList).filter(ReflectionUtils::isBooleanGetterMethod).forEach(method -> putBooleanGetterMethod(hashMap, method));

        return hashMap;
    }

    private static void putSetterMethod(Map<String, Method> hashMap, Method method) {
        // Drops the three-letter prefix, so "setUserName" is stored under "username"; overloads
        // sharing a name land on one key and only one of them survives.
        hashMap.put(method.getName().substring(3).toLowerCase(), method);
    }

    private static boolean isSetterMethod(Method method) {
        return method.getName().startsWith("set");
    }

    public static Map<String, Method> getSetterMethods(Class targetType) {
        Map<String, Method> hashMap = new HashMap<String, Method>();

        Stream.of(targetType.getMethods()).filter(ReflectionUtils::isSetterMethod).forEach(method -> putSetterMethod(hashMap, method));

        return hashMap;
    }

    private static void putBooleanGetterMethod(Map<String, Method> hashMap, Method method) {
        hashMap.put(method.getName().substring(2).toLowerCase(), method);
    }

    private static boolean isBooleanGetterMethod(Method method) {
        return method.getName().startsWith("is");
    }

    private static void putGetterMethod(Map<String, Method> hashMap, Method method) {
        hashMap.put(method.getName().substring(3).toLowerCase(), method);
    }

    private static boolean isGetterMethod(Method method) {
        return method.getName().startsWith("get");
    }
}
