package com.solrevex.extension.timeseries.operator.forecast.arima;

/**
 * Criterion to compare fitted ARIMA models.
 */
public abstract class InformationCriterion {

	/**
	 * Akaike's information criterion (AIC).
	 */
	public static class AkaikesInformationCriterion extends InformationCriterion {
	}

	/**
	 * The Bayesian information criterion (BIC).
	 */
	public static class BayesianInformationCriterion extends InformationCriterion {
	}

	/**
	 * Akaike's information criterion corrected for small samples (AICc).
	 */
	public static class CorrectedAkaikesInformationCriterion extends InformationCriterion {
	}
}
