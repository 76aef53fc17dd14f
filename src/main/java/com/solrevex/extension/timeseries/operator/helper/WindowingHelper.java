package com.solrevex.extension.timeseries.operator.helper;

import com.solrevex.operator.Operator;
import com.solrevex.parameter.UndefinedParameterError;

/**
 * Reads the windowing parameters of the operator it is built with.
 */
public class WindowingHelper {

	/**
	 * The ways to define the windows, one for each window configuration.
	 */
	public enum UnitMethod {
		TIME("time"),
		CUSTOM("custom");

		private final String text;

		UnitMethod(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	private final Operator operator;

	public WindowingHelper(Operator operator) {
		this.operator = operator;
	}

	/**
	 * Returns whether the operator's parameter has_indices is set to true.
	 */
	public boolean hasIndicesColumn() throws TimeSeriesConfigurationException {
		try {
			return Boolean.parseBoolean(operator.getParameterAsString("has_indices"));
		} catch (UndefinedParameterError e) {
			throw new TimeSeriesConfigurationException("undefined_parameter", "has_indices");
		}
	}
}
