/*
 * Computes pairwise distances between the value lists of one series. measure validates the input,
 * takes the first series from the collection and builds a DistanceResultMatrix whose columns come
 * from that series' names. calculate then fills the matrix using the pairwise function each
 * subclass supplies through getMeasureFunction, and because measure is final, subclasses cannot
 * change the validation or the loop.
 */
package com.solrevex.timeseriesanalysis.distance.interfaces;

import com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces.SeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.distance.DistanceResultMatrix;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.tools.SeriesUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;

public abstract class EqualRealDistanceCalculator<I extends Serializable> implements DistanceCalculate<I, Double> {

    /**
     * Returns the distance between two value lists; measure fetches it once and then applies it to
     * every pair.
     */
    protected abstract BiFunction<SeriesValues<Double>, SeriesValues<Double>, Double> getMeasureFunction();

    @Override
    public final DistanceResultMatrix measure(final Collection<ISeries<I, Double>> series) {
        SeriesUtils.checkEmpty(series, "'collection of series'");
        SeriesUtils.checkOnlyOne(series, "'collection of series'");

        final ISeries<I, Double> first = series
                .stream()
                .findFirst()
                .orElseThrow(() -> new RuntimeException("Check failed"));

        SeriesUtils.checkEmpty(first, "'first'");
        SeriesUtils.checkEmpty(first.getIndexDimension(), "'first'");
        SeriesUtils.checkEmpty(first.getSeriesValuesList(), "'first'");


        final String[] columnNames = SeriesUtils.suffixDuplicateColumnNames(first.getSeriesNames());
        final DistanceResultMatrix resultMatrix = new DistanceResultMatrix(columnNames);

        calculate(first.getSeriesValuesList(), getMeasureFunction(), resultMatrix);

        return resultMatrix;
    }

    private void calculate(final List<SeriesValues<Double>> seriesValues
            , final BiFunction<SeriesValues<Double>, SeriesValues<Double>, Double> measureFunction
            , final DistanceResultMatrix resultMatrix) {
        // Visits each unordered pair once with i < j, so no list is measured against itself; with
        // three value lists the pairs are (0,1), (0,2) and (1,2), three calls in all.
        for (int i = 0; i < seriesValues.size(); i++) {
            final SeriesValues<Double> from = seriesValues.get(i);
            for (int j = i + 1; j < seriesValues.size(); j++) {
                final SeriesValues<Double> to = seriesValues.get(j);
                final Double result = measureFunction.apply(from, to);
                resultMatrix.setDistance(i, j, result);
            }
        }
    }
}
