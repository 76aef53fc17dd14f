package com.solrevex.timeseriesanalysis.exception;

import com.solrevex.timeseriesanalysis.datamodel.exception.SeriesContainsInvalidValuesException;

/**
 * Will be thrown if invalid values would be provided to a method. Exception will provide the argument name which is
 * invalid. Various invalid values are possible. To identify them, see the type definition
 * {@link SeriesContainsInvalidValuesException.InvalidValuesType}
 */
public class InvalidValueException extends IllegalArgumentException {

    private static final long serialVersionUID = -1073263125916752186L;

    private final String argumentName;
    private final SeriesContainsInvalidValuesException.InvalidValuesType invalidValuesType;

    /**
     * The message is built before the fields are assigned, because super must come first. A null
     * type fails in createMessage before anything is stored.
     */
    public InvalidValueException(String argumentName, SeriesContainsInvalidValuesException.InvalidValuesType type) {
        super(createMessage(argumentName, type));

        this.argumentName = argumentName;
        this.invalidValuesType = type;
    }

    public InvalidValueException(final String argumentName
            , final SeriesContainsInvalidValuesException.InvalidValuesType type
            , final Throwable cause) {
        super(createMessage(argumentName, type), cause);

        this.argumentName = argumentName;
        this.invalidValuesType = type;
    }

    public String getArgumentName() {
        return argumentName;
    }

    public SeriesContainsInvalidValuesException.InvalidValuesType getType() {
        return invalidValuesType;
    }

    /**
     * Static, because it runs inside the super call. Yields "Provided <argumentName> is <type>."
     * with the type's toString.
     */
    private static String createMessage(final String argumentName
            , final SeriesContainsInvalidValuesException.InvalidValuesType type) {
        return "Provided " + argumentName + " is " + type.toString() + ".";
    }
}
