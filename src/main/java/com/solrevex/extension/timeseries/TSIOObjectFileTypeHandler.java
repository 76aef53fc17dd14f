/*
 * Holds the JSON file handler for forecast models. One shared handler instance maps
 * AbstractForecastModel objects to JsonForecastModelEntry entries under a fixed suffix, and the
 * plugin init registers that instance.
 */
package com.solrevex.extension.timeseries;

import com.solrevex.extension.timeseries.operator.forecast.AbstractForecastModel;
import com.solrevex.extension.timeseries.operator.forecast.JsonForecastModelEntry;
import com.solrevex.repository.versioned.JsonStorableIOObjectHandler;

/**
 * Holds the file type handlers for the time series IOObjects.
 */
public final class TSIOObjectFileTypeHandler {


	/**
	 * Public constant, also returned by the handler's getSuffix.
	 */
	public static final String TS_FORECAST_MODEL_SUFFIX = "ts_forecast_model";

	private TSIOObjectFileTypeHandler() {
	}

	/**
	 * File handler for JSON {@link AbstractForecastModel}
	 */
	final static class ForecastModelHandler
			extends JsonStorableIOObjectHandler<AbstractForecastModel, JsonForecastModelEntry> {

		/**
		 * Built eagerly; the private constructor keeps it the only instance.
		 */
		final static ForecastModelHandler INSTANCE = new ForecastModelHandler();

		private ForecastModelHandler() {
			super();
		}

		@Override
		public Class<JsonForecastModelEntry> getEntryType() {
			return JsonForecastModelEntry.class;
		}

		@Override
		public String getSuffix() {
			return TS_FORECAST_MODEL_SUFFIX;
		}

		@Override
		public Class<AbstractForecastModel> getIOOClass() {
			return AbstractForecastModel.class;
		}
	}
}
