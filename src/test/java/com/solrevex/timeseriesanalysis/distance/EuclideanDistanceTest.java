/*
 * Checks that EuclideanDistance compares the columns of a single two-point series with one another
 * and returns a DistanceResultMatrix that can be read by column name in either order. Unweighted
 * and per-position weighted results are worked out by hand from columns a=(0,0), b=(3,4) and
 * c=(6,8). The second test pins how duplicate column names are renamed, and the exception type and
 * message for empty or oversized input.
 */
package com.solrevex.timeseriesanalysis.distance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.solrevex.timeseriesanalysis.datamodel.dimension.NamedSeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces.SeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.distance.DistanceResultMatrix;
import com.solrevex.timeseriesanalysis.datamodel.series.Series;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.exception.ArgumentIsEmptyException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class EuclideanDistanceTest {

    /**
     * Every column has exactly two values, which matches the two-entry index [0, 1] that series
     * gives each test series.
     */
    private static SeriesValues<Double> column(String name, double first, double second) {
        return new NamedSeriesValues<>(name, Arrays.asList(first, second));
    }

    private static ISeries<Integer, Double> series(List<SeriesValues<Double>> columns) {
        return new Series<>(Arrays.asList(0, 1), columns);
    }

    /**
     * The three columns lie on one line: a to b is sqrt(3²+4²)=5, b to c is also 5, and a to c is
     * sqrt(6²+8²)=10.
     */
    private static final ISeries<Integer, Double> ABC = series(
            Arrays.asList(column("a", 0, 0), column("b", 3, 4), column("c", 6, 8)));

    @Test
    public void measuresBetweenTheColumnsOfOneSeries() {
        // Null weights make each index position count equally.
        EuclideanDistance<Integer> plain = new EuclideanDistance<>(null);
        // measure must give the same matrix for the bare series and for a collection holding only
        // that series.
        for (DistanceResultMatrix m : Arrays.asList(plain.measure(ABC), plain.measure(Collections.singleton(ABC)))) {
            assertEquals(5, m.getDistance("a", "b"), 1e-9);
            // Lookups are symmetric, so each pair can be read in either order.
            assertEquals(5, m.getDistance("b", "a"), 1e-9);
            assertEquals(10, m.getDistance("a", "c"), 1e-9);
            assertEquals(10, m.getDistance("c", "a"), 1e-9);
            assertEquals(5, m.getDistance("c", "b"), 1e-9);
            // Self-distance is exactly zero, hence the tolerance of 0.
            assertEquals(0, m.getDistance("b", "b"), 0);
        }
        // Weights apply per index position to the squared differences: for b and a, 1*(3-0)² +
        // 4*(4-0)² = 9 + 64 = 73.
        EuclideanDistance<Integer> weighted = new EuclideanDistance<>(new double[] { 1, 4 });
        for (DistanceResultMatrix m : Arrays.asList(weighted.measure(ABC),
                weighted.measure(Collections.singletonList(ABC)))) {
            assertEquals(Math.sqrt(9 + 4 * 16), m.getDistance("b", "a"), 1e-9);
            // For a and c: 1*6² + 4*8² = 36 + 256.
            assertEquals(Math.sqrt(36 + 4 * 64), m.getDistance("a", "c"), 1e-9);
        }
    }

    @Test
    public void duplicateNamesAndErrors() {
        EuclideanDistance<Integer> d = new EuclideanDistance<>(null);
        // The second column named "a" is reached as "a_1", while the first keeps "a".
        DistanceResultMatrix m = d.measure(series(Arrays.asList(column("a", 0, 0), column("a", 3, 4),
                column("b", 6, 8))));
        assertEquals(5, m.getDistance("a", "a_1"), 1e-9);
        // b to a is 10, which shows that plain "a" still names the (0,0) column.
        assertEquals(10, m.getDistance("b", "a"), 1e-9);
        assertEquals(5, m.getDistance("b", "a_1"), 1e-9);

        // An empty collection, a collection of two series and a series with no columns each fail
        // with the exact message checked.
        assertEquals("Provided 'collection of series' is empty.", assertThrows(ArgumentIsEmptyException.class,
                () -> d.measure(Collections.emptyList())).getMessage());
        assertEquals("Provided 'collection of series' contains more than one element.",
                assertThrows(IllegalArgumentException.class, () -> d.measure(Arrays.asList(ABC, ABC))).getMessage());
        assertEquals("Provided 'first' is empty.", assertThrows(ArgumentIsEmptyException.class,
                () -> d.measure(series(Collections.emptyList()))).getMessage());
    }
}
