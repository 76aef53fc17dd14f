package com.solrevex.extension.timeseries.operator.forecast.arima;

import com.solrevex.extension.timeseries.operator.forecast.AbstractForecastModel;

/**
 * Forecast model of an autoregressive integrated moving average (ARIMA) process.
 */
public class ArimaModel extends AbstractForecastModel {
}
