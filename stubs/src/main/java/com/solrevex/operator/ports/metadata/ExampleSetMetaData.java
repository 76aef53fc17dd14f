// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

import com.solrevex.example.Attribute;
import com.solrevex.example.Example;
import com.solrevex.example.ExampleSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExampleSetMetaData implements Cloneable {

    private List<AttributeMetaData> attributes = new ArrayList<>();
    private MDInteger numberOfExamples = new MDInteger();

    public ExampleSetMetaData() {
    }

    public ExampleSetMetaData(ExampleSet exampleSet) {
        Attribute label = exampleSet.getAttributes().getLabel();
        for (Attribute attribute : exampleSet.getAttributes().getAll()) {
            AttributeMetaData amd = new AttributeMetaData(attribute.getName(), attribute.getValueType(),
                    attribute == label ? AttributeMetaData.LABEL : null);
            if (exampleSet.size() > 0) {
                double min = Double.POSITIVE_INFINITY;
                double max = Double.NEGATIVE_INFINITY;
                for (Example example : exampleSet) {
                    double value = example.getValue(attribute);
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
                amd.setValueRange(new Range(min, max), SetRelation.EQUAL);
            }
            attributes.add(amd);
        }
        numberOfExamples = new MDInteger(exampleSet.size());
    }

    /** Returns the attribute with the name, or null if absent. */
    public AttributeMetaData getAttributeByName(String name) {
        for (AttributeMetaData amd : attributes) {
            if (amd.getName().equals(name)) {
                return amd;
            }
        }
        return null;
    }

    public Collection<AttributeMetaData> getAllAttributes() {
        return attributes;
    }

    public void addAttribute(AttributeMetaData attribute) {
        attributes.add(attribute);
    }

    public void removeAttribute(AttributeMetaData attribute) {
        attributes.remove(attribute);
    }

    public MDInteger getNumberOfExamples() {
        return numberOfExamples;
    }

    @Override
    public ExampleSetMetaData clone() {
        try {
            ExampleSetMetaData copy = (ExampleSetMetaData) super.clone();
            copy.attributes = new ArrayList<>();
            for (AttributeMetaData amd : attributes) {
                copy.attributes.add(amd.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
