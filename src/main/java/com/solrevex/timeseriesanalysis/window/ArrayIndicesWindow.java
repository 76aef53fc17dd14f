package com.solrevex.timeseriesanalysis.window;

/**
 * A window over the positions of a series, whatever its index values are.
 */
public class ArrayIndicesWindow extends Window<Integer> {

	/**
	 * Creates a window from position start (inclusive) to position end (exclusive).
	 */
	public ArrayIndicesWindow(Integer start, Integer end) {
		super(start, end);
	}

	@Override
	protected boolean isInside(int position, Object indexValue) {
		return start <= position && position < end;
	}
}
