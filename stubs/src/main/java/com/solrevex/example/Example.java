// Stand-in for the SolreVex host.
package com.solrevex.example;

public class Example {

    private final Attributes attributes;
    private final double[] row;

    Example(Attributes attributes, double[] row) {
        this.attributes = attributes;
        this.row = row;
    }

    /** Returns the value at the attribute's position in the set (dates as epoch ms). */
    public double getValue(Attribute attribute) {
        return row[attributes.getAll().indexOf(attribute)];
    }
}
