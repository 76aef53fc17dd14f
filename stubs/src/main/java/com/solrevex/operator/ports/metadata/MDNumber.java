// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

public abstract class MDNumber<T extends Number> {

    public enum Relation {
        EQUAL, UNKNOWN
    }

    protected T number;
    protected Relation relation;

    public T getNumber() {
        return number;
    }

    public Relation getRelation() {
        return relation;
    }

    public boolean isKnown() {
        return relation == Relation.EQUAL;
    }
}
