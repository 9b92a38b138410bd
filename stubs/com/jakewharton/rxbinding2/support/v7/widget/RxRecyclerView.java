// Stand-in: com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView (rxbinding-recyclerview-v7 2.2.0 takes android.support types), written for androidx's RecyclerView; the result is an io.reactivex.j, i.e. an Observable with the obfuscated operators the code calls on it.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.j;

public final class RxRecyclerView {

    private RxRecyclerView() {
    }

    /** Emits the new scroll state on each change; the listener is removed on dispose. */
    public static j<Integer> scrollStateChanges(final RecyclerView view) {
        return j.of(new Observable<Integer>() {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer) {
                Listener listener = new Listener(view, observer);
                observer.onSubscribe(listener);
                view.addOnScrollListener(listener.scrollListener);
            }
        });
    }

    private static final class Listener extends MainThreadDisposable {
        private final RecyclerView view;
        final RecyclerView.OnScrollListener scrollListener;

        Listener(RecyclerView view, final Observer<? super Integer> observer) {
            this.view = view;
            this.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (!isDisposed()) {
                        observer.onNext(newState);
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
