// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

import com.solrevex.tools.Ontology;

public class AttributeMetaData implements Cloneable {

    public static final String LABEL = "label", PREDICTION = "prediction";

    private final String name;
    private final int valueType;
    private String role;
    private SetRelation valueSetRelation = SetRelation.UNKNOWN;
    private Range valueRange;

    public AttributeMetaData(String name, int valueType) {
        this(name, valueType, null);
    }

    public AttributeMetaData(String name, int valueType, String role) {
        this.name = name;
        this.valueType = valueType;
        this.role = role;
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

    public String getRole() {
        return role;
    }

    /** Sets the role; null means regular. */
    public void setRole(String role) {
        this.role = role;
    }

    public SetRelation getValueSetRelation() {
        return valueSetRelation;
    }

    public Range getValueRange() {
        return valueRange;
    }

    public void setValueRange(Range range, SetRelation relation) {
        this.valueRange = range;
        this.valueSetRelation = relation;
    }

    @Override
    public AttributeMetaData clone() {
        try {
            return (AttributeMetaData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
