// Stand-in for the SolreVex host.
package com.solrevex.operator.concurrency.internal;

import com.solrevex.operator.OperatorChain;
import com.solrevex.operator.OperatorDescription;

public class ParallelOperatorChain extends OperatorChain {

    public ParallelOperatorChain(OperatorDescription description, String... subprocessNames) {
        super(description, subprocessNames);
    }
}
