// Stand-in for the SolreVex host.
package com.solrevex.parameter;

import com.solrevex.parameter.conditions.ParameterCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ParameterType {

    private final String key;
    private final String description;
    private boolean expert;
    private final List<ParameterCondition> dependencyConditions = new ArrayList<>();

    public ParameterType(String key, String description) {
        this.key = key;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public boolean isExpert() {
        return expert;
    }

    public void registerDependencyCondition(ParameterCondition condition) {
        dependencyConditions.add(condition);
    }

    public Collection<ParameterCondition> getDependencyConditions() {
        return dependencyConditions;
    }
}
