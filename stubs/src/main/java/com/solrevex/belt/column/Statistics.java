// Stand-in for the SolreVex host.
package com.solrevex.belt.column;

import com.solrevex.belt.execution.Context;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class Statistics {

    public enum Statistic {
        MIN, MAX
    }

    public static final class Result {

        private final Object value;

        Result(Object value) {
            this.value = value;
        }

        public <T> T getObject(Class<T> type) {
            return type.cast(value);
        }
    }

    /** Computes min / max over the column's non-null values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<Statistic, Result> compute(Column column, Set<Statistic> statistics, Context context) {
        Comparable min = null;
        Comparable max = null;
        for (Object value : column.getValues()) {
            if (value == null) {
                continue;
            }
            Comparable c = (Comparable) value;
            if (min == null || c.compareTo(min) < 0) {
                min = c;
            }
            if (max == null || c.compareTo(max) > 0) {
                max = c;
            }
        }
        Map<Statistic, Result> results = new EnumMap<>(Statistic.class);
        if (statistics.contains(Statistic.MIN)) {
            results.put(Statistic.MIN, new Result(min));
        }
        if (statistics.contains(Statistic.MAX)) {
            results.put(Statistic.MAX, new Result(max));
        }
        return results;
    }
}
