/*
 * Entry points for the time series extension. Loading the class first passes several classes to
 * JarVerifier.verify in its static block. initPlugin then registers the sample repository, the
 * meta data class for multi-label models, the JSON-storable criterion and model classes, and the
 * forecast model file handler. The GUI, final-check and plugin-manager hooks do nothing, and
 * useExtensionTreeRoot answers false.
 */
package com.solrevex.extension.timeseries;

import com.solrevex.SolreVex;
import com.solrevex.extension.concurrency.PluginInitConcurrency;
import com.solrevex.extension.timeseries.metadata.MultiLabelModelMetaData;
import com.solrevex.extension.timeseries.operator.forecast.arima.ArimaModel;
import com.solrevex.extension.timeseries.operator.forecast.arima.InformationCriterion;
import com.solrevex.extension.timeseries.operator.forecast.defaultforecast.DefaultForecastModel;
import com.solrevex.extension.timeseries.operator.forecast.functionseasonal.FunctionAndSeasonalForecastModel;
import com.solrevex.extension.timeseries.operator.forecast.holt_winters.HoltWintersModel;
import com.solrevex.extension.timeseries.operator.multi_label_model.MultiHorizonForecastModel;
import com.solrevex.extension.timeseries.operator.multi_label_model.MultiLabelModel;
import com.solrevex.extension.timeseries.operator.windowing.WindowingModel;
import com.solrevex.gui.MainFrame;
import com.solrevex.license.LicenseManagerRegistry;
import com.solrevex.license.verification.JarVerifier;
import com.solrevex.operator.ports.metadata.MetaDataFactory;
import com.solrevex.repository.RepositoryManager;
import com.solrevex.repository.versioned.JsonStorableIOObjectResolver;

import java.security.GeneralSecurityException;

public final class PluginInitTimeSeriesExtension {

	/**
	 * Verify some classes
	 */
	static {
		// A GeneralSecurityException is wrapped unchecked, so class initialization fails and every
		// later use of this class fails too, before any hook can run.
		try {
			JarVerifier.verify(LicenseManagerRegistry.INSTANCE.get().getClass(), SolreVex.class,
					PluginInitConcurrency.class, PluginInitTimeSeriesExtension.class);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only static hooks are exposed, so there are no instances.
	 */
	private PluginInitTimeSeriesExtension() {
	}

	/**
	 * Initializes this extension.
	 */
	public static void initPlugin() {
		RepositoryManager.registerExtensionSamples("rmx_time_series", "Time Series");

		// Pairs MultiLabelModel with MultiLabelModelMetaData in the meta data factory.
		MetaDataFactory.registerIOObjectMetaData(MultiLabelModel.class, MultiLabelModelMetaData.class);

		// These register the three information criteria, then the forecast, multi-label,
		// multi-horizon and windowing models. A model class left out of this list is not
		// registered with the JSON resolver.
		JsonStorableIOObjectResolver.INSTANCE.register(InformationCriterion.AkaikesInformationCriterion.class);
		JsonStorableIOObjectResolver.INSTANCE.register(InformationCriterion.BayesianInformationCriterion.class);
		JsonStorableIOObjectResolver.INSTANCE.register(InformationCriterion.CorrectedAkaikesInformationCriterion.class);
		JsonStorableIOObjectResolver.INSTANCE.register(ArimaModel.class);
		JsonStorableIOObjectResolver.INSTANCE.register(DefaultForecastModel.class);
		JsonStorableIOObjectResolver.INSTANCE.register(HoltWintersModel.class);
		JsonStorableIOObjectResolver.INSTANCE.register(FunctionAndSeasonalForecastModel.class);
		JsonStorableIOObjectResolver.INSTANCE.register(MultiLabelModel.class);
		JsonStorableIOObjectResolver.INSTANCE.register(MultiHorizonForecastModel.class);
		JsonStorableIOObjectResolver.INSTANCE.register(WindowingModel.class);

		// Registers the single shared forecast model handler, which ties AbstractForecastModel to
		// JSON entries stored with the ts_forecast_model suffix.
		TSIOObjectFileTypeHandler.ForecastModelHandler.INSTANCE.registerForSaaS();
	}

	/**
	 * GUI initialization hook; this extension does not change the GUI.
	 *
	 * @param mainframe The SolreVex GUI
	 */
	public static void initGui(MainFrame mainframe) {
	}

	/**
	 * Final checks hook; nothing to do for this extension.
	 */
	public static void initFinalChecks() {
	}

	/**
	 * Plugin manager hook; nothing to do for this extension.
	 */
	public static void initPluginManager() {
	}

	/**
	 * @return {@link Boolean#FALSE}, the piped tree-root is not used
	 */
	public static Boolean useExtensionTreeRoot() {
		return Boolean.FALSE;
	}
}
