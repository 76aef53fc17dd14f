package com.solrevex.extension.timeseries.operator.forecast;

/**
 * Repository entry of a forecast model stored as JSON.
 */
public interface JsonForecastModelEntry {
}
