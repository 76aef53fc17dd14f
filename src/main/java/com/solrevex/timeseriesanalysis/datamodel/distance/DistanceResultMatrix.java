package com.solrevex.timeseriesanalysis.datamodel.distance;

import java.util.HashMap;
import java.util.Map;

/**
 * A symmetric matrix of distances between named objects. The diagonal is 0.
 */
public class DistanceResultMatrix {

    private final Map<String, Integer> positions = new HashMap<>();
    private final double[][] distances;

    /**
     * Creates a matrix for the given names with all distances 0.
     */
    public DistanceResultMatrix(String[] names) {
        for (int i = 0; i < names.length; i++) {
            positions.put(names[i], i);
        }
        this.distances = new double[names.length][names.length];
    }

    /**
     * Sets the distance between the i-th and the j-th name, in both directions.
     */
    public void setDistance(int i, int j, double distance) {
        distances[i][j] = distance;
        distances[j][i] = distance;
    }

    /**
     * Returns the distance between the two names.
     */
    public double getDistance(String from, String to) {
        return distances[getPosition(from)][getPosition(to)];
    }

    private int getPosition(String name) {
        Integer position = positions.get(name);
        if (position == null) {
            throw new IllegalArgumentException("Provided name " + name + " is not in the matrix.");
        }
        return position;
    }
}
