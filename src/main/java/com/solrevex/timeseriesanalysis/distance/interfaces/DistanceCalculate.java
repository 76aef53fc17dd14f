package com.solrevex.timeseriesanalysis.distance.interfaces;

import com.solrevex.timeseriesanalysis.datamodel.distance.DistanceResultMatrix;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

/**
 * In general distance measurement is an effort to quantify the degree of similarity or difference between samples, ie,
 * the distance between those samples. In learning, the similarity between the data plays an important role, it is
 * similar to measure distance between samples. distance measure is often defined as a metric on the feature space or a
 * dissimilarity on a set. This class defines all distance calculators. A distance calculator has a name for each of
 * them defined.
 *
 * @see Serializable
 */
public interface DistanceCalculate<I extends Serializable, V extends Serializable> {

    /**
     * Returns the name of this distance measurement object.
     */
    String getName();

    /**
     * Computes the distance measurement between a single time series. Returns the distance measurement of objects.
     */
    default DistanceResultMatrix measure(ISeries<I, V> singleSeries) {
        // A single series is wrapped in a singleton collection. The distances are then taken
        // between its own value columns by the collection overload.
        return measure(Collections.singleton(singleSeries));
    }

    /**
     * Computes the distance measurement between a collection of time series. Returns the distance measurements between
     * objects.
     */
    DistanceResultMatrix measure(Collection<ISeries<I, V>> series);
}
