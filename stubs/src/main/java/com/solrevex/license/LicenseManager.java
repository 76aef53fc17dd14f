// Stand-in for the SolreVex host.
package com.solrevex.license;

/** The installed licence manager. */
public class LicenseManager {
}
