// Stand-in for the SolreVex host.
package com.solrevex.tools;

public class Ontology {

    public static final int ATTRIBUTE_VALUE = 0, NOMINAL = 1, NUMERICAL = 2, INTEGER = 3, REAL = 4, DATE_TIME = 5, DATE = 6;

    public static final String[] VALUE_TYPE_NAMES = {"attribute_value", "nominal", "numeric", "integer", "real", "date_time",
        "date"};

    /** Parent of each value type; -1 for the root. */
    private static final int[] PARENTS = {-1, ATTRIBUTE_VALUE, ATTRIBUTE_VALUE, NUMERICAL, NUMERICAL, ATTRIBUTE_VALUE, DATE_TIME};

    public static final Ontology ATTRIBUTE_VALUE_TYPE = new Ontology();

    private Ontology() {
    }

    /**
     * This table covers only seven value types, fewer than the host ontology. A code outside 0 to
     * 6 matches only itself.
     */
    public boolean isA(int sub, int sup) {
        int type = sub;
        while (type >= 0 && type < PARENTS.length) {
            if (type == sup) {
                return true;
            }
            type = PARENTS[type];
        }
        return sub == sup;
    }
}
