/*
 * Checks the custom window factory, which builds windows either from explicit start/end pairs or
 * from a list of start values, on series indexed by Integer, Double and Instant. ser gives ten
 * points whose values equal their positions, and cut applies each returned window to a series, so
 * the expected strings show directly which positions each window kept. The expected results show
 * that windows come back ordered by training start, each training window followed by its horizon,
 * with the start edge included and the end edge excluded. The error tests pin both the exception
 * type and its message.
 */
package com.solrevex.timeseriesanalysis.window.factory;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.solrevex.timeseriesanalysis.datamodel.dimension.NamedSeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.exception.IllegalSeriesLengthException;
import com.solrevex.timeseriesanalysis.datamodel.series.Series;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.exception.ArgumentIsEmptyException;
import com.solrevex.timeseriesanalysis.exception.ArgumentIsNullException;
import com.solrevex.timeseriesanalysis.exception.IndexArgumentsDontMatchException;
import com.solrevex.timeseriesanalysis.window.Window;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntFunction;
import org.apache.commons.math3.util.Pair;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class CustomWindowFactoryTest {

	/**
	 * One shared factory instance serves every test, and T0 only anchors the Instant index.
	 */
	private static final CustomWindowFactory F = WindowFactory.customWindow;
	private static final Instant T0 = Instant.parse("2024-01-01T00:00:00Z");

	/** A series of 10 values that are their positions 0..9. */
	private static Series<Object, Integer> ser(IntFunction<Object> index) {
		List<Object> indices = new ArrayList<>();
		List<Integer> values = new ArrayList<>();
		// The value is the position i whatever index the function produces, so any series printed
		// by cut reads as positions.
		for (int i = 0; i < 10; i++) {
			indices.add(index.apply(i));
			values.add(i);
		}
		return new Series<>(indices, Collections.singletonList(new NamedSeriesValues<>("v", values)));
	}

	private static final Series<Object, Integer> POS = ser(i -> i);

	/** The positions that fell in each window ("-" for none). */
	private static String cut(List<? extends Window<?>> windows, Series<Object, Integer> s) {
		StringBuilder b = new StringBuilder();
		for (Window<?> w : windows) {
			// getWindowedSeries gives null when no point lies in the window, and that shows as
			// "-". Only the single column "v" is printed.
			ISeries<Object, Integer> part = w.getWindowedSeries(s);
			b.append(part == null ? "-" : part.getSeriesValuesList().get(0).getValues());
		}
		return b.toString();
	}

	private static <I> Pair<I, I> p(I start, I end) {
		return new Pair<>(start, end);
	}

	/**
	 * Asserts the thrown type and its exact message together.
	 */
	private static void fails(Class<? extends Throwable> type, String message, ThrowingRunnable r) {
		assertEquals(message, assertThrows(type, r).getMessage());
	}

	@Test
	public void edgesWithAndWithoutHorizons() {
		assertEquals("[0, 1, 2][3, 4][5, 6][7, 8, 9]",
				cut(F.fromListOfEdges(asList(p(5, 7), p(0, 3)), asList(p(7, 10), p(3, 5))), POS));
		// Null horizons give training windows only.
		assertEquals("[0, 1, 2][5, 6]", cut(F.fromListOfEdges(asList(p(5, 7), p(0, 3)), null), POS));
		// An empty horizon list is accepted like null instead of counting as a length mismatch.
		// The pair (12,15) lies past index 9, so it yields "-".
		assertEquals("[0, 1, 2]-", cut(F.fromListOfEdges(asList(p(0, 3), p(12, 15)), new ArrayList<>()), POS));
		Series<Object, Integer> real = ser(i -> (double) i);
		// [0.5, 2.5) holds indices 1.0 and 2.0. The horizon [2.5, 4.0) holds 3.0 but not 4.0,
		// which is its end.
		assertEquals("[1, 2][3]",
				cut(F.fromListOfEdges(asList(p(0.5, 2.5)), asList(p(2.5, 4.0))), real));
		Series<Object, Integer> time = ser(i -> T0.plusSeconds(3600L * i));
		// Index k sits at T0 plus k hours, so 7200 s to 14400 s is hours 2 to 4, giving [2, 3],
		// and 32400 s to 36000 s is hours 9 to 10, giving [9].
		assertEquals("[2, 3][9]", cut(F.fromListOfEdges(asList(p(T0.plusSeconds(7200), T0.plusSeconds(14400))),
				asList(p(T0.plusSeconds(32400), T0.plusSeconds(36000)))), time));
	}

	@Test
	public void startValuesWithAndWithoutHorizonStarts() {
		// The starts are sorted to 0, 2, 5. Each window runs to the next start and the last runs
		// to the end value 10, so position 9 falls in the last window.
		assertEquals("[0, 1][2, 3, 4][5, 6, 7, 8, 9]", cut(F.fromListOfStartValues(asList(5, 0, 2), 10), POS));
		assertEquals("[0, 1][2, 3, 4][5, 6][7, 8, 9]",
				cut(F.fromListOfStartValues(asList(5, 0), asList(7, 2), 10), POS));
		Series<Object, Integer> real = ser(i -> (double) i);
		// End 9.5 lies above the last index 9.0, so 9.0 is included.
		assertEquals("[1, 2, 3][4, 5, 6, 7, 8, 9]", cut(F.fromListOfStartValues(asList(1.0, 4.0), 9.5), real));
	}

	@Test
	public void edgeErrors() {
		// Null and empty edge lists fail before any other check.
		fails(ArgumentIsNullException.class, "Provided list of edges is null.",
				() -> F.<Integer>fromListOfEdges(null, null));
		fails(ArgumentIsEmptyException.class, "Provided list of edges is empty.",
				() -> F.<Integer>fromListOfEdges(new ArrayList<>(), null));
		// Two training pairs against one horizon pair is a length mismatch.
		fails(IllegalSeriesLengthException.class,
				"Provided list of training edges is not of the same length as list of horizon edges.",
				() -> F.fromListOfEdges(asList(p(0, 3), p(5, 7)), asList(p(3, 5))));
		// A horizon starting at 2, inside training [0,3), is rejected, and the message names both
		// windows.
		fails(IllegalArgumentException.class, "Provided horizon window (2,5) starts in the training window (0,3).",
				() -> F.fromListOfEdges(asList(p(0, 3)), asList(p(2, 5))));
		// Long edges fail because only Double, Instant and Integer index types are handled.
		fails(IllegalArgumentException.class, "Can only create Windows for Double, Instant or Integer",
				() -> F.fromListOfEdges(asList(p(0L, 3L)), null));
	}

	@Test
	public void startValueErrors() {
		fails(ArgumentIsNullException.class, "Provided training start values is null.",
				() -> F.fromListOfStartValues(null, 5));
		fails(ArgumentIsEmptyException.class, "Provided training start values is empty.",
				() -> F.fromListOfStartValues(new ArrayList<>(), 5));
		fails(ArgumentIsNullException.class, "Provided end value is null.",
				() -> F.fromListOfStartValues(asList(1), null));
		// With training starts 1 and 5, an end value of 5 is rejected, so the end must be larger
		// than the largest start.
		fails(IllegalArgumentException.class, "End value is smaller than the largest training start value.",
				() -> F.fromListOfStartValues(asList(1, 5), 5));
		// Unlike fromListOfEdges, the form with horizon starts does not accept null horizons.
		fails(ArgumentIsNullException.class, "Provided horizon start values is null.",
				() -> F.fromListOfStartValues(asList(0), null, 5));
		fails(IllegalSeriesLengthException.class,
				"Provided training start values is not of the same length as horizon start values.",
				() -> F.fromListOfStartValues(asList(0, 5), asList(3), 9));
		// Horizon start 5 with end 5 is rejected the same way as a training start would be.
		fails(IllegalArgumentException.class, "End value is smaller than the largest horizon start value.",
				() -> F.fromListOfStartValues(asList(0), asList(5), 5));
		// The first training start 0 equals its horizon start 0, and equal counts as not smaller.
		fails(IndexArgumentsDontMatchException.class,
				"Provided start of training window is larger than or equal to start of horizon window.",
				() -> F.fromListOfStartValues(asList(0, 10), asList(0, 14), 20));
		// The first horizon start 6 is not below the next training start 5.
		fails(IndexArgumentsDontMatchException.class,
				"Provided start of horizon window is larger than or equal to start of next training window.",
				() -> F.fromListOfStartValues(asList(0, 5), asList(6, 14), 20));
	}
}
