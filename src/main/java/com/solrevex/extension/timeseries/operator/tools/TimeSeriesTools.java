package com.solrevex.extension.timeseries.operator.tools;

import com.solrevex.belt.column.Column;
import com.solrevex.example.Attribute;
import com.solrevex.operator.Operator;
import com.solrevex.operator.error.AttributeWrongTypeError;
import com.solrevex.tools.Ontology;

import java.util.Arrays;

/**
 * Conversions between belt column types and attribute value types, and type checks of columns.
 */
public final class TimeSeriesTools {

	private TimeSeriesTools() {
	}

	/**
	 * Returns the attribute value type ({@link Ontology}) of the given belt column type.
	 */
	public static int convertFromBeltColumnType(Column.TypeId typeId) {
		switch (typeId) {
			case REAL:
				return Ontology.REAL;
			case INTEGER_53_BIT:
				return Ontology.INTEGER;
			case NOMINAL:
				return Ontology.NOMINAL;
			case DATE_TIME:
				return Ontology.DATE_TIME;
			default:
				return Ontology.ATTRIBUTE_VALUE;
		}
	}

	/**
	 * Returns the belt column type of the given attribute value type, or null if it has none.
	 */
	public static Column.TypeId convertToBeltColumnType(int valueType) {
		if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.INTEGER)) {
			return Column.TypeId.INTEGER_53_BIT;
		} else if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.NUMERICAL)) {
			return Column.TypeId.REAL;
		} else if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.DATE_TIME)) {
			return Column.TypeId.DATE_TIME;
		} else if (Ontology.ATTRIBUTE_VALUE_TYPE.isA(valueType, Ontology.NOMINAL)) {
			return Column.TypeId.NOMINAL;
		}
		return null;
	}

	/**
	 * Throws the wrong type error of the given column unless its type is one of the allowed ones.
	 */
	public static void checkAllowedTypes(Column.TypeId[] allowedTypes, String columnName, Column.TypeId typeId,
										 Operator operator) throws AttributeWrongTypeError {
		if (!Arrays.asList(allowedTypes).contains(typeId)) {
			throw new AttributeWrongTypeError(operator, new Attribute(columnName, convertFromBeltColumnType(typeId)),
					Arrays.stream(allowedTypes).mapToInt(TimeSeriesTools::convertFromBeltColumnType).toArray());
		}
	}
}
