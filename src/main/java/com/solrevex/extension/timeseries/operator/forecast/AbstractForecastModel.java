package com.solrevex.extension.timeseries.operator.forecast;

import com.solrevex.operator.Model;

/**
 * Base of the forecast models, stored as JSON under the suffix ts_forecast_model.
 */
public abstract class AbstractForecastModel implements Model {
}
