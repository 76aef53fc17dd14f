/*
 * Exception carrying a forecast model name and a message, both kept in fields; getMessage returns
 * the stored message rather than one passed to the superclass.
 */
package com.solrevex.timeseriesanalysis.exception;

public class ForecastTrainException extends IllegalArgumentException {

    private static final long serialVersionUID = 1935855952016151410L;
    private final String forecastModelName;
    private final String message;

    public ForecastTrainException(String forecastModelName, String message) {
        this.forecastModelName = forecastModelName;
        this.message = message;
    }

    public String getForecastModelName() {
        return forecastModelName;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
