package com.solrevex.extension.timeseries.operator.helper;

import com.solrevex.operator.Operator;
import com.solrevex.operator.UserError;

/**
 * A wrong configuration of a time series operator, given as an error key and its arguments, which becomes a
 * {@link UserError} of the operator that meets it.
 */
public class TimeSeriesConfigurationException extends Exception {

	private static final long serialVersionUID = 4427011985523790713L;

	private final String errorKey;
	private final Object[] arguments;

	public TimeSeriesConfigurationException(String errorKey, Object... arguments) {
		super(new UserError(null, errorKey, arguments).getMessage());
		this.errorKey = errorKey;
		this.arguments = arguments;
	}

	/**
	 * Returns the user error with this exception's key and arguments for the given operator.
	 */
	public UserError getUserError(Operator operator) {
		return new UserError(operator, errorKey, arguments);
	}
}
