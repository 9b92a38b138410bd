// Stand-in: com.android.volley.a.m is Volley's RequestFuture under its obfuscated name; a() is newFuture(), the rest hands on to com.android.volley.toolbox.RequestFuture.
package com.android.volley.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class m<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {

    private final RequestFuture<T> future = RequestFuture.newFuture();

    private m() {
    }

    /** newFuture() */
    public static <E> m<E> a() {
        return new m<>();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public void onResponse(T response) {
        future.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        future.onErrorResponse(error);
    }
}
