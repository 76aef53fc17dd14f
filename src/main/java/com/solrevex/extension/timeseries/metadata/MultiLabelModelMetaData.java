/*
 * Meta data for a model holding one prediction model per label attribute, kept as an ordered map
 * from label name to that model's meta data. It is built either from a trained MultiLabelModel or
 * from label attribute meta data plus one prediction model type. Applying it chains each per-label
 * model's effects over the example set meta data in map order, resetting the label after each
 * step. Clones get their own map of cloned entries.
 */
package com.solrevex.extension.timeseries.metadata;

import com.solrevex.extension.timeseries.operator.multi_label_model.MultiLabelHelper;
import com.solrevex.extension.timeseries.operator.multi_label_model.MultiLabelModel;
import com.solrevex.operator.learner.PredictionModel;
import com.solrevex.operator.ports.InputPort;
import com.solrevex.operator.ports.metadata.AttributeMetaData;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;
import com.solrevex.operator.ports.metadata.ModelMetaData;
import com.solrevex.operator.ports.metadata.PredictionModelMetaData;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class MultiLabelModelMetaData extends ModelMetaData {

	/**
	 * UID for serialization
	 */
	private static final long serialVersionUID = -2548056719624102086L;

	/**
	 * Insertion order sets the order used by applyEffects and getDescription. It stays null after
	 * the no-argument and ExampleSetMetaData constructors.
	 */
	protected LinkedHashMap<String, PredictionModelMetaData> labelModelMap;

	public MultiLabelModelMetaData() {
	}

	public MultiLabelModelMetaData(ExampleSetMetaData emd) {
		super(MultiLabelModel.class, emd);
	}

	public MultiLabelModelMetaData(MultiLabelModel model, boolean shortend) {
		super(model, shortend);
		labelModelMap = new LinkedHashMap<>();
		// Adds one entry per label model of the trained model, built from that model's class and
		// its training header.
		for (Map.Entry<String, PredictionModel> entry : model.getLabelModelMap().entrySet()) {
			labelModelMap.put(entry.getKey(), new PredictionModelMetaData(entry.getValue().getClass(),
					new ExampleSetMetaData(entry.getValue().getTrainingHeader())));
		}
	}

	public MultiLabelModelMetaData(Collection<AttributeMetaData> labelAttributes, ExampleSetMetaData emd,
								   PredictionModelMetaData predictionModel) {
		super(MultiLabelModel.class, emd);
		labelModelMap = new LinkedHashMap<>();

		// Every label gets the same prediction model class; only the label set in each copy of emd
		// differs.
		Class<? extends PredictionModel> predictionModelClass = predictionModel.getObjectClass();

		for (AttributeMetaData amd : labelAttributes) {
			PredictionModelMetaData pmmd = new PredictionModelMetaData(predictionModelClass,
					MultiLabelHelper.setLabelMetaData(amd.getName(), emd.clone()));
			labelModelMap.put(amd.getName(), pmmd);
		}
	}

	@Override
	protected ExampleSetMetaData applyEffects(ExampleSetMetaData emd, InputPort inputPort) {
		// Without a map, as after the two shorter constructors, the meta data passes through
		// unchanged.
		if (labelModelMap == null) {
			return emd;
		}

		for (Map.Entry<String, PredictionModelMetaData> entry : labelModelMap.entrySet()) {
			PredictionModelMetaData model = entry.getValue();
			// Each step works on the previous step's output, so with labels a then b, b's model
			// sees emd already changed by a's model and reset for a.
			emd = model.apply(emd, inputPort);

			// Reset label attribute and remove other prediction attributes
			emd = MultiLabelHelper.resetPredictionMetaData(entry.getKey(), emd);

		}
		return emd;
	}

	@Override
	public String getDescription() {
		if (labelModelMap == null) {
			return super.getDescription();
		}
		// For two labels this gives the base description, then "; trained for 2 label attributes:"
		// and one line per label model.
		StringBuilder builder = new StringBuilder(super.getDescription()).append("; trained for ")
				.append(labelModelMap.size()).append(" label attributes:");
		for (PredictionModelMetaData pmmd : labelModelMap.values()) {
			builder.append("\n").append(pmmd.getDescription());
		}
		return builder.toString();
	}

	@Override
	public ModelMetaData clone() {
		MultiLabelModelMetaData clone = (MultiLabelModelMetaData) super.clone();
		// The copy gets its own map of cloned entries, so later changes to one object's per-label
		// meta data do not reach the other.
		if (labelModelMap != null) {
			LinkedHashMap<String, PredictionModelMetaData> newMap = new LinkedHashMap<>();

			for (Map.Entry<String, PredictionModelMetaData> entry : labelModelMap.entrySet()) {
				newMap.put(entry.getKey(), entry.getValue().clone());
			}

			clone.labelModelMap = newMap;
		}
		return clone;
	}

}
