// Stand-in for the SolreVex host.
package com.solrevex.parameter.conditions;

import com.solrevex.operator.Operator;

public class OrParameterCondition extends ParameterCondition {

    /**
     * The conditions argument is ignored here, unlike the host class, which combines them.
     */
    public OrParameterCondition(Operator handler, boolean becomeMandatory, ParameterCondition... conditions) {
        super(handler, becomeMandatory);
    }
}
