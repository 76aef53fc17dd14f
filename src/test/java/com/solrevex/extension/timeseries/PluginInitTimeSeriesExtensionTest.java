/*
 * Checks two start-up facts of the time series extension. Loading its init class fails with a
 * security error saying the licence manager is not loaded from a signed jar. The forecast model
 * handler, once registered, is found under the suffix "ts_forecast_model" with the forecast model
 * class and the JSON entry type.
 */
package com.solrevex.extension.timeseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solrevex.extension.timeseries.operator.forecast.AbstractForecastModel;
import com.solrevex.extension.timeseries.operator.forecast.JsonForecastModelEntry;
import com.solrevex.repository.versioned.JsonStorableIOObjectHandler;
import org.junit.Test;

public class PluginInitTimeSeriesExtensionTest {

	@Test
	public void jarCheckRefusesUnsignedClasses() {
		Throwable error = null;
		// Throwable is caught because Class.forName runs static initialization, and failures there
		// arrive as errors rather than exceptions.
		try {
			Class.forName("com.solrevex.extension.timeseries.PluginInitTimeSeriesExtension");
		} catch (Throwable t) {
			error = t;
		}
		assertNotNull("the licence check must stay in force", error);
		StringBuilder chain = new StringBuilder();
		// The whole cause chain is joined, so the expected message is found however deeply it is
		// wrapped.
		for (Throwable t = error; t != null; t = t.getCause()) {
			chain.append(t).append('\n');
		}
		assertTrue(chain.toString(), chain.toString().contains("GeneralSecurityException: Class "
				+ "com.solrevex.license.LicenseManager is not loaded from a signed jar."));
	}

	@Test
	public void forecastModelHandlerRegistersUnderItsSuffix() {
		TSIOObjectFileTypeHandler.ForecastModelHandler.INSTANCE.registerForSaaS();
		JsonStorableIOObjectHandler<?, ?> handler = JsonStorableIOObjectHandler.getHandler("ts_forecast_model");
		assertSame(TSIOObjectFileTypeHandler.ForecastModelHandler.INSTANCE, handler);
		assertEquals(AbstractForecastModel.class, handler.getIOOClass());
		assertEquals(JsonForecastModelEntry.class, handler.getEntryType());
	}
}
