/*
 * Parallel operator chain whose table-series helper, typed for an operator chain, comes from the
 * subclass.
 */
package com.solrevex.extension.timeseries.operator;

import com.solrevex.extension.timeseries.operator.helper.TableTimeSeriesHelper;
import com.solrevex.extension.timeseries.operator.helper.WrongConfiguredHelperException;
import com.solrevex.operator.OperatorChain;
import com.solrevex.operator.OperatorDescription;
import com.solrevex.operator.concurrency.internal.ParallelOperatorChain;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;

public abstract class TableTimeSeriesOperatorChain<S extends ISeries<?, ?>>
		extends ParallelOperatorChain {

	/**
	 * Initialized after the superclass constructor but before subclass fields, so
	 * initTableTimeSeriesOperator must not read subclass state; failures surface as the
	 * constructor's checked exception.
	 */
	protected TableTimeSeriesHelper<OperatorChain, S> tableTimeSeriesHelper = initTableTimeSeriesOperator();


	protected TableTimeSeriesOperatorChain(OperatorDescription description, String... subprocessNames) throws WrongConfiguredHelperException {
		super(description, subprocessNames);
	}


	protected abstract TableTimeSeriesHelper<OperatorChain, S> initTableTimeSeriesOperator() throws WrongConfiguredHelperException;


}
