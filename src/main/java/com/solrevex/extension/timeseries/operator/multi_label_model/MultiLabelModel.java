package com.solrevex.extension.timeseries.operator.multi_label_model;

import com.solrevex.operator.Model;
import com.solrevex.operator.learner.PredictionModel;

import java.util.LinkedHashMap;

/**
 * A model holding one prediction model for each label attribute, keyed by the label's name.
 */
public class MultiLabelModel implements Model {

	private final LinkedHashMap<String, PredictionModel> labelModelMap;

	public MultiLabelModel(LinkedHashMap<String, PredictionModel> labelModelMap) {
		this.labelModelMap = labelModelMap;
	}

	public LinkedHashMap<String, PredictionModel> getLabelModelMap() {
		return labelModelMap;
	}
}
