// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

import com.solrevex.operator.ProcessSetupError;
import com.solrevex.operator.UserError;
import com.solrevex.operator.ports.Port;

public class SimpleMetaDataError implements MetaDataError {

    private final String key;
    private final Object[] arguments;

    public SimpleMetaDataError(ProcessSetupError.Severity severity, Port<?, ?> port, String key, Object... arguments) {
        this.key = key;
        this.arguments = arguments;
    }

    @Override
    public String getMessage() {
        return UserError.formatMessage(key, arguments);
    }
}
