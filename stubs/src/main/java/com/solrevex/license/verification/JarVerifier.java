// Stand-in for the SolreVex host.
package com.solrevex.license.verification;

import java.security.CodeSource;
import java.security.GeneralSecurityException;

/** Checks that classes are loaded from a signed jar. */
public final class JarVerifier {

    private JarVerifier() {
    }

    public static void verify(Class<?>... classes) throws GeneralSecurityException {
        for (Class<?> c : classes) {
            CodeSource cs = c.getProtectionDomain().getCodeSource();
            if (cs == null || cs.getCertificates() == null || cs.getCertificates().length == 0) {
                throw new GeneralSecurityException("Class " + c.getName() + " is not loaded from a signed jar.");
            }
        }
    }
}
