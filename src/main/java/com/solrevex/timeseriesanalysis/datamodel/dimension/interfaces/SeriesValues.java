package com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces;

import java.util.List;

/**
 * One named column of values of a series.
 */
public interface SeriesValues<V> {

    /**
     * Returns the name of this column.
     */
    String getName();

    /**
     * Returns the values of this column.
     */
    List<V> getValues();
}
