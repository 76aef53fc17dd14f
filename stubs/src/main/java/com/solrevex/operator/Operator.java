// Stand-in for the SolreVex host.
package com.solrevex.operator;

import com.solrevex.parameter.UndefinedParameterError;

import java.util.HashMap;
import java.util.Map;

public class Operator {

    private final Map<String, String> parameters = new HashMap<>();

    public Operator(OperatorDescription description) {
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameterAsString(String key) throws UndefinedParameterError {
        if (!parameters.containsKey(key)) {
            throw new UndefinedParameterError(this, key);
        }
        return parameters.get(key);
    }
}
