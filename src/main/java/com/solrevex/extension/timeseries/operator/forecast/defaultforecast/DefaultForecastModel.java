package com.solrevex.extension.timeseries.operator.forecast.defaultforecast;

import com.solrevex.extension.timeseries.operator.forecast.AbstractForecastModel;

/**
 * Forecast model of the default forecast methods.
 */
public class DefaultForecastModel extends AbstractForecastModel {
}
