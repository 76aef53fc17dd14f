// Stand-in for the SolreVex host.
package com.solrevex.repository.versioned;

import java.util.HashMap;
import java.util.Map;

public abstract class JsonStorableIOObjectHandler<T, E> {

    private static final Map<String, JsonStorableIOObjectHandler<?, ?>> HANDLERS = new HashMap<>();

    public JsonStorableIOObjectHandler() {
    }

    public abstract Class<E> getEntryType();

    public abstract String getSuffix();

    public abstract Class<T> getIOOClass();

    public void registerForSaaS() {
        HANDLERS.put(getSuffix(), this);
    }

    public static JsonStorableIOObjectHandler<?, ?> getHandler(String suffix) {
        return HANDLERS.get(suffix);
    }
}
