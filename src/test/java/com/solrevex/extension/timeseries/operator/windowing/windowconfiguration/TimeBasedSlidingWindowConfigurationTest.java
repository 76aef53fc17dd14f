/*
 * Configures time-based sliding windows through "amount:Unit" operator parameters. It checks
 * window counts, cut windows and expected example counts on 11 hourly points and on 12 local month
 * starts. It also covers no-overlap step sizing, table and metadata checks on a date index column,
 * messages for wrong values, and parameter types with their dependency conditions. Both key
 * variants, chosen by the constructor flag, are checked.
 */
package com.solrevex.extension.timeseries.operator.windowing.windowconfiguration;

import static com.solrevex.timeseriesanalysis.window.factory.WindowFactory.WindowStartEndPointDefinition.*;
import static org.junit.Assert.*;

import com.solrevex.belt.column.Column;
import com.solrevex.belt.table.Table;
import com.solrevex.example.*;
import com.solrevex.extension.timeseries.operator.helper.WindowingHelper.UnitMethod;
import com.solrevex.extension.timeseries.operator.helper.WrongTupelParameterException;
import com.solrevex.operator.*;
import com.solrevex.operator.error.*;
import com.solrevex.operator.ports.InputPort;
import com.solrevex.operator.ports.metadata.*;
import com.solrevex.parameter.*;
import com.solrevex.parameter.conditions.*;
import com.solrevex.timeseriesanalysis.datamodel.dimension.NamedSeriesValues;
import com.solrevex.timeseriesanalysis.datamodel.series.Series;
import com.solrevex.timeseriesanalysis.window.Window;
import com.solrevex.tools.Ontology;
import java.time.*;
import java.util.*;
import org.junit.Test;

public class TimeBasedSlidingWindowConfigurationTest {

	private final Operator op = new Operator(new OperatorDescription());
	private final TimeBasedSlidingWindowConfiguration c = new TimeBasedSlidingWindowConfiguration(false);
	private final Instant[] hours = new Instant[11];
	private final Instant[] months = new Instant[12];

	public TimeBasedSlidingWindowConfigurationTest() {
		for (int i = 0; i < 11; i++) {
			hours[i] = Instant.parse("2026-01-01T00:00:00Z").plusSeconds(3600L * i);
		}
		for (int i = 0; i < 12; i++) {
			// Month starts use the system default zone, as SlidingWindowFactory does when it adds
			// periods, so month steps land exactly on series points.
			months[i] = ZonedDateTime.of(2026, 1 + i, 1, 0, 0, 0, 0, ZoneId.systemDefault()).toInstant();
		}
		set("window_size_time", "2:Hours", "step_size_time", "1:Hours", "horizon_size_time", "1:Hours",
				"horizon_offset_time", "0:Minutes");
	}

	/**
	 * The arguments come as key, value pairs.
	 */
	private void set(String... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			op.setParameter(kv[i], kv[i + 1]);
		}
	}

	private static Series<Instant, Double> series(Instant[] t) {
		List<Double> v = new ArrayList<>();
		for (int i = 0; i < t.length; i++) {
			v.add((double) i);
		}
		return new Series<>(Arrays.asList(t), Collections.singletonList(new NamedSeriesValues<>("v", v)));
	}

	private static ExampleSetMetaData emd(Instant[] t) {
		double[][] rows = new double[t.length][];
		for (int i = 0; i < t.length; i++) {
			// Each row holds the epoch millisecond of a point and its position.
			rows[i] = new double[]{t[i].toEpochMilli(), i};
		}
		return new ExampleSetMetaData(new ExampleSet(new Attributes(new Attribute("date", Ontology.DATE_TIME),
				new Attribute("v", Ontology.REAL)), rows));
	}

	private static Table table(Instant[] t) {
		Map<String, Column> m = new HashMap<>();
		m.put("date", new Column(Column.TypeId.DATE_TIME, (Object[]) t));
		m.put("v", new Column(Column.TypeId.REAL, 1.0));
		return new Table(m);
	}

	private static List<Double> vals(Window<?> w, Series<Instant, Double> s) {
		return w.getWindowedSeries(s).getSeriesValuesList().get(0).getValues();
	}

	@Test
	public void hourlyWindowsFromOperatorParameters() throws Exception {
		Series<Instant, Double> s = series(hours);
		// A 2h window, 1h horizon and 0 offset take 3h per set. Starts 0h..7h end at or before
		// 10h, which gives 8 training windows and 16 windows with horizons.
		c.update(op, true, false, true, FROM_START);
		c.checkTable(op, table(hours), "date");
		InputPort port = new InputPort();
		c.checkMetaData(emd(hours), port, "date");
		assertTrue(port.getErrors().isEmpty());
		assertEquals(8, c.getNumberOfTrainingWindows(op, table(hours), "date"));
		assertEquals(8, c.getNumberOfTrainingWindows(s));
		assertEquals(8, c.getNumberOfTrainingWindows(emd(hours), "date"));
		List<? extends Window<?>> w = c.createWindows(s);
		assertEquals(16, w.size());
		// The first set is [0h, 2h) holding points 0 and 1, with horizon [2h, 3h) holding point 2.
		assertEquals(Arrays.asList(0.0, 1.0), vals(w.get(0), s));
		assertEquals(Arrays.asList(2.0), vals(w.get(1), s));
		assertEquals(Arrays.asList(7.0, 8.0), vals(w.get(14), s));
		assertEquals(Arrays.asList(9.0), vals(w.get(15), s));
		// The final window covers the last two hours of the series, points 9 and 10.
		assertEquals(Arrays.asList(9.0, 10.0), vals(c.createFinalWindow(s), s));
		assertEquals(2, c.getMaximumNumberOfColumns(s, false));
		assertEquals(1, c.getMaximumNumberOfColumns(s, true));
		assertEquals(2, c.getExpectedNumberOfTrainingExamples(emd(hours), "date"));
		assertEquals(1, c.getExpectedNumberOfHorizonExamples(emd(hours), "date"));

		// With no overlap the step becomes window plus offset plus horizon, 3h. Starts 0h, 3h and
		// 6h fit, and 9h would need 12h.
		c.update(op, true, true, true, FROM_START);
		assertEquals(Duration.ofHours(3), c.stepSize);
		assertEquals(3, c.getNumberOfTrainingWindows(s));
		assertEquals(6, c.createWindows(s).size());
	}

	@Test
	public void countsWithPeriodStepsCustomStartAndSubSecondSteps() throws Exception {
		Series<Instant, Double> s = series(months);
		set("window_size_time", "3:Months", "step_size_time", "1:Months", "horizon_size_time", "1:Months",
				"horizon_offset_time", "0:Days", "date_format", "dd.MM.yyyy HH:mm", "custom_start_time",
				"01.03.2026 00:00");
		// A 3-month window plus a 1-month horizon needs 4 months per set, so the last start that
		// ends by Dec 1 is Aug 1.
		c.update(op, true, false, true, FROM_START);
		// last start Aug 1 on the grid: Jan..Aug
		assertEquals(8, c.getNumberOfTrainingWindows(s));
		assertEquals(8, c.createWindows(s).size() / 2);
		assertEquals(3, c.getExpectedNumberOfTrainingExamples(emd(months), "date"));
		assertEquals(1, c.getExpectedNumberOfHorizonExamples(emd(months), "date"));

		set("step_size_time", "2:Months");
		// The custom start 01.03.2026 is read with date_format. With a 2-month step, Sep 1 would
		// end its set after Dec 1, which leaves three starts.
		c.update(op, true, false, true, CUSTOM_START);
		assertEquals(months[2], c.startEndPoint);
		// starts Mar, May, Jul; Aug 1 lies between grid positions
		assertEquals(3, c.getNumberOfTrainingWindows(s));
		assertEquals(3, c.getNumberOfTrainingWindows(emd(months), "date"));
		assertEquals(3, c.getNumberOfTrainingWindows(op, table(months), "date"));
		List<? extends Window<?>> w = c.createWindows(s);
		assertEquals(6, w.size());
		// The first set starts at March, position 2, and its three months hold positions 2..4.
		assertEquals(Arrays.asList(2.0, 3.0, 4.0), vals(w.get(0), s));

		// steps below one second (Micros and Millis are allowed units)
		Instant[] t = new Instant[5];
		for (int i = 0; i < 5; i++) {
			t[i] = hours[0].plusMillis(500L * i);
		}
		set("window_size_time", "1:Seconds", "step_size_time", "500:Millis");
		// With the horizon off, 1s windows stepping 500ms over points 0s..2s start at 0, 0.5 and
		// 1.0s. A window starting at 1.5s would end at 2.5s, past the last point.
		c.update(op, false, false, false, FROM_START);
		assertEquals(3, c.createWindows(series(t)).size());
		assertEquals(3, c.getNumberOfTrainingWindows(series(t)));

		// index ranges longer than the about 292 years that nanoseconds hold
		t = new Instant[]{Instant.parse("1700-01-01T00:00:00Z"), Instant.parse("2020-01-01T00:00:00Z")};
		set("window_size_time", "24:Hours", "step_size_time", "24:Hours");
		c.update(op, false, false, false, FROM_START);
		// 1700-01-01 to 2020-01-01 spans 116877 days, so daily windows starting at day 0 through
		// day 116876 end by the last point.
		assertEquals(116877, c.getNumberOfTrainingWindows(series(t)));
		assertEquals(0, c.getExpectedNumberOfTrainingExamples(emd(t), "date"));
	}

	@Test
	public void noOverlapStepUnitsAndWrongValues() throws Exception {
		set("window_size_time", "1:Days", "horizon_size_time", "2:Hours");
		// With no overlap and the horizon off, the step equals the window alone, one day.
		c.update(op, false, true, true, FROM_START);
		assertEquals(Period.ofDays(1), c.stepSize);
		try {
			// Turning the horizon on mixes Days and Hours, which no-overlap refuses. The message
			// names both keys.
			c.update(op, true, true, true, FROM_START);
			fail();
		} catch (NoOverlappingNeedsSameUnitException e) {
			assertTrue(e.getMessage().contains("'window_size_time', 'horizon_size_time'"));
		}
		set("horizon_size_time", "1:Weeks", "horizon_offset_time", "0:Hours");
		// A zero offset in Hours is accepted next to Days and Weeks, and the step becomes 1 day
		// plus 1 week, 8 days.
		c.update(op, true, true, true, FROM_START);
		assertEquals(Period.ofDays(8), c.stepSize);
		set("horizon_offset_time", "2:Days");
		// A 2-day offset adds to the step: 1 + 7 + 2 gives 10 days.
		c.update(op, true, true, true, FROM_START);
		assertEquals(Period.ofDays(10), c.stepSize);

		set("window_size_time", "0:Hours");
		// The window size must be positive, while the offset may be zero but not negative.
		assertWrong("The value needs to be positive.");
		set("window_size_time", "2:Hours", "horizon_offset_time", "-1:Minutes");
		assertWrong("The value needs to be positive or zero.");

		set("horizon_size_time", "1:Hours", "horizon_offset_time", "0:Minutes");
		c.update(op, true, false, true, FROM_START);
		// The message combines the window, horizon and offset durations, the series name and the
		// cause's message.
		UserError e = c.handleWrongParameterValueException(op, new IllegalArgumentException("too short"), "s1",
				series(hours), true, false);
		assertEquals("The windows of PT2H plus PT1H plus PT0S do not fit the time series s1: too short",
				e.getMessage());
	}

	private void assertWrong(String reason) throws Exception {
		try {
			c.update(op, true, false, true, FROM_START);
			fail();
		} catch (WrongTupelParameterException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith(reason));
		}
	}

	@Test
	public void checksOfTableAndMetaData() throws Exception {
		set("window_size_time", "12:Hours");
		// A 12h window cannot fit the 10h hourly series, so the table check fails and the count is
		// -1.
		c.update(op, true, false, true, FROM_START);
		try {
			c.checkTable(op, table(hours), "date");
			fail();
		} catch (UserError e) {
			assertTrue(e.getMessage().contains("is larger than"));
		}
		assertEquals(-1, c.getNumberOfTrainingWindows(series(hours)));
		InputPort port = new InputPort();
		c.checkMetaData(emd(hours), port, "date");
		assertEquals(1, port.getErrors().size());
		// A missing attribute and null metadata add no port error, so the count stays at one.
		c.checkMetaData(emd(hours), port, "missing");
		c.checkMetaData(null, port, "date");
		assertEquals(1, port.getErrors().size());
		// An attribute of the wrong type adds the second port error.
		c.checkMetaData(emd(hours), port, "v");
		assertEquals("The attribute 'v' has the wrong type (date or date_time).", port.getErrors().get(1).getMessage());

		try {
			c.checkTable(op, table(hours), "missing");
			fail();
		} catch (AttributeNotFoundError e) {
		}
		try {
			c.getNumberOfTrainingWindows(op, table(hours), "v");
			fail();
		} catch (AttributeWrongTypeError e) {
		}
		// Metadata whose date attribute has no known values gives -1 windows and 0 expected
		// examples, the same as null metadata.
		ExampleSetMetaData unknown = new ExampleSetMetaData();
		unknown.addAttribute(new AttributeMetaData("date", Ontology.DATE_TIME));
		assertEquals(-1, c.getNumberOfTrainingWindows(unknown, "date"));
		assertEquals(-1, c.getNumberOfTrainingWindows(null, "date"));
		assertEquals(0, c.getExpectedNumberOfTrainingExamples(unknown, "date"));
	}

	@Test
	public void parameterTypesWithKeysAndConditions() {
		// This one condition is passed to every parameter built below.
		BooleanParameterCondition expert = new BooleanParameterCondition(op, "expert", false, true);
		List<ParameterType> t = c.getTrainingWindowParameter(op, new ArrayList<>(), expert, "unit", UnitMethod.TIME,
				"definition");
		c.getTrainingWindowParameterAfterNoOverlapp(op, t, expert, "no_overlap", "unit", UnitMethod.TIME);
		c.getHorizonWindowParameterTypes(op, t, expert, false, true, "create_labels", "unit", UnitMethod.TIME);
		// Each key is followed by its number of dependency conditions. Horizon size is a regular
		// parameter and the offset is an expert one.
		assertKeys(t, "window_size_time:1", "custom_start_time:3", "custom_end_time:3", "date_format:3",
				"step_size_time:2", "horizon_size_time:2", "horizon_offset_time:2");
		assertFalse(t.get(5).isExpert());
		assertTrue(t.get(6).isExpert());

		// The true variant uses training_ and test_ keys in place of the plain window and horizon
		// keys.
		TimeBasedSlidingWindowConfiguration r = new TimeBasedSlidingWindowConfiguration(true);
		t = r.getTrainingWindowParameter(op, new ArrayList<>(), expert, "unit", UnitMethod.TIME, "definition");
		r.getTrainingWindowParameterAfterNoOverlapp(op, t, expert, "no_overlap", "unit", UnitMethod.TIME);
		r.getHorizonWindowParameterTypes(op, t, expert, true, true, "create_labels", "unit", UnitMethod.TIME);
		assertKeys(t.subList(0, 1), "training_window_size_time:1");
		assertKeys(t.subList(4, 7), "step_size_time:2", "test_window_size_time:1", "test_window_offset_time:1");

		ParameterType indices = new ParameterTypeString("indices_attribute", "", "", false);
		indices.registerDependencyCondition(expert);
		// The indices attribute keeps a single condition, but that condition becomes an
		// OrParameterCondition.
		t = r.adaptParameterList(op, new ArrayList<>(Arrays.asList(new ParameterTypeString("has_indices", "", "",
				false), indices)), expert, "unit", UnitMethod.TIME);
		assertKeys(t, "has_indices:1", "indices_attribute:1");
		assertTrue(indices.getDependencyConditions().iterator().next() instanceof OrParameterCondition);
	}

	private static void assertKeys(List<ParameterType> types, String... keysAndConditionCounts) {
		List<String> actual = new ArrayList<>();
		for (ParameterType type : types) {
			actual.add(type.getKey() + ":" + type.getDependencyConditions().size());
		}
		assertEquals(Arrays.asList(keysAndConditionCounts), actual);
	}
}
