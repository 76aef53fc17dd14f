// Stand-in for the SolreVex host.
package com.solrevex.parameter;

public class ParameterTypeLong extends ParameterType {

    public ParameterTypeLong(String key, String description, long min, long max, long defaultValue, boolean expert) {
        super(key, description);
        setExpert(expert);
    }
}
