/*
 * Abstract loop operator over pairs of series that gets its table-to-series helper from the
 * subclass.
 */
package com.solrevex.extension.timeseries.operator;

import com.solrevex.extension.concurrency.operator.process_control.loops.AbstractLoopOperator;
import com.solrevex.extension.timeseries.operator.helper.TableTimeSeriesHelper;
import com.solrevex.extension.timeseries.operator.helper.WrongConfiguredHelperException;
import com.solrevex.operator.OperatorChain;
import com.solrevex.operator.OperatorDescription;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;

import org.apache.commons.math3.util.Pair;

public abstract class TableTimeSeriesLoopOperator<S extends ISeries<?, ?>>
		extends AbstractLoopOperator<Pair<S, S>> {

	/**
	 * This runs during this class's field initialization, after the superclass constructor and
	 * before subclass fields are set, so initTableTimeSeriesOperator must not rely on subclass
	 * state. Its checked exception is why the constructor declares WrongConfiguredHelperException.
	 */
	protected TableTimeSeriesHelper<OperatorChain, S> tableTimeSeriesHelper = initTableTimeSeriesOperator();


	protected TableTimeSeriesLoopOperator(OperatorDescription description, String... subprocessNames) throws WrongConfiguredHelperException {
		super(description, subprocessNames);
	}


	protected abstract TableTimeSeriesHelper<OperatorChain, S> initTableTimeSeriesOperator() throws WrongConfiguredHelperException;


}
