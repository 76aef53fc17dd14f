// Stand-in for the SolreVex host.
package com.solrevex.belt.table;

import com.solrevex.belt.column.Column;

import java.util.LinkedHashMap;
import java.util.Map;

public class Table {

    private final Map<String, Column> columns;

    public Table(Map<String, Column> columns) {
        this.columns = new LinkedHashMap<>(columns);
    }

    public boolean contains(String label) {
        return columns.containsKey(label);
    }

    public Column column(String label) {
        return columns.get(label);
    }
}
