package com.solrevex.timeseriesanalysis.exception;

/**
 * Will be thrown if a provided argument is null.
 */
public class ArgumentIsNullException extends IllegalArgumentException {

    private static final long serialVersionUID = 4702318766385930412L;

    /**
     * Creates the exception with the message "Provided <argumentName> is null.".
     */
    public ArgumentIsNullException(String argumentName) {
        super("Provided " + argumentName + " is null.");
    }
}
