package com.solrevex.timeseriesanalysis.datamodel.exception;

/**
 * Holds the types of invalid values a series can contain.
 */
public class SeriesContainsInvalidValuesException extends IllegalArgumentException {

    private static final long serialVersionUID = 8134620957318844706L;

    /**
     * The kinds of invalid values. toString returns the text used in messages, e.g. "Provided x is NaN.".
     */
    public enum InvalidValuesType {
        NAN("NaN"),
        INFINITE("infinite"),
        NULL("null");

        private final String text;

        InvalidValuesType(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
