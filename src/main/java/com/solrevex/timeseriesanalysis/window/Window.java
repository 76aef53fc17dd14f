package com.solrevex.timeseriesanalysis.window;

import com.solrevex.timeseriesanalysis.datamodel.dimension.NamedSeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.dimension.interfaces.SeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.series.Series;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A half-open window [start, end) over the index of a series.
 *
 * @param <I>
 *            the type of the window edges
 */
public abstract class Window<I extends Comparable<I> & Serializable> {

	protected final I start;
	protected final I end;

	/**
	 * Creates a window from start (inclusive) to end (exclusive).
	 */
	public Window(I start, I end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Returns a new series of the positions inside this window, or null if no position is inside.
	 */
	public <J, V> ISeries<J, V> getWindowedSeries(ISeries<J, V> series) {
		int length = series.getLength();
		// The series is ordered by its index, so the positions inside form one contiguous run
		// [from, to).
		int from = 0;
		while (from < length && !isInside(from, series.getIndexValue(from))) {
			from++;
		}
		if (from == length) {
			return null;
		}
		int to = from;
		while (to < length && isInside(to, series.getIndexValue(to))) {
			to++;
		}

		List<SeriesValues<V>> windowedValues = new ArrayList<>();
		for (SeriesValues<V> values : series.getSeriesValuesList()) {
			windowedValues.add(new NamedSeriesValues<>(values.getName(), values.getValues().subList(from, to)));
		}
		return new Series<>(series.getIndexDimension().subList(from, to), windowedValues);
	}

	/**
	 * Checks by index value whether a position is inside the window. The index value has to be of type I.
	 */
	@SuppressWarnings("unchecked")
	protected boolean isInside(int position, Object indexValue) {
		return start.compareTo((I) indexValue) <= 0 && end.compareTo((I) indexValue) > 0;
	}
}
