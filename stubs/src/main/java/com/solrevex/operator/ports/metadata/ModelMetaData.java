// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

import com.solrevex.operator.Model;
import com.solrevex.operator.ports.InputPort;

public class ModelMetaData implements Cloneable {

    private Class<?> modelClass;
    private ExampleSetMetaData trainingSetMetaData;

    public ModelMetaData() {
    }

    public ModelMetaData(Class<? extends Model> modelClass, ExampleSetMetaData trainingSetMetaData) {
        this.modelClass = modelClass;
        this.trainingSetMetaData = trainingSetMetaData;
    }

    public ModelMetaData(Model model, boolean shortened) {
        this.modelClass = model.getClass();
    }

    public final ExampleSetMetaData apply(ExampleSetMetaData emd, InputPort port) {
        return applyEffects(emd.clone(), port);
    }

    protected ExampleSetMetaData applyEffects(ExampleSetMetaData emd, InputPort port) {
        return emd;
    }

    protected ExampleSetMetaData getTrainingSetMetaData() {
        return trainingSetMetaData;
    }

    public String getDescription() {
        return modelClass == null ? "Model" : "Model of class " + modelClass.getSimpleName();
    }

    @Override
    public ModelMetaData clone() {
        try {
            ModelMetaData copy = (ModelMetaData) super.clone();
            if (trainingSetMetaData != null) {
                copy.trainingSetMetaData = trainingSetMetaData.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
