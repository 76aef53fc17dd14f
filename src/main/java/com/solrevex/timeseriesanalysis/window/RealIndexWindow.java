package com.solrevex.timeseriesanalysis.window;

/**
 * A window over a real-valued index.
 */
public class RealIndexWindow extends Window<Double> {

	/**
	 * Creates a window from start (inclusive) to end (exclusive).
	 */
	public RealIndexWindow(Double start, Double end) {
		super(start, end);
	}
}
