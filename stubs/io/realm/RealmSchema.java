// Stand-in: Realm's RealmSchema during a migration; create/get work on the stored tables.
package io.realm;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        return new RealmObjectSchema(store.createDynamicTable(className));
    }

    public RealmObjectSchema get(String className) {
        RealmStore.Table table = store.dynamicTable(className);
        return table == null ? null : new RealmObjectSchema(table);
    }
}
