// Stand-in: com.b.a.b.a.a.a_2 is RxBinding's support-v4 RxSwipeRefreshLayout under its obfuscated name, written for androidx's SwipeRefreshLayout (the served artifact takes android.support types); a(view) is refreshes(view).
package com.b.a.b.a.a;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.j;

public final class a_2 {

    private a_2() {
    }

    /** refreshes(SwipeRefreshLayout): emits on each pull to refresh; the listener is removed on dispose. */
    public static j<Object> a(final SwipeRefreshLayout view) {
        return j.of(new Observable<Object>() {
            @Override
            protected void subscribeActual(final Observer<? super Object> observer) {
                Listener listener = new Listener(view, observer);
                observer.onSubscribe(listener);
                view.setOnRefreshListener(listener);
            }
        });
    }

    private static final class Listener extends MainThreadDisposable implements SwipeRefreshLayout.OnRefreshListener {
        private final SwipeRefreshLayout view;
        private final Observer<? super Object> observer;

        Listener(SwipeRefreshLayout view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onRefresh() {
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override
        protected void onDispose() {
            view.setOnRefreshListener(null);
        }
    }
}
