package com.solrevex.timeseriesanalysis.window.factory;

import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.window.TimeIndexWindow;
import com.solrevex.timeseriesanalysis.window.Window;

import java.time.Duration;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A factory to create sliding windows over a time indexed series.
 */
public class SlidingWindowFactory {

	/**
	 * Creates training windows of the window size, each followed by its horizon window unless the horizon width is
	 * zero, moved by the step size from the anchor given by the definition.
	 */
	public List<Window<Instant>> fromSeries(ISeries<Instant, ?> series, TemporalAmount windowSize,
			TemporalAmount stepSize, TemporalAmount horizonWidth, TemporalAmount horizonOffset,
			WindowFactory.WindowStartEndPointDefinition definition, Instant startEndPoint) {
		Instant first = series.getIndexValue(0);
		Instant last = series.getIndexValue(series.getLength() - 1);
		boolean addHorizon = !isZero(horizonWidth);

		List<Instant> starts = new ArrayList<>();
		if (definition == WindowFactory.WindowStartEndPointDefinition.FROM_START
				|| definition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_START) {
			Instant start = definition == WindowFactory.WindowStartEndPointDefinition.FROM_START ? first
					: startEndPoint;
			// A set is added as long as its last window ends at or before the last index value.
			while (!getSetEnd(start, windowSize, horizonWidth, horizonOffset, addHorizon).isAfter(last)) {
				starts.add(start);
				start = plus(start, stepSize);
			}
		} else {
			// One nanosecond past the last value puts that value inside the last window.
			Instant endPoint = definition == WindowFactory.WindowStartEndPointDefinition.FROM_END
					? last.plusNanos(1) : startEndPoint;
			// Without a horizon the set is the training window alone, as in getSetEnd.
			Instant start = minus(addHorizon ? minus(minus(endPoint, horizonWidth), horizonOffset) : endPoint,
					windowSize);
			while (!start.isBefore(first)) {
				starts.add(start);
				start = minus(start, stepSize);
			}
			Collections.reverse(starts);
		}

		List<Window<Instant>> result = new ArrayList<>();
		for (Instant setStart : starts) {
			Instant trainingEnd = plus(setStart, windowSize);
			result.add(new TimeIndexWindow(setStart, trainingEnd));
			if (addHorizon) {
				Instant horizonStart = plus(trainingEnd, horizonOffset);
				result.add(new TimeIndexWindow(horizonStart, plus(horizonStart, horizonWidth)));
			}
		}
		return result;
	}

	private Instant getSetEnd(Instant start, TemporalAmount windowSize, TemporalAmount horizonWidth,
			TemporalAmount horizonOffset, boolean addHorizon) {
		Instant end = plus(start, windowSize);
		return addHorizon ? plus(plus(end, horizonOffset), horizonWidth) : end;
	}

	private boolean isZero(TemporalAmount amount) {
		return amount instanceof Duration ? ((Duration) amount).isZero() : ((Period) amount).isZero();
	}

	/**
	 * A Period (days and longer) cannot be added to an Instant, so the amount is applied in the system default zone.
	 */
	private Instant plus(Instant instant, TemporalAmount amount) {
		return ZonedDateTime.ofInstant(instant, ZoneId.systemDefault()).plus(amount).toInstant();
	}

	private Instant minus(Instant instant, TemporalAmount amount) {
		return ZonedDateTime.ofInstant(instant, ZoneId.systemDefault()).minus(amount).toInstant();
	}
}
