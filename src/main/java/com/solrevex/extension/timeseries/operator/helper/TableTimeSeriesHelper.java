package com.solrevex.extension.timeseries.operator.helper;

import com.solrevex.operator.Operator;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;

/**
 * Helper of an operator of type {@code T} that works on the time series of type {@code S} in a table.
 */
public class TableTimeSeriesHelper<T extends Operator, S extends ISeries<?, ?>> {
}
