/*
 * Checks the sliding window factory on an hourly series of 11 points, valued 0 to 10 at hours 0 to
 * 10, and on a daily series, for each way of placing the first or last window. fromSeries takes
 * the training size, the step between windows, the horizon width, the offset between training end
 * and horizon, an anchor definition, and an anchor instant used only by the custom anchors. The
 * windows helper prints the values each returned window keeps, "-" for none, and where the width
 * is non-zero the list alternates training and horizon windows. Direct tests of TimeIndexWindow
 * and StepSizeDateValues.getLeftRightIndex close the file.
 */
package com.solrevex.timeseriesanalysis.window.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.solrevex.timeseriesanalysis.datamodel.dimension.NamedSeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.dimension.StepSizeDateValues;
import com.solrevex.timeseriesanalysis.datamodel.series.Series;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.window.TimeIndexWindow;
import com.solrevex.timeseriesanalysis.window.Window;
import com.solrevex.timeseriesanalysis.window.factory.WindowFactory.WindowStartEndPointDefinition;
import java.time.Duration;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.commons.math3.util.Pair;
import org.junit.Test;

public class SlidingWindowFactoryTest {

	private static final Instant T0 = Instant.parse("2026-01-01T00:00:00Z");

	/** n values k = 0..n-1 at T0 + k * step. */
	private static ISeries<Instant, Integer> series(int n, Duration step) {
		List<Instant> index = new ArrayList<>();
		List<Integer> values = new ArrayList<>();
		for (int k = 0; k < n; k++) {
			// Point k has value k at T0 + k*step, so printed values read as step counts from T0.
			index.add(T0.plus(step.multipliedBy(k)));
			values.add(k);
		}
		return new Series<>(index, Collections.singletonList(new NamedSeriesValues<>("v", values)));
	}

	private static final ISeries<Instant, Integer> HOURLY = series(11, Duration.ofHours(1));

	private static Duration h(int hours) {
		return Duration.ofHours(hours);
	}

	/** The values each window holds, in order. */
	private static String windows(ISeries<Instant, Integer> s, TemporalAmount size, TemporalAmount step,
			TemporalAmount width, TemporalAmount offset, WindowStartEndPointDefinition definition, Instant point) {
		StringBuilder b = new StringBuilder();
		for (Window<Instant> w : WindowFactory.slidingWindow.fromSeries(s, size, step, width, offset, definition,
				point)) {
			ISeries<Instant, Integer> part = w.getWindowedSeries(s);
			// Null from getWindowedSeries means the window held no point.
			b.append(part == null ? "-" : part.getSeriesValuesList().get(0).getValues());
		}
		return b.toString();
	}

	@Test
	public void slidingWindowsFromEndCustomAndPeriod() {
		// Two-hour training windows, one hour of offset, then one-hour horizons, stepping three
		// hours: training [1, 2] skips hour 3 before horizon [4]. Anchored at the end, the last
		// horizon holds hour 10, and the pairs lie three hours apart, the first starting at hour
		// 1.
		assertEquals("[1, 2][4][4, 5][7][7, 8][10]", windows(HOURLY, h(2), h(3), h(1), h(1),
				WindowStartEndPointDefinition.FROM_END, null));
		// Zero width and offset give training windows only, none of them "-": nine overlapping
		// two-hour windows one hour apart, the last ending at hour 10.
		assertEquals("[1, 2][2, 3][3, 4][4, 5][5, 6][6, 7][7, 8][8, 9][9, 10]", windows(HOURLY, h(2), h(1),
				Duration.ZERO, Duration.ZERO, WindowStartEndPointDefinition.FROM_END, null));
		// From the custom start at hour 3, the pairs advance two hours, so each training window
		// begins where the previous horizon was. Earlier hours are ignored, and no pair starts at
		// hour 9, whose horizon would fall past hour 10.
		assertEquals("[3, 4][5][5, 6][7][7, 8][9]", windows(HOURLY, h(2), h(2), h(1), Duration.ZERO,
				WindowStartEndPointDefinition.CUSTOM_START, T0.plus(h(3))));
		// With the custom end at hour 6, the last horizon holds hour 5, so the point at hour 6 is
		// outside it. The pairs step back one hour until a training window starts at hour 0.
		assertEquals("[0, 1][2][1, 2][3][2, 3][4][3, 4][5]", windows(HOURLY, h(2), h(1), h(1), Duration.ZERO,
				WindowStartEndPointDefinition.CUSTOM_END, T0.plus(h(6))));
		// Period amounts work like Durations on a daily index, giving three two-day windows one
		// day apart from day 0.
		assertEquals("[0, 1][1, 2][2, 3]", windows(series(5, Duration.ofDays(1)), Period.ofDays(2), Period.ofDays(1),
				Period.ZERO, Period.ZERO, WindowStartEndPointDefinition.FROM_START, null));

		// A window lying entirely past hour 10 yields null.
		assertNull(new TimeIndexWindow(T0.plus(h(11)), T0.plus(h(12))).getWindowedSeries(HOURLY));
		// From minute 1 up to hour 1 no point falls inside: hour 0 is before the start, and hour
		// 1, the end, is excluded.
		assertNull(new TimeIndexWindow(T0.plusSeconds(60), T0.plus(h(1))).getWindowedSeries(HOURLY));
	}

	@Test
	public void stepSizeDateValuesLeftRightIndex() {
		// Each index value is the start plus k months, and plusMonths clamps to the last day of
		// shorter months, so the stepped days are not all the 31st.
		ZonedDateTime start = ZonedDateTime.of(2026, 1, 31, 0, 0, 0, 0, ZoneOffset.UTC);
		// With the last argument true, lookups continue past the second value and keep counting
		// months.
		StepSizeDateValues beyond = new StepSizeDateValues(2, start, Period.ofMonths(1), true);
		// A date that falls on an index value returns that index twice.
		assertEquals(new Pair<>(0, 0), beyond.getLeftRightIndex(start));
		// The day after the start lies between index 0 and index 1.
		assertEquals(new Pair<>(0, 1), beyond.getLeftRightIndex(start.plusDays(1)));
		assertEquals(new Pair<>(2, 2), beyond.getLeftRightIndex(start.withMonth(3)));
		assertEquals(new Pair<>(7, 7), beyond.getLeftRightIndex(start.withMonth(8)));
		// withMonth(9) clamps the day to the month's last day, then withDayOfMonth(1) moves to the
		// first, which lies between index 7 and index 8.
		assertEquals(new Pair<>(7, 8), beyond.getLeftRightIndex(start.withMonth(9).withDayOfMonth(1)));
		// One nanosecond before the first value throws.
		assertEquals("Provided date is before the first index value.", assertThrows(IllegalArgumentException.class,
				() -> beyond.getLeftRightIndex(start.minusNanos(1))).getMessage());

		StepSizeDateValues bounded = new StepSizeDateValues(2, start, Period.ofMonths(1), false);
		// With false only two values exist, and the second, the start plus one month clamped to
		// the month's end, is still found.
		assertEquals(new Pair<>(1, 1), bounded.getLeftRightIndex(start.withMonth(2).withDayOfMonth(28)));
		// The first day of the third month lies past that last value, so the lookup throws.
		assertEquals("Provided date is after the last index value.", assertThrows(IllegalArgumentException.class,
				() -> bounded.getLeftRightIndex(start.withMonth(3).withDayOfMonth(1))).getMessage());
	}
}
