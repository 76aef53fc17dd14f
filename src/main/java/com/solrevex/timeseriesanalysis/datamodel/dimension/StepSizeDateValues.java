package com.solrevex.timeseriesanalysis.datamodel.dimension;

import java.time.Period;
import java.time.ZonedDateTime;

import org.apache.commons.math3.util.Pair;

/**
 * Date index values on a regular grid: the value at position k is start plus k times the step size.
 */
public class StepSizeDateValues {

    private final int length;
    private final ZonedDateTime start;
    private final Period stepSize;
    private final boolean indicesBeyondLength;

    /**
     * Creates the grid of length values from start with the given step size; indicesBeyondLength allows positions
     * past length - 1 in getLeftRightIndex.
     */
    public StepSizeDateValues(int length, ZonedDateTime start, Period stepSize, boolean indicesBeyondLength) {
        this.length = length;
        this.start = start;
        this.stepSize = stepSize;
        this.indicesBeyondLength = indicesBeyondLength;
    }

    /**
     * Returns the positions left and right of the date: (k, k) if the date equals the value at k, else (k, k + 1).
     */
    public Pair<Integer, Integer> getLeftRightIndex(ZonedDateTime date) {
        if (date.isBefore(start)) {
            throw new IllegalArgumentException("Provided date is before the first index value.");
        }
        if (!indicesBeyondLength && date.isAfter(getValue(length - 1))) {
            throw new IllegalArgumentException("Provided date is after the last index value.");
        }
        int k = 0;
        while (true) {
            if (getValue(k).isEqual(date)) {
                return new Pair<>(k, k);
            }
            if (getValue(k + 1).isAfter(date)) {
                return new Pair<>(k, k + 1);
            }
            k++;
        }
    }

    /**
     * Multiplies the step instead of adding it k times, so month ends do not drift (Jan 31 + 2 months is Mar 31).
     */
    private ZonedDateTime getValue(int k) {
        return start.plus(stepSize.multipliedBy(k));
    }
}
