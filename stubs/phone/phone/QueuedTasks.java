package phone;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The phone's part: counts the tasks the app hands to RxJava's schedulers to run at once, from
 * when they are queued until they start or are disposed. Such a task is work to wait for, though
 * no thread runs it yet. Tasks given a delay (throttles, timers) are not counted.
 */
final class QueuedTasks {

    private final Set<Runnable> queued = ConcurrentHashMap.newKeySet();

    /** Wraps the io, computation, new-thread and single schedulers from now on. */
    void install() {
        RxJavaPlugins.setIoSchedulerHandler(this::counting);
        RxJavaPlugins.setComputationSchedulerHandler(this::counting);
        RxJavaPlugins.setNewThreadSchedulerHandler(this::counting);
        RxJavaPlugins.setSingleSchedulerHandler(this::counting);
    }

    int count() {
        return queued.size();
    }

    private Scheduler counting(Scheduler scheduler) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                return new CountingWorker(scheduler.createWorker());
            }

            @Override
            public long now(TimeUnit unit) {
                return scheduler.now(unit);
            }
        };
    }

    private final class CountingWorker extends Scheduler.Worker {
        private final Scheduler.Worker worker;
        private final Set<Runnable> mine = ConcurrentHashMap.newKeySet();

        CountingWorker(Scheduler.Worker worker) {
            this.worker = worker;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (delay > 0) {
                return worker.schedule(run, delay, unit);
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    forget(this);
                    run.run();
                }
            };
            queued.add(task);
            mine.add(task);
            Disposable scheduled = worker.schedule(task, 0, unit);
            if (worker.isDisposed()) {
                forget(task);
            }
            return Disposables.fromAction(() -> {
                forget(task);
                scheduled.dispose();
            });
        }

        private void forget(Runnable task) {
            queued.remove(task);
            mine.remove(task);
        }

        @Override
        public void dispose() {
            worker.dispose();
            queued.removeAll(mine);
            mine.clear();
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }
    }
}
