package com.solrevex.timeseriesanalysis.datamodel.exception;

/**
 * Will be thrown if two provided arguments are required to have the same length but do not.
 */
public class IllegalSeriesLengthException extends IllegalArgumentException {

    private static final long serialVersionUID = -3558017492664209315L;

    /**
     * Creates the exception with the message "Provided <first> is not of the same length as <second>.".
     */
    public IllegalSeriesLengthException(String first, String second) {
        super("Provided " + first + " is not of the same length as " + second + ".");
    }
}
