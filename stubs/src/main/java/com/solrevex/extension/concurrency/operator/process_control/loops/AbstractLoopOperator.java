// Stand-in for the SolreVex host.
package com.solrevex.extension.concurrency.operator.process_control.loops;

import com.solrevex.operator.OperatorChain;
import com.solrevex.operator.OperatorDescription;

public abstract class AbstractLoopOperator<T> extends OperatorChain {

    public AbstractLoopOperator(OperatorDescription description, String... subprocessNames) {
        super(description, subprocessNames);
    }
}
