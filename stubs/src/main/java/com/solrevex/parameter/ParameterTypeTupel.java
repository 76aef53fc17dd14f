// Stand-in for the SolreVex host.
package com.solrevex.parameter;

public class ParameterTypeTupel extends ParameterType {

    public ParameterTypeTupel(String key, String description, ParameterType... types) {
        super(key, description);
    }

    /** Splits at the first ':' into two parts, e.g. "2:hours" -> {"2", "hours"}. */
    public static String[] transformString2Tupel(String value) {
        return value.split(":", 2);
    }
}
