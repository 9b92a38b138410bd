package app.util;

import java.util.concurrent.TimeUnit;

public class TimeoutObservable {
	// Starts with defaultValue and emits timeoutValue once after two seconds.
	public static <T> io.reactivex.j<T> timeoutWithDefault(T defaultValue, T timeoutValue) {
		long timeoutSec = 2L;
		return io.reactivex.j.b(timeoutSec, TimeUnit.SECONDS)
				.b(1L)
				.map(ratio -> passThrough(timeoutValue, ratio))
				.d(defaultValue);
	}

	/**
	 * The emitted tick is ignored and the fixed value is returned.
	 */
	private static <T> T passThrough(T value, Long ratio) {
		return value;
	}
}
