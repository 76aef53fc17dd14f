// Stand-in for the SolreVex host.
package com.solrevex.belt.column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Column {

    public enum TypeId {
        REAL, INTEGER_53_BIT, NOMINAL, DATE_TIME
    }

    public static final class ColumnType {

        private final TypeId id;

        ColumnType(TypeId id) {
            this.id = id;
        }

        public TypeId id() {
            return id;
        }
    }

    private final ColumnType type;
    private final List<Object> values;

    /** REAL / INTEGER values are Numbers, DATE_TIME values Instants, NOMINAL Strings. */
    public Column(TypeId typeId, Object... values) {
        this.type = new ColumnType(typeId);
        this.values = new ArrayList<>(Arrays.asList(values));
    }

    public ColumnType type() {
        return type;
    }

    public List<Object> getValues() {
        return values;
    }
}
