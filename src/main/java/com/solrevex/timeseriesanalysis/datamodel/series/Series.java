/*
 * Stores one index list and value columns that must all be as long as the index, checked before
 * anything is stored. The constructor copies both lists and collects the column names in order,
 * and the getters return these unmodifiable lists.
 */
package com.solrevex.timeseriesanalysis.datamodel.series;

import com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces.SeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.exception.IllegalSeriesLengthException;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The concrete series: index values and value columns of the same length. The lists are copied and returned
 * unmodifiable.
 */
public class Series<I, V> implements ISeries<I, V> {

    private final List<I> indexValues;
    private final List<SeriesValues<V>> seriesValuesList;
    private final List<String> seriesNames;

    /**
     * Creates a series, throws IllegalSeriesLengthException if a column is not as long as the index values.
     */
    public Series(List<I> indexValues, List<SeriesValues<V>> seriesValuesList) {
        // An empty column list passes the check and gives a series with no names; duplicate names
        // are kept as they are.
        List<String> names = new ArrayList<>();
        for (SeriesValues<V> seriesValues : seriesValuesList) {
            if (seriesValues.getValues().size() != indexValues.size()) {
                throw new IllegalSeriesLengthException("index values", "series values " + seriesValues.getName());
            }
            names.add(seriesValues.getName());
        }
        // Copying after the check means later changes to the caller's lists do not reach the
        // series; the column objects themselves are shared.
        this.indexValues = Collections.unmodifiableList(new ArrayList<>(indexValues));
        this.seriesValuesList = Collections.unmodifiableList(new ArrayList<>(seriesValuesList));
        this.seriesNames = Collections.unmodifiableList(names);
    }

    @Override
    public int getLength() {
        // The index length equals every column's length, by the constructor's check.
        return indexValues.size();
    }

    @Override
    public I getIndexValue(int position) {
        return indexValues.get(position);
    }

    @Override
    public List<I> getIndexDimension() {
        return indexValues;
    }

    @Override
    public List<SeriesValues<V>> getSeriesValuesList() {
        return seriesValuesList;
    }

    @Override
    public List<String> getSeriesNames() {
        return seriesNames;
    }
}
