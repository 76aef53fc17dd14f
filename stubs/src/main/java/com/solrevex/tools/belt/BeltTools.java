// Stand-in for the SolreVex host.
package com.solrevex.tools.belt;

import com.solrevex.belt.execution.Context;
import com.solrevex.operator.Operator;

public class BeltTools {

    public static Context getContext(Operator operator) {
        return new Context();
    }
}
