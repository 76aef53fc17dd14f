package com.solrevex.extension.timeseries.operator.forecast.functionseasonal;

import com.solrevex.extension.timeseries.operator.forecast.AbstractForecastModel;

/**
 * Forecast model of a function and a seasonal component.
 */
public class FunctionAndSeasonalForecastModel extends AbstractForecastModel {
}
