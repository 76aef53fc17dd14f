/*
 * Base for single operators whose table-series helper, typed for a plain operator, comes from the
 * subclass.
 */
package com.solrevex.extension.timeseries.operator;

import com.solrevex.extension.timeseries.operator.helper.TableTimeSeriesHelper;
import com.solrevex.extension.timeseries.operator.helper.WrongConfiguredHelperException;
import com.solrevex.operator.Operator;
import com.solrevex.operator.OperatorDescription;
import com.solrevex.timeseriesanalysis.datamodel.series.interfaces.ISeries;

public abstract class TableTimeSeriesOperator<S extends ISeries<?, ?>>
		extends Operator {

	/**
	 * Runs before subclass fields are set, so the subclass hook must not use them; its checked
	 * exception propagates through the constructor.
	 */
	protected TableTimeSeriesHelper<Operator, S> tableTimeSeriesHelper = initTableTimeSeriesOperator();


	public TableTimeSeriesOperator(OperatorDescription description) throws WrongConfiguredHelperException {
		super(description);
	}



	protected abstract TableTimeSeriesHelper<Operator, S> initTableTimeSeriesOperator() throws WrongConfiguredHelperException;


}
