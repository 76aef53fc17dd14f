// Stand-in for the SolreVex host.
package com.solrevex.parameter.conditions;

import com.solrevex.operator.Operator;

public abstract class ParameterCondition {

    public ParameterCondition(Operator handler, boolean becomeMandatory) {
    }
}
