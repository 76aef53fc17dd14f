// Stand-in for the SolreVex host.
package com.solrevex.operator.ports;

import com.solrevex.operator.IOObject;
import com.solrevex.operator.UserError;

public class InputPort extends Port<InputPort, InputPort> {

    private IOObject data;
    private Object metaData;

    public InputPort() {
    }

    public void setData(IOObject data) {
        this.data = data;
    }

    public void setMetaData(Object metaData) {
        this.metaData = metaData;
    }

    /** Returns the metadata if it is an instance of the type, else null. */
    public <T> T getMetaDataAsOrNull(Class<T> type) {
        return type.isInstance(metaData) ? type.cast(metaData) : null;
    }

    public <T extends IOObject> T getData(Class<T> type) throws UserError {
        return type.cast(data);
    }
}
