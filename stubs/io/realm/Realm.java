// Stand-in: Realm's Realm (its native library only runs on a device); keeps the app's objects in RealmStore, under the real and the obfuscated member names the app calls.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Instances are always {@link q}, Realm's obfuscated name, so one instance answers to both names. The
 * obfuscated members: static n() = getDefaultInstance, static b(cfg) = compactRealm, static c(cfg) =
 * setDefaultConfiguration; a(Class) = where, a(Transaction) = executeTransaction, a(RealmModel) =
 * insertOrUpdate, a(Iterable, h...) and b(E, h...) = copyToRealmOrUpdate, b(E) = copyFromRealm, l() = deleteAll.
 */
public class Realm implements Closeable {
    static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    /** The transaction's argument is typed q so that the app's handlers, some taking q and some Realm, all fit. */
    public interface Transaction {
        void execute(q realm);
    }

    Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void c(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** compactRealm: the stand-in's file holds no free space, so there is nothing to reclaim. */
    public static boolean b(RealmConfiguration configuration) {
        // Realm's compactRealm returns false when it can't compact, as while an instance of that
        // file is open; this one always returns true and never touches the file.
        return true;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call gives a new object over the shared store, whereas Realm hands the same
        // reference-counted instance to repeated calls on one thread, so two calls here never
        // return the same Realm.
        return new q(configuration, RealmStore.open(configuration));
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> RealmQuery<E> a(Class<E> clazz) {
        return where(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        if (store.inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        store.begin();
        try {
            transaction.execute((q) this);
        } catch (Throwable e) {
            if (store.inTransaction()) {
                store.rollback();
            }
            throw e;
        }
        store.commit();
    }

    public void a(Transaction transaction) {
        executeTransaction(transaction);
    }

    public void a(RealmModel object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        store.put(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E b(E object, h... flags) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkHasPrimaryKey(object.getClass());
        return (E) store.put(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> a(Iterable<E> objects, h... flags) {
        if (objects == null) {
            return new ArrayList<>();
        }
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(b(object, flags));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E b(E object) {
        checkOpen();
        store.lock.lock();
        try {
            if (object == null || !store.isManaged(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return (E) store.detach(object, new IdentityHashMap<>());
        } finally {
            store.lock.unlock();
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        if (objects == null) {
            return copies;
        }
        for (E object : objects) {
            copies.add(b(object));
        }
        return copies;
    }

    public void l() {
        checkInTransaction();
        store.deleteAll();
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (store.inTransaction()) {
            store.rollback();
        }
        closed = true;
    }

    void checkOpen() {
        // Only closing is checked: Realm also throws when an instance or its objects are used from
        // a thread other than the one that opened it, while here any thread may use them.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!store.inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void checkHasPrimaryKey(Class<?> clazz) {
        if (store.table(clazz).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
    }
}
