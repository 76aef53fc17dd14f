// Stand-in for the SolreVex host.
package com.solrevex.repository;

import java.util.LinkedHashMap;
import java.util.Map;

public class RepositoryManager {

    private static final Map<String, String> EXTENSION_SAMPLES = new LinkedHashMap<>();

    public static void registerExtensionSamples(String extensionId, String name) {
        EXTENSION_SAMPLES.put(extensionId, name);
    }

    public static Map<String, String> getExtensionSamples() {
        return EXTENSION_SAMPLES;
    }
}
