package com.solrevex.timeseriesanalysis.window;

import java.time.Instant;

/**
 * A window over a time index.
 */
public class TimeIndexWindow extends Window<Instant> {

	/**
	 * Creates a window from start (inclusive) to end (exclusive).
	 */
	public TimeIndexWindow(Instant start, Instant end) {
		super(start, end);
	}
}
