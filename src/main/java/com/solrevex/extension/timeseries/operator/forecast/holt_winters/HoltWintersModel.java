package com.solrevex.extension.timeseries.operator.forecast.holt_winters;

import com.solrevex.extension.timeseries.operator.forecast.AbstractForecastModel;

/**
 * Forecast model of Holt-Winters triple exponential smoothing.
 */
public class HoltWintersModel extends AbstractForecastModel {
}
