/*
 * Lazily created singleton handing out scheduler instances; newThread is extra to the
 * SchedulerSource contract.
 */
package app.navigation;

import io.reactivex.p;

/**
 * Provider of schedulers threads
 */
public class SchedulerProvider implements SchedulerSource {

    private static SchedulerProvider instance;

    private SchedulerProvider() {
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    public p newThread() {
        return io.reactivex.h.a_2.a();
    }

    @Override
    public p ioThread() {
        return io.reactivex.h.a_2.b();
    }

    @Override
    public p mainThread() {
        return io.reactivex.a.b.a_2.a();
    }

}
