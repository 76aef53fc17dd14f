package com.solrevex.timeseriesanalysis.datamodel.dimension;

import com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces.SeriesValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A column of values with a name. The values are copied and returned unmodifiable.
 */
public class NamedSeriesValues<V> implements SeriesValues<V> {

    private final String name;
    private final List<V> values;

    /**
     * Creates a column with the given name holding a copy of the given values.
     */
    public NamedSeriesValues(String name, List<V> values) {
        this.name = name;
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<V> getValues() {
        return values;
    }
}
