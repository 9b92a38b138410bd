// Stand-in: io.reactivex.p is RxJava's Scheduler under its obfuscated name; hands on to io.reactivex.Scheduler.
package io.reactivex;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/** A Scheduler that does its work on the wrapped one. */
public class p extends Scheduler {

    private final Scheduler scheduler;

    public p(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }

    @Override
    public long now(TimeUnit unit) {
        return scheduler.now(unit);
    }

    @Override
    public void start() {
        scheduler.start();
    }

    @Override
    public void shutdown() {
        scheduler.shutdown();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        return scheduler.scheduleDirect(run);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return scheduler.scheduleDirect(run, delay, unit);
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        return scheduler.schedulePeriodicallyDirect(run, initialDelay, period, unit);
    }
}
