package com.solrevex.extension.timeseries.operator.windowing.windowconfiguration;

import com.solrevex.belt.table.Table;
import com.solrevex.extension.timeseries.operator.helper.TimeSeriesConfigurationException;
import com.solrevex.extension.timeseries.operator.helper.WindowingHelper;
import com.solrevex.operator.Operator;
import com.solrevex.operator.UserError;
import com.solrevex.operator.error.AttributeNotFoundError;
import com.solrevex.operator.error.AttributeWrongTypeError;
import com.solrevex.operator.ports.Port;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.UndefinedParameterError;
import com.solrevex.parameter.conditions.BooleanParameterCondition;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;
import com.solrevex.timeseriesanalysis.window.Window;
import com.solrevex.timeseriesanalysis.window.factory.WindowFactory;

import java.util.List;

/**
 * A way to define the windows of a time series: its parameters, its checks of the data and the windows it creates.
 */
public abstract class AbstractWindowConfiguration {

	/**
	 * Reads the configuration from the parameters of the given operator.
	 */
	public abstract void update(Operator operator, boolean createLabels, boolean noOverlapping,
								boolean addHorizonOffsetParameter,
								WindowFactory.WindowStartEndPointDefinition windowDefinition)
			throws UndefinedParameterError, TimeSeriesConfigurationException;

	public abstract void initializeWindowConfigurationMetaData(Operator operator);

	public abstract void initializeWindowConfiguration(Operator operator) throws UserError;

	public abstract void checkTable(Operator operator, Table table, String indicesColumnName) throws UserError;

	public abstract void checkMetaData(ExampleSetMetaData emd, Port<?, ?> port, String indicesAttName);

	public abstract List<? extends Window<?>> createWindows(ISeries<?, ?> series);

	public abstract Window createFinalWindow(ISeries<?, ?> inputISeries);

	public abstract int getNumberOfTrainingWindows(Operator operator, Table table, String indicesColumnName)
			throws AttributeWrongTypeError, AttributeNotFoundError;

	public abstract int getNumberOfTrainingWindows(ISeries<?, ?> inputISeries);

	/**
	 * Returns the number of training windows from the meta data, or -1 if it cannot be known.
	 */
	public abstract int getNumberOfTrainingWindows(ExampleSetMetaData emd, String indicesAttName);

	public abstract int getExpectedNumberOfTrainingExamples(ExampleSetMetaData emd, String indicesAttName);

	public abstract int getExpectedNumberOfHorizonExamples(ExampleSetMetaData emd, String indicesAttName);

	/**
	 * Returns the largest number of values in the training windows, or in the horizon windows if isHorizon is true.
	 */
	protected abstract int getMaximumNumberOfColumns(ISeries<?, ?> inputSeries, boolean isHorizon);

	public abstract List<ParameterType> getTrainingWindowParameter(Operator operator, List<ParameterType> types,
																   BooleanParameterCondition expertSettingsCond,
																   String unitMethodKey,
																   WindowingHelper.UnitMethod unitMethod,
																   String windowDefinitionKey);

	public abstract List<ParameterType> getTrainingWindowParameterAfterNoOverlapp(Operator operator,
																				  List<ParameterType> types,
																				  BooleanParameterCondition expertSettingsCond,
																				  String noOverlappingKey,
																				  String unitMethodKey,
																				  WindowingHelper.UnitMethod unitMethod);

	public abstract List<ParameterType> getHorizonWindowParameterTypes(Operator operator, List<ParameterType> types,
																	   BooleanParameterCondition expertSettingsCond,
																	   boolean mandatoryHorizon,
																	   boolean addHorizonOffsetParameter,
																	   String createLabelsParameterKey,
																	   String unitMethodKey,
																	   WindowingHelper.UnitMethod unitMethod);

	/**
	 * Turns the failure to create the windows of the named series into a user error.
	 */
	public abstract UserError handleWrongParameterValueException(Operator operator,
																 IllegalArgumentException exception,
																 String timeSeriesNames,
																 ISeries<?, ?> inputISeries,
																 boolean createLabels,
																 boolean mandatoryHorizon);

	public abstract List<ParameterType> adaptParameterList(Operator operator, List<ParameterType> types,
														   BooleanParameterCondition expertSettingsCond,
														   String unitMethodKey,
														   WindowingHelper.UnitMethod unitMethod);

	/**
	 * Returns whether this configuration needs an indices attribute.
	 */
	public boolean mandatoryIndices() {
		return false;
	}
}
