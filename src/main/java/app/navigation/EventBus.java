/*
 * Static publish-subscribe hub: values posted under an int key reach the observers subscribed to
 * that key. Subscriptions are grouped by an owner object, so dispose can act on all of one owner's
 * subscriptions together.
 */
package app.navigation;

import android.util.SparseArray;

import io.reactivex.b.a_2;
import io.reactivex.c.d;
import io.reactivex.i.b_2;

import java.util.HashMap;
import java.util.Map;

public final class EventBus {

    private static SparseArray<b_2<Object>> subjects = new SparseArray<>();
    private static Map<Object, a_2> disposablesByKey = new HashMap<>();

    /**
     * Creates the subject for a key lazily and keeps it; subjects are never removed, so post and
     * subscribe on the same key always share one.
     */
    private static b_2<Object> getSubject(int key) {
        b_2<Object> subject = subjects.get(key);

        if (subject == null) {
            subject = b_2.b();
            subjects.put(key, subject);
        }

        return subject;
    }


    private static a_2 getDisposables(Object key) {
        a_2 disposables = disposablesByKey.get(key);

        if (disposables == null) {
            disposables = new a_2();
            disposablesByKey.put(key, disposables);
        }

        return disposables;
    }

    public static void subscribe(int key, Object target, d<Object> observer) {
        b_2<Object> subject = getSubject(key);
        io.reactivex.b.b_2 subscription = subject.c(observer);
        a_2 disposables = getDisposables(target);
        disposables.a(subscription);
    }

    /**
     * Removes the owner's group first, so a later subscribe with the same owner starts a new
     * group; unknown owners are ignored.
     */
    public static void dispose(Object key) {
        a_2 disposables = disposablesByKey.remove(key);
        if (disposables != null) {
            disposables.a();
        }
    }

    public static void post(int key, Object value) {
        getSubject(key).a(value);
    }

}
