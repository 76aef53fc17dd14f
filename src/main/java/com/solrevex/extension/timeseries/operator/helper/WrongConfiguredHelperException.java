package com.solrevex.extension.timeseries.operator.helper;

/**
 * Thrown when an operator builds a helper that does not fit its configuration.
 */
public class WrongConfiguredHelperException extends Exception {

	private static final long serialVersionUID = 1164393214707447502L;
}
