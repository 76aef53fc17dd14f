package com.solrevex.timeseriesanalysis.exception;

/**
 * Will be thrown if a provided argument is empty.
 */
public class ArgumentIsEmptyException extends IllegalArgumentException {

    private static final long serialVersionUID = -6227395180431972853L;

    /**
     * Creates the exception with the message "Provided <argumentName> is empty.".
     */
    public ArgumentIsEmptyException(String argumentName) {
        super("Provided " + argumentName + " is empty.");
    }
}
