package com.solrevex.extension.timeseries.operator.multi_label_model;

import com.solrevex.operator.learner.PredictionModel;

import java.util.LinkedHashMap;

/**
 * A multi label model forecasting several horizon steps, one prediction model for each of them.
 */
public class MultiHorizonForecastModel extends MultiLabelModel {

	public MultiHorizonForecastModel(LinkedHashMap<String, PredictionModel> labelModelMap) {
		super(labelModelMap);
	}
}
