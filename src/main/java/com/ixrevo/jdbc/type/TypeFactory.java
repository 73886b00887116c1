/*
 * Builds a Type from a row's "dt" number. Each case returns the class whose code() gives that same
 * number. Precision- and scale-bearing types also receive the row, so they can read their own
 * settings from it.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;
import com.ixrevo.jdbc.Type;

public final class TypeFactory {
	public static final Type getType(Row recorder) {
		// The -1 default matches no case, so it falls to the default branch.
		int type = recorder.getInt("dt", -1);
		
		switch(type) {
		case 13:
			return new BigintType();
		case 12:
			return new IntegerType();
		case 11:
			return new SmallintType();
		case 21:
			return new FloatType();
		case 22:
			return new DoubleType();
		case 23:
			return new DecimalType(recorder);
		case 1:
			return new CharType(recorder);
		case 2:
			return new VarcharType(recorder);
		case 41:
			return new ClobType(recorder);
		case 43:
			return new BlobType(recorder);
		case 31:
			return new DateType();
		case 32:
			return new TimeType();
		case 33:
			return new TimestampType();
		case 100:
			return new OracleBinaryFloatType();
		case 101:
			return new OracleBinaryDoubleType();
		default:
			// Any number without a case, such as 7, throws an exception whose message names the
			// number.
			throw new UnsupportedOperationException("Unsupported type: " + type);
		}
	}
}
