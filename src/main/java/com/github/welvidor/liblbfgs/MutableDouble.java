package com.github.welvidor.liblbfgs;

/**
 * A simple autoboxer class that wraps a single double value
 */
public class MutableDouble {
    /**
     * Public and mutable so a callee can write a result back through it.
     */
    public double val;

    public MutableDouble() {
        this(0.0);
    }

    public MutableDouble(double val) {
        this.val = val;
    }
}
