package com.solrevex.extension.timeseries.operator.multi_label_model;

import com.solrevex.operator.ports.metadata.AttributeMetaData;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;

/**
 * Adapts example set meta data to the models of single labels of a {@link MultiLabelModel}.
 */
public final class MultiLabelHelper {

	private MultiLabelHelper() {
	}

	/**
	 * Returns the given meta data with the named attribute as its label; the other label attributes are removed.
	 */
	public static ExampleSetMetaData setLabelMetaData(String labelName, ExampleSetMetaData emd) {
		emd.getAllAttributes().removeIf(amd -> AttributeMetaData.LABEL.equals(amd.getRole())
				&& !amd.getName().equals(labelName));
		AttributeMetaData label = emd.getAttributeByName(labelName);
		if (label != null) {
			label.setRole(AttributeMetaData.LABEL);
		}
		return emd;
	}

	/**
	 * After the model of one label was applied: resets the label attribute to its role, keeps the prediction of that
	 * label under a role of its own, so that the next label's model leaves it, and removes the other prediction
	 * attributes.
	 */
	public static ExampleSetMetaData resetPredictionMetaData(String labelName, ExampleSetMetaData emd) {
		String predictionName = "prediction(" + labelName + ")";
		emd.getAllAttributes().removeIf(amd -> AttributeMetaData.PREDICTION.equals(amd.getRole())
				&& !amd.getName().equals(predictionName));
		for (AttributeMetaData amd : emd.getAllAttributes()) {
			if (amd.getName().equals(labelName)) {
				amd.setRole(AttributeMetaData.LABEL);
			} else if (amd.getName().equals(predictionName)) {
				amd.setRole(AttributeMetaData.PREDICTION + "_" + labelName);
			}
		}
		return emd;
	}
}
