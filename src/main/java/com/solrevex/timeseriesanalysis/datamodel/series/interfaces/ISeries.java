package com.solrevex.timeseriesanalysis.datamodel.series.interfaces;

import com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces.SeriesValues;

import java.util.List;

/**
 * A series of named value columns over one index dimension, ordered by the index.
 */
public interface ISeries<I, V> {

    /**
     * Returns the number of index values, which every column shares.
     */
    int getLength();

    /**
     * Returns the index value at the given position.
     */
    I getIndexValue(int position);

    /**
     * Returns all index values.
     */
    List<I> getIndexDimension();

    /**
     * Returns the value columns.
     */
    List<SeriesValues<V>> getSeriesValuesList();

    /**
     * Returns the names of the value columns, in column order.
     */
    List<String> getSeriesNames();
}
