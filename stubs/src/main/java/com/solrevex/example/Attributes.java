// Stand-in for the SolreVex host.
package com.solrevex.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Attributes {

    private final List<Attribute> attributes;
    private Attribute label;

    public Attributes(Attribute... attributes) {
        this.attributes = new ArrayList<>(Arrays.asList(attributes));
    }

    /** Returns the attribute with the name, or null if absent. */
    public Attribute get(String name) {
        for (Attribute attribute : attributes) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    public Attribute getLabel() {
        return label;
    }

    public void setLabel(String name) {
        this.label = get(name);
    }

    public List<Attribute> getAll() {
        return attributes;
    }
}
