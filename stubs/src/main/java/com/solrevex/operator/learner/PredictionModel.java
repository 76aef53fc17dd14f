// Stand-in for the SolreVex host.
package com.solrevex.operator.learner;

import com.solrevex.example.ExampleSet;
import com.solrevex.operator.Model;

public abstract class PredictionModel implements Model {

    private final ExampleSet trainingHeader;

    protected PredictionModel(ExampleSet trainingHeader) {
        this.trainingHeader = trainingHeader;
    }

    public ExampleSet getTrainingHeader() {
        return trainingHeader;
    }
}
