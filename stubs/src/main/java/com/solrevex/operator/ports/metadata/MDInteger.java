// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

public class MDInteger extends MDNumber<Integer> {

    public MDInteger() {
        number = 0;
        relation = Relation.UNKNOWN;
    }

    public MDInteger(int n) {
        number = n;
        relation = Relation.EQUAL;
    }
}
