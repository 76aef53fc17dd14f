// Stand-in for the SolreVex host.
package com.solrevex.parameter;

public class ParameterTypeDateFormat extends ParameterType {

    public ParameterTypeDateFormat(String key, String description, String defaultValue, boolean expert) {
        super(key, description);
        setExpert(expert);
    }
}
