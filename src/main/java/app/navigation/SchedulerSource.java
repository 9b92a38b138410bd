package app.navigation;

import io.reactivex.p;

/**
 * Interface to schedulers threads
 */
public interface SchedulerSource {

    /**
     * Both methods return the scheduler implementations chosen by SchedulerProvider.
     */
    p ioThread();

    p mainThread();


}
