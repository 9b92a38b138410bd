// Stand-in: com.b.a.b.b.a.e is RxBinding's support-v7 RxRecyclerView under its obfuscated name, written for androidx's RecyclerView; a(view) is scrollEvents, b(view) hands on to RxRecyclerView.scrollStateChanges.
package com.b.a.b.b.a;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.j;

public final class e {

    private e() {
    }

    /** scrollEvents(RecyclerView): emits each scroll with its dx and dy; the listener is removed on dispose. */
    public static j<b_2> a(final RecyclerView view) {
        return j.of(new Observable<b_2>() {
            @Override
            protected void subscribeActual(Observer<? super b_2> observer) {
                Listener listener = new Listener(view, observer);
                observer.onSubscribe(listener);
                view.addOnScrollListener(listener.scrollListener);
            }
        });
    }

    /** scrollStateChanges(RecyclerView) */
    public static j<Integer> b(RecyclerView view) {
        return RxRecyclerView.scrollStateChanges(view);
    }

    private static final class Listener extends MainThreadDisposable {
        private final RecyclerView view;
        final RecyclerView.OnScrollListener scrollListener;

        Listener(RecyclerView view, final Observer<? super b_2> observer) {
            this.view = view;
            this.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!isDisposed()) {
                        observer.onNext(new b_2(recyclerView, dx, dy));
                    }
                }
            };
        }

        @Override
        protected void onDispose() {
            view.removeOnScrollListener(scrollListener);
        }
    }
}
