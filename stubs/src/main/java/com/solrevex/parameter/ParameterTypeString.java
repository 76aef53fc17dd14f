// Stand-in for the SolreVex host.
package com.solrevex.parameter;

public class ParameterTypeString extends ParameterType {

    public ParameterTypeString(String key, String description, String defaultValue, boolean expert) {
        super(key, description);
        setExpert(expert);
    }
}
