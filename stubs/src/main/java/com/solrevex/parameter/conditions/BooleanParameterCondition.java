// Stand-in for the SolreVex host.
package com.solrevex.parameter.conditions;

import com.solrevex.operator.Operator;

public class BooleanParameterCondition extends ParameterCondition {

    public BooleanParameterCondition(Operator handler, String conditionParameter, boolean becomeMandatory,
            boolean conditionValue) {
        super(handler, becomeMandatory);
    }
}
