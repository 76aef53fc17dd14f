// Stand-in for the SolreVex host.
package com.solrevex.example;

import com.solrevex.operator.IOObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExampleSet implements IOObject, Iterable<Example> {

    private final Attributes attributes;
    private final List<Example> examples = new ArrayList<>();

    public ExampleSet(Attributes attributes, double[]... rows) {
        this.attributes = attributes;
        for (double[] row : rows) {
            examples.add(new Example(attributes, row));
        }
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public int size() {
        return examples.size();
    }

    @Override
    public Iterator<Example> iterator() {
        return examples.iterator();
    }
}
