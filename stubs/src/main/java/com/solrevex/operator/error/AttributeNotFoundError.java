// Stand-in for the SolreVex host.
package com.solrevex.operator.error;

import com.solrevex.operator.Operator;
import com.solrevex.operator.UserError;

public class AttributeNotFoundError extends UserError {

    private static final long serialVersionUID = 1L;

    public AttributeNotFoundError(Operator operator, String parameterKey, String attributeName) {
        super(operator, "missing_attribute", attributeName, parameterKey);
    }
}
