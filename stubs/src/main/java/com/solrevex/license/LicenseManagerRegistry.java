// Stand-in for the SolreVex host.
package com.solrevex.license;

public enum LicenseManagerRegistry {
    INSTANCE;

    private final LicenseManager manager = new LicenseManager();

    public LicenseManager get() {
        return manager;
    }
}
