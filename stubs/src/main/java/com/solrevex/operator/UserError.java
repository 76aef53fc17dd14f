// Stand-in for the SolreVex host.
package com.solrevex.operator;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class UserError extends Exception {

    private static final long serialVersionUID = 1L;

    public UserError(Operator operator, String key, Object... arguments) {
        super(formatMessage(key, arguments));
    }

    /** Formats the message for the key from the extension's user error bundle. */
    public static String formatMessage(String key, Object... args) {
        ResourceBundle bundle = ResourceBundle.getBundle("com.solrevex.extension.timeseries.resources.i18n.UserErrorMessages");
        return MessageFormat.format(bundle.getString(key), args);
    }
}
