/*
 * Holds one shared transformer whose lambda hands each upstream to applyDelay, which calls d on it
 * with 2000 milliseconds.
 */
package app.util;

import java.util.concurrent.TimeUnit;

public class DelayTransformer {
	public static io.reactivex.n<Object, Object> DELAY_TRANSFORMER = upstream ->
			applyDelay(upstream);

	public static io.reactivex.n<Object, Object> INSTANCE = DELAY_TRANSFORMER;

	private static io.reactivex.m applyDelay(io.reactivex.j upstream) {
		return upstream.d(2000L, TimeUnit.MILLISECONDS);
	}
}
