// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

import java.util.HashMap;
import java.util.Map;

public class MetaDataFactory {

    private static final Map<Class<?>, Class<?>> META_DATA_CLASSES = new HashMap<>();

    public static void registerIOObjectMetaData(Class<?> ioObjectClass, Class<?> metaDataClass) {
        META_DATA_CLASSES.put(ioObjectClass, metaDataClass);
    }

    public static Class<?> getMetaDataClass(Class<?> ioObjectClass) {
        return META_DATA_CLASSES.get(ioObjectClass);
    }
}
