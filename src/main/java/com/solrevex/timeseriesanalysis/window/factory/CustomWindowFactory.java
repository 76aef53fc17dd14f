package com.solrevex.timeseriesanalysis.window.factory;

import com.solrevex.timeseriesanalysis.datamodel.exception.IllegalSeriesLengthException;
import com.solrevex.timeseriesanalysis.exception.ArgumentIsEmptyException;
import com.solrevex.timeseriesanalysis.exception.ArgumentIsNullException;
import com.solrevex.timeseriesanalysis.exception.IndexArgumentsDontMatchException;
import com.solrevex.timeseriesanalysis.window.ArrayIndicesWindow;
import com.solrevex.timeseriesanalysis.window.RealIndexWindow;
import com.solrevex.timeseriesanalysis.window.TimeIndexWindow;
import com.solrevex.timeseriesanalysis.window.Window;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.math3.util.Pair;

/**
 * A factory to create a list of windows with a custom configuration. Can be used to, e.g., create a valid window
 * configuration with a sliding window approach.
 *
 */
public class CustomWindowFactory {

	/**
	 * Creates a list of windows that consist of the given lists of edges. This method checks for valid window combinations.
	 * The lists have to have the same size or the horizon list has to be {@code null} or empty. Both lists are sorted by
	 * the start of the edges before the windows are created. A horizon window must not start before the end of its
	 * training window.
	 *
	 * @param trainingEdgesList
	 *            the edges that define the training windows. The first element has to be the start of the edge, the
	 *            second the end of the edge.
	 * @param horizonEdgesList
	 *            the edges that define the horizon windows. The first element has to be the start of the edge, the
	 *            second the end of the edge.
	 * @param <I>
	 *            index type
	 * @return a list of windows where the elements of training edges list are mapped to odd indices of the window and the
	 *         elements of the horizon edges list are mapped to even indices. Throws an exception if the training
	 *         edges list is {@code null} or empty.
	 */
	public <I extends Comparable<I> & Serializable> List<Window<I>>
			fromListOfEdges(List<Pair<I, I>> trainingEdgesList, List<Pair<I, I>> horizonEdgesList) {
		checkArguments(trainingEdgesList, "list of edges");

		List<Pair<I, I>> currentTrainingEdgesList = new ArrayList<>(trainingEdgesList);
		// The list is copied before sorting so the caller's list keeps its order. Only the start
		// is compared, so ends are never checked against each other, and edges with equal starts
		// keep their given order because List.sort is stable.
		currentTrainingEdgesList.sort(Comparator.comparing(Pair::getFirst));
		// A null or empty horizon list means no horizons, not a size mismatch.
		boolean addHorizon = horizonEdgesList != null && !horizonEdgesList.isEmpty();
		List<Pair<I, I>> currentHorizonEdgesList = null;
		if (addHorizon) {
			currentHorizonEdgesList = new ArrayList<>(horizonEdgesList);
			currentHorizonEdgesList.sort(Comparator.comparing(Pair::getFirst));
			// The sizes must match because each training edge takes the horizon edge at the same
			// sorted index.
			if (currentTrainingEdgesList.size() != currentHorizonEdgesList.size()) {
				throw new IllegalSeriesLengthException("list of training edges", "list of horizon edges");
			}
		}

		List<Window<I>> result = new ArrayList<>();

		int i = 0;
		// create the list of windows
		for (Pair<I, I> trainingEdges : currentTrainingEdgesList) {

			// The training window goes in before its horizon, so with horizons the result
			// alternates training, horizon, training... (zero-based 0, 2, 4... are training).
			// Without horizons, it holds only training windows.
			result.add(createWindow(trainingEdges.getFirst(), trainingEdges.getSecond()));

			if (addHorizon) {
				// Horizons are paired by position after both lists are sorted on their own, not by
				// their original order. The check below throws only when the horizon starts before
				// the training end, so a horizon may begin exactly at that end.
				Pair<I, I> horizonEdges = currentHorizonEdgesList.get(i);

				// check training horizon overlap
				if (horizonEdges.getFirst().compareTo(trainingEdges.getSecond()) < 0) {
					throw new IllegalArgumentException("Provided horizon window ("
							+ horizonEdges.getFirst() + "," + horizonEdges.getSecond()
							+ ") starts in the training window (" + trainingEdges.getFirst()
							+ "," + trainingEdges.getSecond() + ").");
				}

				// add horizon window
				result.add(createWindow(horizonEdges.getFirst(), horizonEdges.getSecond()));
			}

			i++;
		}

		return result;
	}

	/**
	 * Creates a list of windows that consist of the given list of start values and the end value. This method checks for
	 * valid window combinations. The edges built from the start values and the end value do not overlap. The start values
	 * are sorted before the windows are created and the end value has to be larger than all of them.
	 *
	 * @param trainingStartValues
	 *            the start values of the training windows
	 * @param endValue
	 *            the end value of the list of windows
	 * @param <I>
	 *            index type
	 * @return a list of windows, each starting at one of the training start values and ending at the next start value
	 *         or, for the last one, at the end value. Throws an exception if the training start values list is
	 *         {@code null} or empty.
	 */
	public <I extends Comparable<I> & Serializable> List<Window<I>>
			fromListOfStartValues(List<I> trainingStartValues, I endValue) {

		// check that the arguments are not null or empty
		checkArguments(trainingStartValues, "training start values");
		checkArguments(endValue, "end value");

		// After sorting, the last element is the largest start. For starts [5, 1, 3] and end 9,
		// the edges are (1,3),(3,5),(5,9).
		List<I> currentStartValues = new ArrayList<>(trainingStartValues);
		currentStartValues.sort(Comparator.naturalOrder());

		// check that the end value is larger than the largest start value
		if (currentStartValues.get(currentStartValues.size() - 1).compareTo(endValue) >= 0) {
			// An end equal to the largest start is also rejected, so no window has zero length.
			throw new IllegalArgumentException(
					"End value is smaller than the largest training start value.");
		}

		// add endValue to the list to calculate the edges
		currentStartValues.add(endValue);

		List<Pair<I, I>> trainingEdgesList = new ArrayList<>();

		// method parameter are the edges (start, end), calculate them first
		for (int i = 0; i < currentStartValues.size() - 1; i++) {
			trainingEdgesList.add(new Pair<>(currentStartValues.get(i), currentStartValues.get(i + 1)));
		}

		// Passing null means no horizon windows are added.
		return this.fromListOfEdges(trainingEdgesList, null);
	}

	/**
	 * Creates a list of windows that consist of the given lists of start values and the end value. This method checks
	 * for valid window combinations. The start values are sorted before the windows are created. Both lists have to
	 * have the same size.
	 *
	 * For each index i, a training window will be generated that starts with the i-th trainingStartValue and ends with
	 * the i-th horizonStartValue. Additionally, a horizon window will be added, that starts with the i-th
	 * horizonStartValue and ends with the (i+1)-th trainingStartValue. For the last horizonStartValue (i.e. highest
	 * index), the endValue is used to close the last horizon window.
	 *
	 * @param trainingStartValues
	 *            the start values of the training windows
	 * @param horizonStartValues
	 *            the start values of the horizon windows
	 * @param endValue
	 *            the end value of the list of windows
	 * @param <I>
	 *            index type
	 * @return a list of windows where the training windows are at the odd positions and the horizon windows at the
	 *         even positions. Throws an exception if one of the start values lists is {@code null} or empty.
	 */
	public <I extends Comparable<I> & Serializable> List<Window<I>> fromListOfStartValues(List<I> trainingStartValues,
			List<I> horizonStartValues, I endValue) {
		// check that the arguments are not null or empty
		checkArguments(trainingStartValues, "training start values");
		checkArguments(horizonStartValues, "horizon start values");
		checkArguments(endValue, "end value");

		List<I> currentStartValues = new ArrayList<>(trainingStartValues);
		List<I> currentHorizonStartValues = new ArrayList<>(horizonStartValues);

		// Each list is sorted on its own, so the i-th training start pairs with the i-th horizon
		// start whatever the input order.
		currentStartValues.sort(Comparator.naturalOrder());
		currentHorizonStartValues.sort(Comparator.naturalOrder());

		// check the size of the start values list
		if (currentStartValues.size() != currentHorizonStartValues.size()) {
			throw new IllegalSeriesLengthException("training start values", "horizon start values");
		}

		// check that the end value is larger than the largest horizon start value
		if (currentHorizonStartValues.get(currentHorizonStartValues.size() - 1).compareTo(endValue) >= 0) {
			throw new IllegalArgumentException(
					"End value is smaller than the largest horizon start value.");
		}

		// add endValue to the list to calculate the edges
		currentStartValues.add(endValue);
		// The end was appended only to the training starts. The loop runs once per horizon start
		// and reads training start i+1, which is the end value on the last pass.
		List<Pair<I, I>> trainingEdgesList = new ArrayList<>();
		List<Pair<I, I>> horizonEdgesList = new ArrayList<>();

		// method parameter are the edges (start, end), calculate them first
		for (int i = 0; i < currentStartValues.size() - 1; i++) {
			// Both checks are strict, so equal values throw. For training [0, 10], horizon [6, 14]
			// and end 20, the training edges are (0,6),(10,14) and the horizon edges are
			// (6,10),(14,20).
			if (currentHorizonStartValues.get(i).compareTo(currentStartValues.get(i)) <= 0) {
				throw new IndexArgumentsDontMatchException("start of training window",
						"start of horizon window", IndexArgumentsDontMatchException.MisMatchType.LARGER_EQUAL);
			}
			trainingEdgesList.add(new Pair<>(currentStartValues.get(i), currentHorizonStartValues.get(i)));
			if (currentStartValues.get(i + 1).compareTo(currentHorizonStartValues.get(i)) <= 0) {
				throw new IndexArgumentsDontMatchException("start of horizon window",
						"start of next training window", IndexArgumentsDontMatchException.MisMatchType.LARGER_EQUAL);
			}
			horizonEdgesList.add(new Pair<>(currentHorizonStartValues.get(i), currentStartValues.get(i + 1)));
		}

		return this.fromListOfEdges(trainingEdgesList, horizonEdgesList);
	}

	/**
	 * Creates a concrete window for the given Window edges.
	 *
	 * @param <I>   the indext type of the window
	 * @param start the start of the window
	 * @param end   the end of the window
	 * @return a new window of the matching type containing the provided edges
	 */
	@SuppressWarnings({"unchecked", "WeakerAccess"})
	private <I extends Comparable<I> & Serializable> Window<I> createWindow(I start, I end) {
		// Only the start's runtime class picks the window type, and the end is cast to that same
		// class. Any type other than Double, Instant or Integer is rejected.
		if (start instanceof Double) {
			return (Window<I>) new RealIndexWindow((Double) start, (Double) end);
		} else if (start instanceof Instant) {
			return (Window<I>) new TimeIndexWindow((Instant) start, (Instant) end);
		} else if (start instanceof Integer) {
			return (Window<I>) new ArrayIndicesWindow((Integer) start, (Integer) end);
		} else {
			throw new IllegalArgumentException("Can only create Windows for Double, Instant or Integer");
		}
	}

	/**
	 * Checks if the given object and optional the list it represents is null or empty. Throws the respective exception
	 * if it is.
	 * @param object
	 * 			the object to check
	 * @param objectName
	 * 			the name of the object to check for more verbose exceptions
	 */
	private void checkArguments(Object object, String objectName) {
		if (object == null) {
			throw new ArgumentIsNullException(objectName);
		}

		// Objects that are not lists are only checked for null. A list's elements are not checked.
		if (object instanceof List) {
			List<?> list = (List<?>) object;
			if (list.isEmpty()) {
				throw new ArgumentIsEmptyException(objectName);
			}
		}
	}
}
