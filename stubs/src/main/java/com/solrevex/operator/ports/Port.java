// Stand-in for the SolreVex host.
package com.solrevex.operator.ports;

import com.solrevex.operator.ports.metadata.MetaDataError;

import java.util.ArrayList;
import java.util.List;

public abstract class Port<T, C> {

    private final List<MetaDataError> errors = new ArrayList<>();

    public void addError(MetaDataError error) {
        errors.add(error);
    }

    public List<MetaDataError> getErrors() {
        return errors;
    }
}
