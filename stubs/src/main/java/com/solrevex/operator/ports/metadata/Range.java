// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

public class Range {

    private final double lower;
    private final double upper;

    public Range(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public double getLower() {
        return lower;
    }

    public double getUpper() {
        return upper;
    }
}
