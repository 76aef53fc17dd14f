// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

import com.solrevex.operator.learner.PredictionModel;
import com.solrevex.operator.ports.InputPort;

public class PredictionModelMetaData extends ModelMetaData {

    private final Class<? extends PredictionModel> objectClass;

    public PredictionModelMetaData(Class<? extends PredictionModel> c, ExampleSetMetaData trainingSetMetaData) {
        super(c, trainingSetMetaData);
        this.objectClass = c;
    }

    public Class<? extends PredictionModel> getObjectClass() {
        return objectClass;
    }

    @Override
    protected ExampleSetMetaData applyEffects(ExampleSetMetaData emd, InputPort port) {
        AttributeMetaData label = getLabel();
        if (label != null) {
            emd.addAttribute(new AttributeMetaData("prediction(" + label.getName() + ")", label.getValueType(),
                    AttributeMetaData.PREDICTION));
        }
        return emd;
    }

    @Override
    public String getDescription() {
        AttributeMetaData label = getLabel();
        return super.getDescription() + " predicting " + (label == null ? null : label.getName());
    }

    @Override
    public PredictionModelMetaData clone() {
        return (PredictionModelMetaData) super.clone();
    }

    private AttributeMetaData getLabel() {
        ExampleSetMetaData training = getTrainingSetMetaData();
        if (training == null) {
            return null;
        }
        for (AttributeMetaData amd : training.getAllAttributes()) {
            if (AttributeMetaData.LABEL.equals(amd.getRole())) {
                return amd;
            }
        }
        return null;
    }
}
