// Stand-in for the SolreVex host.
package com.solrevex.operator;

public class OperatorChain extends Operator {

    public OperatorChain(OperatorDescription description, String... subprocessNames) {
        super(description);
    }
}
