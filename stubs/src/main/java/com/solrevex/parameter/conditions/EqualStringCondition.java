// Stand-in for the SolreVex host.
package com.solrevex.parameter.conditions;

import com.solrevex.operator.Operator;

public class EqualStringCondition extends ParameterCondition {

    public EqualStringCondition(Operator handler, String conditionParameter, boolean becomeMandatory, String... types) {
        super(handler, becomeMandatory);
    }
}
