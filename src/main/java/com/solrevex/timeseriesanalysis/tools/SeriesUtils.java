package com.solrevex.timeseriesanalysis.tools;

import com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces.SeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.exception.ArgumentIsEmptyException;
import com.solrevex.timeseriesanalysis.exception.ArgumentIsNullException;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static checks and conversions for series and their parts.
 */
public final class SeriesUtils {

    private SeriesUtils() {
    }

    /**
     * Throws ArgumentIsNullException if the collection is null and ArgumentIsEmptyException if it is empty.
     */
    public static void checkEmpty(Collection<?> collection, String name) {
        if (collection == null) {
            throw new ArgumentIsNullException(name);
        }
        if (collection.isEmpty()) {
            throw new ArgumentIsEmptyException(name);
        }
    }

    /**
     * Throws ArgumentIsNullException if the series is null and ArgumentIsEmptyException if its length is 0.
     */
    public static void checkEmpty(ISeries<?, ?> series, String name) {
        if (series == null) {
            throw new ArgumentIsNullException(name);
        }
        if (series.getLength() == 0) {
            throw new ArgumentIsEmptyException(name);
        }
    }

    /**
     * Throws IllegalArgumentException if the collection contains more than one element.
     */
    public static void checkOnlyOne(Collection<?> collection, String name) {
        if (collection != null && collection.size() > 1) {
            throw new IllegalArgumentException("Provided " + name + " contains more than one element.");
        }
    }

    /**
     * Returns the names in the same order, each repeat suffixed with "_n", the smallest n >= 1 not yet taken.
     */
    public static String[] suffixDuplicateColumnNames(List<String> names) {
        // Original names are never handed out as suffixed names, so ["a", "a", "a_1"] gives
        // ["a", "a_2", "a_1"].
        Set<String> originals = new HashSet<>(names);
        Set<String> given = new HashSet<>();
        String[] result = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            if (given.add(name)) {
                result[i] = name;
                continue;
            }
            int n = 1;
            while (originals.contains(name + "_" + n) || given.contains(name + "_" + n)) {
                n++;
            }
            result[i] = name + "_" + n;
            given.add(result[i]);
        }
        return result;
    }

    /**
     * Returns the values of the column as a primitive array.
     */
    public static double[] toArray(SeriesValues<Double> values) {
        List<Double> list = values.getValues();
        double[] result = new double[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }
}
