// Stand-in for the SolreVex host.
package com.solrevex.operator.error;

import com.solrevex.example.Attribute;
import com.solrevex.operator.Operator;
import com.solrevex.operator.UserError;
import com.solrevex.tools.Ontology;

public class AttributeWrongTypeError extends UserError {

    private static final long serialVersionUID = 1L;

    public AttributeWrongTypeError(Operator operator, Attribute attribute, int... valueTypes) {
        super(operator, "attribute_has_wrong_type", attribute.getName(), typeNames(valueTypes));
    }

    private static String typeNames(int... valueTypes) {
        StringBuilder names = new StringBuilder();
        for (int valueType : valueTypes) {
            if (names.length() > 0) {
                names.append(" or ");
            }
            names.append(Ontology.VALUE_TYPE_NAMES[valueType]);
        }
        return names.toString();
    }
}
