package com.solrevex.extension.timeseries.operator.helper;

/**
 * Thrown when the number and unit tuple of a parameter holds a value that is not allowed.
 */
public class WrongTupelParameterException extends TimeSeriesConfigurationException {

	private static final long serialVersionUID = -3326095734381046611L;

	public WrongTupelParameterException(String number, String unit, String key, String reason) {
		super("time_series_extension.parameter.wrong_tupel_value", number, unit, key, reason);
	}
}
