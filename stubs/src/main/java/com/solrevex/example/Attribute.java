// Stand-in for the SolreVex host.
package com.solrevex.example;

import com.solrevex.tools.Ontology;

public class Attribute {

    private final String name;
    private final int valueType;

    public Attribute(String name, int valueType) {
        this.name = name;
        this.valueType = valueType;
    }

    public String getName() {
        return name;
    }

    public int getValueType() {
        return valueType;
    }

    public boolean isDateTime() {
        return Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.DATE_TIME);
    }

    public boolean isNumerical() {
        return Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.NUMERICAL);
    }
}
