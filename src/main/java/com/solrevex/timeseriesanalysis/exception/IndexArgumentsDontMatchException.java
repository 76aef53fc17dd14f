package com.solrevex.timeseriesanalysis.exception;

/**
 * Will be thrown if two provided index arguments are not in the required relation to each other.
 */
public class IndexArgumentsDontMatchException extends IllegalArgumentException {

    private static final long serialVersionUID = 2915063741846602197L;

    /**
     * The ways two index arguments can fail to match. toString returns the text used in the message.
     */
    public enum MisMatchType {
        LARGER_EQUAL("larger than or equal to");

        private final String text;

        MisMatchType(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Creates the exception with the message "Provided <first> is <type> <second>.".
     */
    public IndexArgumentsDontMatchException(String first, String second, MisMatchType type) {
        super("Provided " + first + " is " + type + " " + second + ".");
    }
}
