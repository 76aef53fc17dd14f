// Stand-in for the SolreVex host.
package com.solrevex.repository.versioned;

import java.util.HashSet;
import java.util.Set;

public enum JsonStorableIOObjectResolver {
    INSTANCE;

    private final Set<Class<?>> registered = new HashSet<>();

    public void register(Class<?> clazz) {
        registered.add(clazz);
    }

    public boolean isRegistered(Class<?> clazz) {
        return registered.contains(clazz);
    }
}
