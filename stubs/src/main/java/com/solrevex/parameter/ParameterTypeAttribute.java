// Stand-in for the SolreVex host.
package com.solrevex.parameter;

import com.solrevex.operator.ports.InputPort;

public class ParameterTypeAttribute extends ParameterType {

    public ParameterTypeAttribute(String key, String description, InputPort inputPort, boolean optional, boolean expert,
            int... valueTypes) {
        super(key, description);
        setExpert(expert);
    }
}
