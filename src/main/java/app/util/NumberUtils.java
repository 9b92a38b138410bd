package app.util;

public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils {
	public static boolean isNullOrZero(Number value) {
		// doubleValue keeps fractions and high bits, so only an actual zero counts as zero.
		return value==null || value.doubleValue() == 0;
	}

	public static Number defaultIfNullOrZero(Number value, Number defaultValue) {
		return isNullOrZero(value)?defaultValue:value;
	}

	public static boolean areIntegersEqual(Integer i1,Integer i2){
		// This catches both-null and the same boxed instance. After the null check, equals
		// compares the values.
		if(i1 == i2){
			return true;
		}
		if(i1==null || i2==null){
			return false;
		}
		return i1.equals(i2);
	}

}
