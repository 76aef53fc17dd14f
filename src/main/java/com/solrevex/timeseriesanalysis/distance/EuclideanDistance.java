package com.solrevex.timeseriesanalysis.distance;

import com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces.SeriesValues;
import com.solrevex.timeseriesanalysis.distance.interfaces.EqualRealDistanceCalculator;
import com.solrevex.timeseriesanalysis.tools.SeriesUtils;

import java.io.Serializable;
import java.util.function.BiFunction;

/**
 * This distance calculator uses the smile EuclideanDistance function. This calculates the Euclidean distance defined
 * on the multi-dimensional space, <code>dist(x, y) = norm(x-y) = sqrt(sum((x-y)<sup>2</sup>))</code>
 */
public class EuclideanDistance<I extends Serializable> extends EqualRealDistanceCalculator<I> {

    private final smile.math.distance.EuclideanDistance ec;

    /**
     * constructor for an EuclideanDistance Object, it sets the euclidean distance calculator with the given weights
     */
    public EuclideanDistance(double[] weight) {
        // A null weight array gives the unweighted distance; otherwise each squared difference is
        // scaled by its weight.
        if (weight != null) {
            this.ec = new smile.math.distance.EuclideanDistance(weight);
        } else {
            this.ec = new smile.math.distance.EuclideanDistance();
        }
    }

    @Override
    public String getName() {
        return "EuclideanDistance";
    }

    @Override
    protected BiFunction<SeriesValues<Double>, SeriesValues<Double>, Double> getMeasureFunction() {
        // Both value columns become plain arrays for smile, which expects arrays of equal length.
        // That length also has to match the weights when weights are given.
        return (a, b) -> ec.d(SeriesUtils.toArray(a), SeriesUtils.toArray(b));
    }
}
