/*
 * Configures sliding windows over a date-time index, with window size, step, horizon width and
 * horizon offset held as java.time amounts: a Duration for units up to hours and a Period for days
 * and longer. Parameter values are parsed from number/unit tuples and a date format pattern, and
 * the inherited windowSize, stepSize, horizonWidth, horizonOffset, windowDefinition and
 * startEndPoint fields then drive the checks and counts. Checks on a Table or on meta data compare
 * the earliest index time, advanced by window size, horizon offset and horizon width in the system
 * default zone, against the latest index time. Window counts and expected example counts use the
 * min and max index times, with the custom start or end point replacing one bound when the window
 * definition selects it. Building the windows is delegated to WindowFactory.slidingWindow.
 */
package com.solrevex.extension.timeseries.operator.windowing.windowconfiguration;

import com.solrevex.belt.column.Column;
import com.solrevex.belt.column.Statistics;
import com.solrevex.belt.table.Table;
import com.solrevex.extension.timeseries.operator.helper.WindowingHelper;
import com.solrevex.extension.timeseries.operator.helper.WrongTupelParameterException;
import com.solrevex.extension.timeseries.operator.tools.TimeSeriesTools;
import com.solrevex.operator.Operator;
import com.solrevex.operator.ProcessSetupError;
import com.solrevex.operator.UserError;
import com.solrevex.operator.error.AttributeNotFoundError;
import com.solrevex.operator.error.AttributeWrongTypeError;
import com.solrevex.operator.ports.Port;
import com.solrevex.operator.ports.metadata.AttributeMetaData;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;
import com.solrevex.operator.ports.metadata.MDInteger;
import com.solrevex.operator.ports.metadata.SetRelation;
import com.solrevex.operator.ports.metadata.SimpleMetaDataError;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.ParameterTypeCategory;
import com.solrevex.parameter.ParameterTypeDateFormat;
import com.solrevex.parameter.ParameterTypeLong;
import com.solrevex.parameter.ParameterTypeString;
import com.solrevex.parameter.ParameterTypeTupel;
import com.solrevex.parameter.UndefinedParameterError;
import com.solrevex.parameter.conditions.BooleanParameterCondition;
import com.solrevex.parameter.conditions.EqualStringCondition;
import com.solrevex.parameter.conditions.OrParameterCondition;
import com.solrevex.parameter.conditions.ParameterCondition;
import com.solrevex.timeseriesanalysis.datamodel.dimension.StepSizeDateValues;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.window.Window;
import com.solrevex.timeseriesanalysis.window.factory.WindowFactory;
import com.solrevex.tools.Ontology;
import com.solrevex.tools.belt.BeltTools;

import java.time.Duration;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.math3.util.Pair;

/**
 * Implements a window configuration for time based sliding windows.
 */
public class TimeBasedSlidingWindowConfiguration extends AbstractSlidingWindowConfiguration<Instant, TemporalAmount> {

	/**
	 * Creates a configuration with the default (not renamed) windowing parameter names.
	 */
	private TimeBasedSlidingWindowConfiguration() {
		super(false);
	}

	/**
	 * Constructor using the given value for testing whether to use separate parameter names for the
	 * testing parameter.
	 */
	public TimeBasedSlidingWindowConfiguration(boolean renameWindowingParameters) {
		super(renameWindowingParameters);
	}

	/**
	 * Statistics used to determine the minimum and maximum index values.
	 */
	private static final Set<Statistics.Statistic> minMaxStatSet = new LinkedHashSet<>(
			Arrays.asList(Statistics.Statistic.MIN, Statistics.Statistic.MAX));

	/**
	 * All allowed units.
	 */
	private static final ChronoUnit[] units = new ChronoUnit[]{ChronoUnit.MICROS, ChronoUnit.MILLIS, ChronoUnit.SECONDS, ChronoUnit.MINUTES, ChronoUnit.HOURS, ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS, ChronoUnit.YEARS};

	/**
	 * Defined unit strings.
	 */
	private static final String[] unitStrings = Arrays.stream(units).map(Object::toString).toArray(String[]::new);

	/**
	 * Parameter key for the date format used for the windowing.
	 */
	private static final String PARAMETER_DATE_FORMAT = "date_format";


	/**
	 * Throws a UserError when the earliest index time plus window size, horizon offset and horizon
	 * width lies after the latest index time. Ending exactly on the latest time passes. Example:
	 * index from 1 Jan to 10 Jan with a 7 day window, a 2 day horizon and no offset reaches 10
	 * Jan, which is not after it, so the check passes. A 3 day horizon fails.
	 */
	@Override
	public void checkTable(Operator operator, Table table, String indicesColumnName) throws UserError {

		Pair<Instant, Instant> minMaxIndexTimes = checkAndGetMinMaxIndexTimes(operator, table, indicesColumnName);

		// Period amounts can only be added to a zoned date-time. Converting in the system default
		// zone makes day, week, month and year amounts follow that zone's local calendar.
		ZonedDateTime minIndexTime = ZonedDateTime.ofInstant(minMaxIndexTimes.getFirst(), ZoneId.systemDefault());
		ZonedDateTime maxIndexTime = ZonedDateTime.ofInstant(minMaxIndexTimes.getSecond(), ZoneId.systemDefault());


		if (minIndexTime.plus(windowSize).plus(horizonOffset).plus(horizonWidth).isAfter(maxIndexTime)) {
			throw new UserError(operator, "time_series_extension.parameter.timeseries_length_larger_than_parameter",
					"minimum index value plus window size, horizon size and horizon offset", "larger",
					minIndexTime.plus(windowSize).plus(horizonOffset).plus(horizonWidth), maxIndexTime);
		}

	}

	/**
	 * Reports problems on the port instead of throwing. It returns without an error when there is
	 * no meta data, when the attribute is missing, or when its range is not known as EQUAL or
	 * SUBSET, because getMinMaxIndexTimes then yields nulls.
	 */
	@Override
	public void checkMetaData(ExampleSetMetaData emd, Port<?, ?> port, String indicesAttName) {
		if (emd == null) {
			return;
		}

		AttributeMetaData indicesAtt = emd.getAttributeByName(indicesAttName);

		if (indicesAtt != null && !indicesAtt.isDateTime()) {
			port.addError(new SimpleMetaDataError(ProcessSetupError.Severity.ERROR, port, "attribute_has_wrong_type",
					new Object[]{indicesAtt.getName(), Ontology.VALUE_TYPE_NAMES[Ontology.DATE] + " or " +
							Ontology.VALUE_TYPE_NAMES[Ontology.DATE_TIME]}));
			return;
		}

		// Unlike checkTable, this range already has the custom start or end point swapped in by
		// getMinMaxIndexTimes.
		Pair<Instant, Instant> indexPair = getMinMaxIndexTimes(emd, indicesAttName);

		if (indexPair.getFirst() == null || indexPair.getSecond() == null) {
			return;
		}

		ZonedDateTime first = ZonedDateTime.ofInstant(indexPair.getFirst(), ZoneId.systemDefault());
		ZonedDateTime second = ZonedDateTime.ofInstant(indexPair.getSecond(), ZoneId.systemDefault());
		if (first.plus(windowSize).plus(horizonOffset).plus(horizonWidth).isAfter(second)) {
			port.addError(new SimpleMetaDataError(ProcessSetupError.Severity.ERROR, port,
					"time_series_extension.parameters.windowing.number_of_parameters_too_large",
					windowSize, horizonWidth, horizonOffset, indexPair.getSecond()));
		}
	}

	/**
	 * Passes the configured sizes, step, window definition and custom point to the sliding window
	 * factory. The series is treated as Instant-indexed, which matches the date-time index
	 * required by the checks.
	 */
	@Override
	public List<? extends Window<?>> createWindows(ISeries<?, ?> series) {
		return WindowFactory.slidingWindow.fromSeries((ISeries<Instant, ?>) series, windowSize, stepSize, horizonWidth,
				horizonOffset, windowDefinition, startEndPoint);
	}

	/**
	 * Uses zero horizon width and offset, anchors FROM_END without a custom point, and returns the
	 * last window in the list. The factory must return at least one window, because for an empty
	 * list get(-1) throws IndexOutOfBoundsException.
	 */
	@Override
	public Window createFinalWindow(ISeries<?, ?> inputISeries) {
		List<? extends Window> windows = WindowFactory.slidingWindow.fromSeries((ISeries<Instant, ?>) inputISeries, windowSize,
				stepSize,
				Duration.ZERO,
				Duration.ZERO, WindowFactory.WindowStartEndPointDefinition.FROM_END, null);
		return windows.get(windows.size() - 1);
	}

	/**
	 * Takes the column's MIN and MAX statistics as the range. It then replaces the start or the
	 * end with the custom point when the window definition is CUSTOM_START or CUSTOM_END, and
	 * counts the windows that fit.
	 */
	@Override
	public int getNumberOfTrainingWindows(Operator operator, Table table, String indicesColumnName)
			throws AttributeWrongTypeError, AttributeNotFoundError {
		Pair<Instant, Instant> minMaxIndexTimes = checkAndGetMinMaxIndexTimes(operator, table, indicesColumnName);

		Instant first = minMaxIndexTimes.getFirst();
		Instant second = minMaxIndexTimes.getSecond();
		if (windowDefinition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_START) {
			first = startEndPoint;
		} else if (windowDefinition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_END) {
			second = startEndPoint;
		}

		return getNumberOfTrainingWindows(new Pair<Instant, Instant>(first, second));
	}

	@Override
	public int getNumberOfTrainingWindows(ISeries<?, ?> inputISeries) {

		// Treats the first and last index values as the range bounds. These equal the min and max
		// only for a series in ascending index order.
		ISeries<Instant, ?> timeSeries = (ISeries<Instant, ?>) inputISeries;

		Instant first = timeSeries.getIndexValue(0);
		Instant second = timeSeries.getIndexValue(timeSeries.getLength() - 1);
		if (windowDefinition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_START) {
			first = startEndPoint;
		} else if (windowDefinition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_END) {
			second = startEndPoint;
		}

		return getNumberOfTrainingWindows(new Pair<Instant, Instant>(first, second));
	}

	/**
	 * Returns -1 when the meta data or its index range is unknown. The custom point is already
	 * applied inside getMinMaxIndexTimes.
	 */
	@Override
	public int getNumberOfTrainingWindows(ExampleSetMetaData emd, String indicesAttName) {

		if (emd == null) {
			return -1;
		}

		Pair<Instant, Instant> indexPair = getMinMaxIndexTimes(emd, indicesAttName);

		if (indexPair.getFirst() == null || indexPair.getSecond() == null) {
			return -1;
		}

		return getNumberOfTrainingWindows(indexPair);
	}

	/**
	 * Checks that the indices column exists and is a date-time column and gets the min index time first and
	 * max index time second in a pair.
	 */
	private Pair<Instant, Instant> checkAndGetMinMaxIndexTimes(Operator operator, Table table, String indicesColumnName)
			throws AttributeNotFoundError, AttributeWrongTypeError {

		// A missing column gives AttributeNotFoundError. checkAllowedTypes then rejects any column
		// type other than DATE_TIME.
		if (!table.contains(indicesColumnName)) {
			throw new AttributeNotFoundError(operator, "indices_attribute", indicesColumnName);
		}

		Column indicesColumn = table.column(indicesColumnName);
		TimeSeriesTools.checkAllowedTypes(new Column.TypeId[]{Column.TypeId.DATE_TIME}, indicesColumnName,
				indicesColumn.type().id(), operator);

		// MIN and MAX are requested together in minMaxStatSet and computed with the operator's
		// belt context.
		Map<Statistics.Statistic, Statistics.Result> statisticResultMap = Statistics.compute(indicesColumn,
				minMaxStatSet, BeltTools.getContext(operator));

		Instant first = statisticResultMap.get(Statistics.Statistic.MIN).getObject(Instant.class);
		Instant second = statisticResultMap.get(Statistics.Statistic.MAX).getObject(Instant.class);

		return new Pair<>(first, second);
	}

	/**
	 * Gets the min index time first and max index time second in a pair based on the meta data.
	 */
	private Pair<Instant, Instant> getMinMaxIndexTimes(ExampleSetMetaData emd, String indicesAttName) {
		// Only an EQUAL or SUBSET value set relation counts as a known range. Any other relation,
		// or a missing attribute, yields a pair of nulls that every caller treats as unknown.
		AttributeMetaData indicesAtt = emd.getAttributeByName(indicesAttName);

		if (indicesAtt == null || (indicesAtt.getValueSetRelation() != SetRelation.EQUAL &&
				indicesAtt.getValueSetRelation() != SetRelation.SUBSET)) {
			return new Pair<>(null, null);
		}

		// The lower and upper bounds of the value range are read as epoch milliseconds, and the
		// cast to long drops any fraction.
		Instant first = Instant.ofEpochMilli((long) indicesAtt.getValueRange().getLower());
		Instant second = Instant.ofEpochMilli((long) indicesAtt.getValueRange().getUpper());

		// Applies the same custom point substitution as the count methods use, so meta data checks
		// and estimates see the custom range.
		if (windowDefinition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_START) {
			first = startEndPoint;
		} else if (windowDefinition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_END) {
			second = startEndPoint;
		}

		return new Pair<>(first, second);
	}

	/**
	 * Gets the number of windows possible with the parameters in this window configuration.
	 */
	private int getNumberOfTrainingWindows(Pair<Instant, Instant> indexPair) {
		ZonedDateTime startV = ZonedDateTime.ofInstant(indexPair.getFirst(), ZoneId.systemDefault());
		ZonedDateTime stopV = ZonedDateTime.ofInstant(indexPair.getSecond(), ZoneId.systemDefault());
		// The last possible window start is the stop time minus window size, horizon width and
		// horizon offset, and the start must lie strictly before it. Otherwise the method returns
		// -1, also when the start equals it exactly. Example: from 00:00 to 10:00 with a 2 hour
		// window, a 1 hour horizon and no offset, the last start is 07:00, so counting proceeds.
		if (startV.isBefore(stopV.minus(windowSize).minus(horizonWidth).minus(horizonOffset))) {
			if (stepSize instanceof Duration) {
				Duration duration = Duration.between(startV, stopV.minus(windowSize).minus(horizonWidth).minus(horizonOffset));
				// Microseconds, the smallest step unit, are divided, so steps below a second count
				// too, spans of any length fit and the step count truncates. Example: span of 7 hours
				// left for window starts and a 1 hour step gives 7 + 1 = 8 windows.
				return (int) ((duration.getSeconds() * 1_000_000 + duration.getNano() / 1_000) /
						(((Duration) stepSize).toNanos() / 1_000) + 1);
			} else {
				StepSizeDateValues tempDimension = new StepSizeDateValues(2,
						startV,
						(Period) stepSize, true);
				// For calendar steps the step count comes from stepping through the range by the
				// Period, since months and years have no fixed length: the starts are the grid
				// positions up to the last possible start, as in the Duration branch.
				return tempDimension.getLeftRightIndex(stopV.minus(windowSize).minus(horizonWidth).minus(horizonOffset)).getFirst() + 1;
			}
		}
		return -1;
	}

	/**
	 * Estimates the examples per training window by scaling the known example count by the window
	 * size relative to the index range.
	 */
	@Override
	public int getExpectedNumberOfTrainingExamples(ExampleSetMetaData emd, String indicesAttName) {
		return getExpectedNumber(emd, windowSize, indicesAttName);
	}

	/**
	 * A zero horizon width of either kind means no horizon is built, so zero horizon examples are
	 * expected.
	 */
	@Override
	public int getExpectedNumberOfHorizonExamples(ExampleSetMetaData emd, String indicesAttName) {
		if ((horizonWidth instanceof Duration && !((Duration) horizonWidth).isZero()) ||
				(horizonWidth instanceof Period && !((Period) horizonWidth).isZero())) {
			return getExpectedNumber(emd, horizonWidth, indicesAttName);
		}
		return 0;
	}


	/**
	 * Gets the number of examples given the size and the meta data.
	 */
	private int getExpectedNumber(ExampleSetMetaData emd, TemporalAmount size, String indicesAttName) {
		// Returns 0 for missing meta data, an unknown example count, an unknown range, or a range
		// whose start is not before its end. This keeps an empty range out of the ratio below.
		if (emd == null) {
			return 0;
		}
		MDInteger nExamples = emd.getNumberOfExamples();
		Pair<Instant, Instant> indexPair = getMinMaxIndexTimes(emd, indicesAttName);

		if (!nExamples.isKnown() || indexPair.getFirst() == null || indexPair.getSecond() == null ||
				!indexPair.getFirst().isBefore(indexPair.getSecond())) {
			return 0;
		}

		ZonedDateTime startV = ZonedDateTime.ofInstant(indexPair.getFirst(), ZoneId.systemDefault());
		ZonedDateTime stopV = ZonedDateTime.ofInstant(indexPair.getSecond(), ZoneId.systemDefault());

		// Duration.between on zoned times measures the elapsed time on the instant timeline, so a
		// daylight saving change inside the range counts its real hours.
		Duration duration = Duration.between(startV, stopV);

		// ratio of the given size to the whole index range
		double ratio;
		if (size instanceof Duration) {
			// Example: a 6 hour window over a 24 hour range with 1000 known examples gives a ratio
			// of 0.25, so the estimate is 250.
			ratio = ((Duration) size).toNanos() / (duration.getSeconds() * 1e9 + duration.getNano());
		} else {
			StepSizeDateValues tempDimension = new StepSizeDateValues(2,
					startV,
					(Period) size, true);
			// For a Period, the ratio is one over the second value from getLeftRightIndex, taken
			// for the stop time in a date grid that starts at startV and steps by the size.
			ratio = 1d / tempDimension.getLeftRightIndex(stopV).getSecond();
		}

		// Math.round rounds half up: a ratio of 0.25 with 1002 examples gives 250.5, which becomes
		// 251.
		return (int) Math.round(ratio * nExamples.getNumber());
	}

	/**
	 * The renamed keys use training and test wording for window and horizon. The step size and
	 * custom point keys below stay the same either way.
	 */
	@Override
	protected String getWindowSizeParameter(boolean renameWindowingParameters) {
		return renameWindowingParameters ? "training_window_size_time" : "window_size_time";
	}

	@Override
	protected String getHorizonSizeParameter(boolean renameWindowingParameters) {
		return renameWindowingParameters ? "test_window_size_time" : "horizon_size_time";
	}

	@Override
	protected String getHorizonOffsetParameter(boolean renameWindowingParameters) {
		return renameWindowingParameters ? "test_window_offset_time" : "horizon_offset_time";
	}

	@Override
	protected String getStepSizeParameter(boolean renameWindowingParameters) {
		return "step_size_time";
	}

	@Override
	protected String getCustomStartPointParameter(boolean renameWindowingParameters) {
		return "custom_start_time";
	}

	@Override
	protected String getCustomEndPointParameter(boolean renameWindowingParameters) {
		return "custom_end_time";
	}

	/**
	 * Returns a step equal to the window size, plus the horizon width and any nonzero offset when
	 * labels are created. Consecutive windows then sit back to back instead of overlapping.
	 */
	@Override
	protected TemporalAmount getStepSizeFromValues(boolean createLabels, TemporalAmount windowSize,
												   TemporalAmount horizonWidth, TemporalAmount horizonOffset)
			throws NoOverlappingNeedsSameUnitException {
		List<TemporalAmount> temporalAmounts = new ArrayList<>(Collections.singletonList(windowSize));
		if (createLabels) {
			temporalAmounts.add(horizonWidth);
			// A zero offset is dropped in either kind. The default offset of 0 minutes is a
			// Duration, and keeping it would prevent day-based sizes from being summed as Periods.
			if ((horizonOffset instanceof Duration && !horizonOffset.equals(Duration.ZERO)) ||
					(horizonOffset instanceof Period && !horizonOffset.equals(Period.ZERO))) {
				temporalAmounts.add(horizonOffset);
			}
		}

		// Durations are added exactly. Periods are added field by field, so 1 month plus 10 days
		// stays P1M10D rather than becoming a fixed number of days.
		if (temporalAmounts.stream().allMatch(temporalAmount -> temporalAmount instanceof Duration)) {
			Duration returnValue = Duration.ZERO;
			for (TemporalAmount temporalAmount : temporalAmounts) {
				returnValue = returnValue.plus((Duration) temporalAmount);
			}
			return returnValue;
		} else if (temporalAmounts.stream().allMatch(temporalAmount -> temporalAmount instanceof Period)) {
			Period returnValue = Period.ZERO;
			for (TemporalAmount temporalAmount : temporalAmounts) {
				returnValue = returnValue.plus(temporalAmount);
			}
			return returnValue;
		} else {
			// A Duration and a Period cannot be summed into one amount. The message therefore
			// lists the units up to hours and the units from days up as the two groups that must
			// not be mixed.
			throw new NoOverlappingNeedsSameUnitException(PARAMETER_WINDOW_SIZE, PARAMETER_HORIZON_SIZE,
					PARAMETER_HORIZON_OFFSET, StringUtils.join(new ChronoUnit[]{ChronoUnit.MICROS, ChronoUnit.MILLIS, ChronoUnit.SECONDS, ChronoUnit.MINUTES, ChronoUnit.HOURS},
					","), StringUtils.join(new ChronoUnit[]{ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS, ChronoUnit.YEARS},
					","));
		}
	}

	/**
	 * Duration.ZERO serves as the zero for both kinds. The non-zero tests in this class check
	 * Duration and Period separately.
	 */
	@Override
	protected TemporalAmount getZeroValue() {
		return Duration.ZERO;
	}

	@Override
	protected TemporalAmount getParameterValue(Operator operator, String key) throws UndefinedParameterError,
			WrongTupelParameterException {
		// The tuple holds the number and the unit string from unitStrings, such as "3" and
		// "Hours". The unit is upper-cased to HOURS for ChronoUnit.valueOf. A non-numeric number
		// or an unknown unit throws here and is not caught.
		String[] tupel = ParameterTypeTupel.transformString2Tupel(operator.getParameterAsString(key));
		int number = Integer.parseInt(tupel[0]);
		ChronoUnit unit = ChronoUnit.valueOf(tupel[1].toUpperCase(Locale.ENGLISH));

		// check parameters
		if ((number <= 0 && !key.equals(PARAMETER_HORIZON_OFFSET)) || number < 0) {
			String reason = "The value needs to be positive.";
			if (key.equals(PARAMETER_HORIZON_OFFSET)) {
				reason = "The value needs to be positive or zero.";
			}
			throw new WrongTupelParameterException(String.valueOf(number), unit.toString(), key, reason);
		}

		// Units up to hours become exact Durations. Days and longer become calendar Periods, so
		// adding one to a zoned time follows local dates. Example: 2 WEEKS becomes
		// Period.ofWeeks(2), that is P14D.
		switch (unit) {
			case MICROS:
			case MILLIS:
			case SECONDS:
			case MINUTES:
			case HOURS:
				return Duration.of(number, unit);
			case DAYS:
				return Period.ofDays(number);
			case WEEKS:
				return Period.ofWeeks(number);
			case MONTHS:
				return Period.ofMonths(number);
			case YEARS:
				return Period.ofYears(number);
			default:
				throw new IllegalArgumentException("Chrono unit not supported: " + unit.toString());
		}
	}

	@Override
	protected Instant getStartEndPointParameterValue(Operator operator, String key) throws UndefinedParameterError {
		// The custom point is parsed with the user's date format in the system default zone. The
		// lenient resolver lets out-of-range field values roll over instead of failing.
		DateTimeFormatter dateTimeFormatter =
				DateTimeFormatter.ofPattern(operator.getParameterAsString(PARAMETER_DATE_FORMAT))
						.withResolverStyle(ResolverStyle.LENIENT)
						.withZone(ZoneId.systemDefault());
		return ZonedDateTime.parse(operator.getParameterAsString(key), dateTimeFormatter).toInstant();
	}

	/**
	 * Returns the largest windowed series length over either the training windows or the horizon
	 * windows, chosen by isHorizon.
	 */
	@Override
	protected int getMaximumNumberOfColumns(ISeries<?, ?> inputSeries, boolean isHorizon) {
		List<? extends Window<?>> windows = createWindows(inputSeries);

		boolean createLabels = (horizonWidth instanceof Duration && !((Duration) horizonWidth).isZero()) ||
				(horizonWidth instanceof Period && !((Period) horizonWidth).isZero());
		int numberOfWindows;
		// With a horizon, the factory list is read as pairs: the training window at an even
		// position and its horizon window at the next odd one. Integer division drops an unpaired
		// last window.
		if (createLabels) {
			numberOfWindows = windows.size() / 2;
		} else {
			numberOfWindows = windows.size();
		}

		int numberOfAttributes = 0;

		for (int i = 0; i < numberOfWindows; i++) {
			int currentTrainingWindow;
			if (createLabels) {
				currentTrainingWindow = 2 * i;
			} else {
				currentTrainingWindow = i;
			}
			if (isHorizon) {
				currentTrainingWindow++;
			}
			Window window = windows.get(currentTrainingWindow);

			ISeries<?, ?> windowedSeries = window.getWindowedSeries(inputSeries);

			// A window that yields no series is skipped, so the result is 0 when no window yields
			// one.
			if (windowedSeries != null) {
				numberOfAttributes = Math.max(numberOfAttributes, windowedSeries.getLength());
			}
		}

		return numberOfAttributes;
	}

	@Override
	public List<ParameterType> adaptParameterList(Operator operator, List<ParameterType> types,
												  BooleanParameterCondition expertSettingsCond, String unitMethodKey,
												  WindowingHelper.UnitMethod unitMethod) {
		// has_indices is shown only for the unit methods other than this one. Time windows always
		// need indices, as mandatoryIndices states.
		ParameterType type = types.stream().filter(parameterType -> "has_indices".equals(parameterType.getKey()))
				.findFirst().orElse(null);
		if (type != null) {
			// only shown for the other unit methods
			type.registerDependencyCondition(new EqualStringCondition(operator, unitMethodKey,
					false, Arrays.stream(WindowingHelper.UnitMethod.values())
					.filter(u -> !unitMethod.equals(u)).map(Enum::toString).toArray(String[]::new)));

		}
		type = types.stream().filter(parameterType -> "indices_attribute".equals(parameterType.getKey())).findFirst()
				.orElse(null);
		if (type != null) {
			// indices attribute also visible for this unit method
			Collection<ParameterCondition> conditions = type.getDependencyConditions();
			conditions.add(new EqualStringCondition(operator, unitMethodKey, true, unitMethod.toString()));
			ParameterCondition orCondition = new OrParameterCondition(operator, true,
					conditions.toArray(new ParameterCondition[0]));
			conditions.clear();
			type.registerDependencyCondition(orCondition);

		}
		return types;
	}

	@Override
	protected ParameterType createUnitParameterType(String key, String description) {
		// Default unit positions index unitStrings: 3 is MINUTES and 4 is HOURS. Window and
		// horizon default to 1 hour, any other key such as the step defaults to 1 minute, and the
		// offset defaults to 0 minutes as an expert setting. The offset's minimum of 0 matches the
		// check in getParameterValue.
		int minValue = 1;
		int defaultValueNumber = 1;
		int defaultValueUnit = 3;
		boolean expert = false;

		if (key.equals(PARAMETER_WINDOW_SIZE)) {
			defaultValueUnit = 4;
		} else if (key.equals(PARAMETER_HORIZON_SIZE)) {
			defaultValueUnit = 4;
		} else if (key.equals(PARAMETER_HORIZON_OFFSET)) {
			minValue = 0;
			defaultValueNumber = 0;
			expert = true;
		}

		ParameterType type = new ParameterTypeTupel(key, description,
				new ParameterType[]{
						new ParameterTypeLong("number", "Number.", minValue, Long.MAX_VALUE, defaultValueNumber, expert),
						new ParameterTypeCategory("unit", "Unit.", unitStrings, defaultValueUnit, expert)
				});
		type.setExpert(expert);
		return type;
	}

	@Override
	protected Collection<ParameterType> createStartEndPointParameterTypes(Operator operator, String customStartKey,
																		  String customEndKey,
																		  BooleanParameterCondition expertSettingsCond,
																		  String unitMethodKey,
																		  WindowingHelper.UnitMethod unitMethod,
																		  String windowDefinitionKey) {
		// Each custom point is shown only for this unit method, its matching window definition and
		// the expert settings condition. The date format is shown for either custom definition,
		// and its default pattern fits the default point strings.
		List<ParameterType> types = new ArrayList<>();

		ParameterType type = new ParameterTypeString(customStartKey, "Custom start time for the windows",
				"2000-01-01 00:00:00", false);
		type.registerDependencyCondition(
				new EqualStringCondition(operator, unitMethodKey, false, unitMethod.toString()));
		type.registerDependencyCondition(new EqualStringCondition(operator, windowDefinitionKey, false,
				WindowFactory.WindowStartEndPointDefinition.CUSTOM_START.toString()));
		type.registerDependencyCondition(expertSettingsCond);
		types.add(type);

		type = new ParameterTypeString(customEndKey, "Custom end time for the windows", "2030-01-01 00:00:00",
				false);
		type.registerDependencyCondition(
				new EqualStringCondition(operator, unitMethodKey, false, unitMethod.toString()));
		type.registerDependencyCondition(new EqualStringCondition(operator, windowDefinitionKey, false,
				WindowFactory.WindowStartEndPointDefinition.CUSTOM_END.toString()));
		type.registerDependencyCondition(expertSettingsCond);
		types.add(type);

		type = new ParameterTypeDateFormat(PARAMETER_DATE_FORMAT,
				"Date format used for the " + customStartKey + " parameter.",
				"yyyy-MM-dd HH:mm:ss", false);
		type.registerDependencyCondition(
				new EqualStringCondition(operator, unitMethodKey, false, unitMethod.toString()));
		type.registerDependencyCondition(new EqualStringCondition(operator, windowDefinitionKey, false,
				WindowFactory.WindowStartEndPointDefinition.CUSTOM_START.toString(),
				WindowFactory.WindowStartEndPointDefinition.CUSTOM_END.toString()));
		type.registerDependencyCondition(expertSettingsCond);
		types.add(type);

		return types;
	}

	@Override
	protected String getSumOfWindowParamString() {
		return windowSize + " plus " + horizonWidth + " plus " + horizonOffset;
	}

	/**
	 * Windows are placed by index times, so an index attribute is always required.
	 */
	@Override
	public boolean mandatoryIndices() {
		return true;
	}

	@Override
	public String toString() {
		return "TimeBasedSlidingWindowConfiguration{,\n\t windowSize=" + windowSize +
				",\n\t stepSize=" + stepSize +
				",\n\t horizonWidth=" + horizonWidth +
				",\n\t horizonOffset=" + horizonOffset +
				",\n\t windowDefinition=" + windowDefinition +
				",\n\t startEndPoint=" + startEndPoint + "\n}";
	}
}
