// Stand-in for the SolreVex host.
package com.solrevex.parameter;

public class ParameterTypeCategory extends ParameterType {

    public ParameterTypeCategory(String key, String description, String[] categories, int defaultValue, boolean expert) {
        super(key, description);
        setExpert(expert);
    }
}
