package com.solrevex.extension.timeseries.operator.windowing;

import com.solrevex.operator.Model;

/**
 * Model that applies a windowing of time series to new data.
 */
public class WindowingModel implements Model {
}
