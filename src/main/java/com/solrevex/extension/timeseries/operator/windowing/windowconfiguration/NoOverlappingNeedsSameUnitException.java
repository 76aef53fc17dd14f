package com.solrevex.extension.timeseries.operator.windowing.windowconfiguration;

import com.solrevex.extension.timeseries.operator.helper.TimeSeriesConfigurationException;

/**
 * Thrown when windows without overlap are asked for, but the window sizes mix units of both kinds, which cannot be
 * summed to one step size.
 */
public class NoOverlappingNeedsSameUnitException extends TimeSeriesConfigurationException {

	private static final long serialVersionUID = -6083432361418208707L;

	public NoOverlappingNeedsSameUnitException(String windowSizeKey, String horizonSizeKey, String horizonOffsetKey,
											   String firstUnits, String secondUnits) {
		super("time_series_extension.parameter.no_overlapping_needs_same_unit", windowSizeKey, horizonSizeKey,
				horizonOffsetKey, firstUnits, secondUnits);
	}
}
