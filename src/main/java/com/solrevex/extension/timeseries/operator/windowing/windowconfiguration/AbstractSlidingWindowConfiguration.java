/*
 * Holds the shared state and parameter handling of sliding window configurations, whose sizes have
 * type S and whose custom start or end point has index type I. The constructor fixes the six
 * parameter keys by asking the subclass for them. update then reads the current values of those
 * keys from an operator, and the parameter type methods build the matching types, each tied to
 * this configuration's unit method. Subclasses supply the keys, the zero value, the parsing of
 * values and the step size used when windows must not overlap.
 */
package com.solrevex.extension.timeseries.operator.windowing.windowconfiguration;

import com.solrevex.extension.timeseries.operator.helper.WindowingHelper;
import com.solrevex.extension.timeseries.operator.helper.WrongTupelParameterException;
import com.solrevex.operator.Operator;
import com.solrevex.operator.UserError;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.UndefinedParameterError;
import com.solrevex.parameter.conditions.BooleanParameterCondition;
import com.solrevex.parameter.conditions.EqualStringCondition;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.window.factory.WindowFactory;

import java.util.Collection;
import java.util.List;

/**
 * A configuration of sliding windows: windows of one size, a step apart, each followed by its horizon window.
 *
 * @param <I> the index type of the series
 * @param <S> the type of the sizes
 */
public abstract class AbstractSlidingWindowConfiguration<I, S> extends AbstractWindowConfiguration {

	/**
	 * Keys of the operator parameters, set once in the constructor from the abstract key getters,
	 * so one configuration class can use plain or renamed keys.
	 */
	public final String PARAMETER_WINDOW_SIZE;
	public final String PARAMETER_STEP_SIZE;
	public final String PARAMETER_HORIZON_SIZE;
	public final String PARAMETER_HORIZON_OFFSET;
	public final String PARAMETER_CUSTOM_START_POINT;
	public final String PARAMETER_CUSTOM_END_POINT;

	/**
	 * Current values read by update; they stay null until update runs, and horizonWidth and
	 * horizonOffset hold getZeroValue() when labels or the offset are not asked for.
	 */
	protected S windowSize;
	protected S stepSize;
	protected S horizonWidth;
	protected S horizonOffset;
	protected WindowFactory.WindowStartEndPointDefinition windowDefinition;
	/**
	 * Custom start or end point of the windows; null unless windowDefinition is CUSTOM_START or
	 * CUSTOM_END.
	 */
	protected I startEndPoint;

	/**
	 * Takes the parameter keys from the subclass, renamed for training and test windows if asked for.
	 */
	protected AbstractSlidingWindowConfiguration(boolean renameWindowingParameters) {
		// These abstract getters run from this constructor before any field initializer of the
		// subclass, so implementations must not depend on the subclass's instance fields.
		PARAMETER_WINDOW_SIZE = getWindowSizeParameter(renameWindowingParameters);
		PARAMETER_STEP_SIZE = getStepSizeParameter(renameWindowingParameters);
		PARAMETER_HORIZON_SIZE = getHorizonSizeParameter(renameWindowingParameters);
		PARAMETER_HORIZON_OFFSET = getHorizonOffsetParameter(renameWindowingParameters);
		PARAMETER_CUSTOM_START_POINT = getCustomStartPointParameter(renameWindowingParameters);
		PARAMETER_CUSTOM_END_POINT = getCustomEndPointParameter(renameWindowingParameters);
	}

	@Override
	public void update(Operator operator, boolean createLabels, boolean noOverlapping,
					   boolean addHorizonOffsetParameter, WindowFactory.WindowStartEndPointDefinition windowDefinition)
			throws UndefinedParameterError, WrongTupelParameterException, NoOverlappingNeedsSameUnitException {
		this.windowDefinition = windowDefinition;
		windowSize = getParameterValue(operator, PARAMETER_WINDOW_SIZE);
		// Without labels the horizon parameter is not read at all and the width is the subclass's
		// zero value, so that parameter may be undefined in this case.
		horizonWidth = createLabels ? getParameterValue(operator, PARAMETER_HORIZON_SIZE) : getZeroValue();
		horizonOffset = addHorizonOffsetParameter ? getParameterValue(operator, PARAMETER_HORIZON_OFFSET) : getZeroValue();
		// The three sizes above must be set before this line, since without overlap the step is
		// derived from them and the step size parameter is never read; a subclass may throw
		// NoOverlappingNeedsSameUnitException when the sizes cannot be combined.
		stepSize = noOverlapping ? getStepSizeFromValues(createLabels, windowSize, horizonWidth, horizonOffset)
				: getParameterValue(operator, PARAMETER_STEP_SIZE);
		// Only the point for the chosen definition is read; for any other definition the point
		// from an earlier update is cleared to null.
		if (windowDefinition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_START) {
			startEndPoint = getStartEndPointParameterValue(operator, PARAMETER_CUSTOM_START_POINT);
		} else if (windowDefinition == WindowFactory.WindowStartEndPointDefinition.CUSTOM_END) {
			startEndPoint = getStartEndPointParameterValue(operator, PARAMETER_CUSTOM_END_POINT);
		} else {
			startEndPoint = null;
		}
	}

	/**
	 * Sliding windows need nothing beyond the parameters read in update.
	 */
	@Override
	public void initializeWindowConfigurationMetaData(Operator operator) {
	}

	/**
	 * Sliding windows need nothing beyond the parameters read in update.
	 */
	@Override
	public void initializeWindowConfiguration(Operator operator) {
	}

	@Override
	public List<ParameterType> getTrainingWindowParameter(Operator operator, List<ParameterType> types,
														  BooleanParameterCondition expertSettingsCond,
														  String unitMethodKey, WindowingHelper.UnitMethod unitMethod,
														  String windowDefinitionKey) {
		// The training window parameters are the window size and the custom start and end points;
		// the step size is added separately, after the no-overlapping parameter.
		types.add(shownFor(operator, createUnitParameterType(PARAMETER_WINDOW_SIZE, "The size of the windows."),
				unitMethodKey, unitMethod));
		types.addAll(createStartEndPointParameterTypes(operator, PARAMETER_CUSTOM_START_POINT,
				PARAMETER_CUSTOM_END_POINT, expertSettingsCond, unitMethodKey, unitMethod, windowDefinitionKey));
		return types;
	}

	@Override
	public List<ParameterType> getTrainingWindowParameterAfterNoOverlapp(Operator operator, List<ParameterType> types,
																		 BooleanParameterCondition expertSettingsCond,
																		 String noOverlappingKey, String unitMethodKey,
																		 WindowingHelper.UnitMethod unitMethod) {
		// update reads this key only when noOverlapping is false, which matches the dependency on
		// the no-overlapping key registered below.
		ParameterType type = shownFor(operator,
				createUnitParameterType(PARAMETER_STEP_SIZE, "The step size between the starts of two windows."),
				unitMethodKey, unitMethod);
		// without overlap the step size follows from the window sizes
		type.registerDependencyCondition(new BooleanParameterCondition(operator, noOverlappingKey, true, false));
		types.add(type);
		return types;
	}

	@Override
	public List<ParameterType> getHorizonWindowParameterTypes(Operator operator, List<ParameterType> types,
															  BooleanParameterCondition expertSettingsCond,
															  boolean mandatoryHorizon,
															  boolean addHorizonOffsetParameter,
															  String createLabelsParameterKey, String unitMethodKey,
															  WindowingHelper.UnitMethod unitMethod) {
		ParameterType type = shownFor(operator,
				createUnitParameterType(PARAMETER_HORIZON_SIZE, "The size of the horizon windows."),
				unitMethodKey, unitMethod);
		// With a mandatory horizon the size is always needed; otherwise it depends on the
		// create-labels parameter, as update reads it only when createLabels is true.
		if (!mandatoryHorizon) {
			type.registerDependencyCondition(new BooleanParameterCondition(operator,
					createLabelsParameterKey, true, true));
		}
		types.add(type);
		// The offset type is added only when asked for, matching update, which otherwise uses the
		// zero value; it gets the same create-labels dependency as the horizon size.
		if (addHorizonOffsetParameter) {
			type = shownFor(operator, createUnitParameterType(PARAMETER_HORIZON_OFFSET,
					"The offset between a window and its horizon window."), unitMethodKey, unitMethod);
			if (!mandatoryHorizon) {
				type.registerDependencyCondition(new BooleanParameterCondition(operator,
						createLabelsParameterKey, true, true));
			}
			types.add(type);
		}
		return types;
	}

	@Override
	public UserError handleWrongParameterValueException(Operator operator, IllegalArgumentException exception,
														String timeSeriesNames, ISeries<?, ?> inputISeries,
														boolean createLabels, boolean mandatoryHorizon) {
		// The message names the series, the sum of the window sizes as written by the subclass,
		// and the message of the thrown exception.
		return new UserError(operator, "time_series_extension.parameter.windows_do_not_fit", timeSeriesNames,
				getSumOfWindowParamString(), exception.getMessage());
	}

	/**
	 * Registers the condition that shows the given type only for the given unit method.
	 */
	private ParameterType shownFor(Operator operator, ParameterType type, String unitMethodKey,
								   WindowingHelper.UnitMethod unitMethod) {
		// The enum is compared through its toString text, e.g. "time" for TIME and "custom" for
		// CUSTOM, not through its constant name.
		type.registerDependencyCondition(new EqualStringCondition(operator, unitMethodKey, false,
				unitMethod.toString()));
		return type;
	}

	protected abstract String getWindowSizeParameter(boolean renameWindowingParameters);

	protected abstract String getHorizonSizeParameter(boolean renameWindowingParameters);

	protected abstract String getHorizonOffsetParameter(boolean renameWindowingParameters);

	protected abstract String getStepSizeParameter(boolean renameWindowingParameters);

	protected abstract String getCustomStartPointParameter(boolean renameWindowingParameters);

	protected abstract String getCustomEndPointParameter(boolean renameWindowingParameters);

	/**
	 * Returns the step size for windows without overlap.
	 */
	protected abstract S getStepSizeFromValues(boolean createLabels, S windowSize, S horizonWidth, S horizonOffset)
			throws NoOverlappingNeedsSameUnitException;

	/**
	 * Value update uses for the horizon width and offset when they are not read, and so also what
	 * getStepSizeFromValues receives in that case.
	 */
	protected abstract S getZeroValue();

	/**
	 * Reads one size parameter; a WrongTupelParameterException reports a number and unit pair that
	 * is not allowed.
	 */
	protected abstract S getParameterValue(Operator operator, String key) throws UndefinedParameterError,
			WrongTupelParameterException;

	protected abstract I getStartEndPointParameterValue(Operator operator, String key) throws UndefinedParameterError;

	protected abstract ParameterType createUnitParameterType(String key, String description);

	protected abstract Collection<ParameterType> createStartEndPointParameterTypes(Operator operator,
																				   String customStartKey,
																				   String customEndKey,
																				   BooleanParameterCondition expertSettingsCond,
																				   String unitMethodKey,
																				   WindowingHelper.UnitMethod unitMethod,
																				   String windowDefinitionKey);

	/**
	 * Returns the sum of the window sizes as text for error messages.
	 */
	protected abstract String getSumOfWindowParamString();
}
