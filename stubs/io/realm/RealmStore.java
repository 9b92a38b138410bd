// Part of the Realm stand-in (not a Realm class): one Realm file's objects. Its rows are the app's own model objects, written to the file as JSON after each transaction.
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A table is named by the model's simple class name, as in Realm. Rows read from the file stay plain maps
 * (column name to value, a link being the linked row's map) until the app first uses the table's class; then
 * they become instances of that class. Objects handed out by queries are the stored instances themselves, so
 * setting a field on them inside a transaction changes the stored row, as on a managed Realm object.
 * The file: {"version": n, "tables": {"User": {"class": "app...User" or null, "primaryKey": "id" or null,
 * "columns": {"id": "String", "email": "link:Email", ...}, "rows": [{"id": "5", "email": 0}, ...]}}}, a link
 * being the linked row's index in its table.
 */
final class RealmStore {
    private static final String LINK = "link:";
    private static final Map<String, RealmStore> OPEN = new HashMap<>();

    final ReentrantLock lock = new ReentrantLock();
    private final File file;
    long version;
    private LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
    private IdentityHashMap<Object, Table> managed = new IdentityHashMap<>();
    private IdentityHashMap<Map<String, Object>, Object> materialized = new IdentityHashMap<>();
    private Snapshot snapshot;

    static final class Table {
        final String name;
        String className;
        Class<?> type;
        String primaryKey;
        LinkedHashMap<String, String> columns = new LinkedHashMap<>();
        LinkedHashMap<String, Field> fields;
        List<Object> rows = new ArrayList<>();

        Table(String name) {
            this.name = name;
        }
    }

    private static final class Snapshot {
        final LinkedHashMap<String, Table> tables;
        final IdentityHashMap<Table, Object[]> tableStates = new IdentityHashMap<>();
        final IdentityHashMap<Object, Table> managed;
        final IdentityHashMap<Map<String, Object>, Object> materialized;
        final IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();

        Snapshot(RealmStore store) {
            tables = new LinkedHashMap<>(store.tables);
            managed = new IdentityHashMap<>(store.managed);
            materialized = new IdentityHashMap<>(store.materialized);
            for (Table t : tables.values()) {
                tableStates.put(t, new Object[]{t.type, t.fields, t.primaryKey, new LinkedHashMap<>(t.columns), new ArrayList<>(t.rows)});
            }
            for (Map.Entry<Object, Table> e : managed.entrySet()) {
                Object[] row = new Object[e.getValue().fields.size()];
                int i = 0;
                for (Field f : e.getValue().fields.values()) {
                    row[i++] = get(f, e.getKey());
                }
                values.put(e.getKey(), row);
            }
        }
    }

    private RealmStore(File file) {
        this.file = file;
    }

    /**
     * Opens a file once per process. A stored version older than the configured one runs the migration on
     * the stored rows first; a newer one is refused, as Realm does.
     */
    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = OPEN.get(config.getPath());
        // A store stays in OPEN for the rest of the process, even after every Realm on it is
        // closed. A later configuration with the same path but another schema version or migration
        // gets this store unchanged. Realm instead rejects a differing configuration while the
        // file is open and checks the version anew once all instances are closed.
        if (store != null) {
            return store;
        }
        store = new RealmStore(config.getFile());
        if (store.file.exists()) {
            store.load();
            if (store.version > config.getSchemaVersion()) {
                throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                        config.getSchemaVersion(), store.version));
            }
            if (store.version < config.getSchemaVersion()) {
                // Realm throws RealmMigrationNeededException here, while this stub throws
                // IllegalStateException, so code catching the Realm exception won't see this one.
                if (config.getMigration() == null) {
                    throw new IllegalStateException("Migration is required, but no migration was given: " + config.getPath());
                }
                config.getMigration().migrate(new DynamicRealm(store), store.version, config.getSchemaVersion());
            }
        }
        // Only the version number is compared; stored columns are never checked against the model
        // classes. Where Realm demands a migration for a changed schema at the same version, here
        // a field with no stored column keeps its constructor value, and a column with no field is
        // dropped at the next save.
        store.version = config.getSchemaVersion();
        for (Table t : new ArrayList<>(store.tables.values())) {
            Class<?> type = modelClass(t.className);
            if (type != null && t.type == null) {
                store.table(type);
            }
        }
        store.save();
        OPEN.put(config.getPath(), store);
        return store;
    }

    private static Class<?> modelClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(className, false, RealmStore.class.getClassLoader());
            return RealmModel.class.isAssignableFrom(type) ? type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---- tables and fields

    Table table(Class<?> type) {
        String name = type.getSimpleName();
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(name);
            tables.put(name, t);
        }
        if (t.type == null) {
            materialize(t, type);
        } else if (t.type != type) {
            throw new IllegalStateException("Two model classes share the table name " + name + ": " + t.type.getName() + ", " + type.getName());
        }
        return t;
    }

    Table dynamicTable(String name) {
        return tables.get(name);
    }

    Table createDynamicTable(String name) {
        if (tables.containsKey(name)) {
            throw new IllegalArgumentException("Class already exists: " + name);
        }
        Table t = new Table(name);
        tables.put(name, t);
        return t;
    }

    private void materialize(Table t, Class<?> type) {
        LinkedHashMap<String, Field> fields = new LinkedHashMap<>();
        String primaryKey = null;
        for (Class<?> c = type; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Fields marked with Realm's @Ignore are not skipped here, unlike Realm: they are
                // stored, or make the class fail when their type can't be stored.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                // Realm also stores Date, byte[] and RealmList fields; here any such field makes
                // the whole model class fail the first time it is used.
                if (!isValueType(f.getType()) && !RealmModel.class.isAssignableFrom(f.getType())) {
                    throw new IllegalArgumentException("Field '" + f.getName() + "' of " + type.getName() + " has a type Realm can't store: " + f.getType().getName());
                }
                f.setAccessible(true);
                fields.put(f.getName(), f);
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    primaryKey = f.getName();
                }
            }
        }
        List<Object> maps = t.rows;
        t.type = type;
        t.className = type.getName();
        t.fields = fields;
        t.primaryKey = primaryKey;
        t.rows = new ArrayList<>();
        for (Object row : maps) {
            Object object = newInstance(type);
            materialized.put(asRow(row), object);
            managed.put(object, t);
            t.rows.add(object);
        }
        for (int i = 0; i < maps.size(); i++) {
            Map<String, Object> row = asRow(maps.get(i));
            for (Field f : fields.values()) {
                if (!row.containsKey(f.getName())) {
                    continue;
                }
                Object value = row.get(f.getName());
                if (value instanceof Map) {
                    value = objectOf(asRow(value), f.getType());
                }
                set(f, t.rows.get(i), coerce(value, f.getType()));
            }
        }
        t.columns = columnsOf(fields);
    }

    private Object objectOf(Map<String, Object> row, Class<?> type) {
        if (!materialized.containsKey(row)) {
            table(type);
        }
        return materialized.get(row);
    }

    private static LinkedHashMap<String, String> columnsOf(Map<String, Field> fields) {
        LinkedHashMap<String, String> columns = new LinkedHashMap<>();
        for (Field f : fields.values()) {
            Class<?> type = f.getType();
            columns.put(f.getName(), RealmModel.class.isAssignableFrom(type) ? LINK + type.getSimpleName() : type.getSimpleName());
        }
        return columns;
    }

    /** The field on the path's last step; every earlier step must be a link. Null when the path doesn't exist. */
    Field field(Class<?> type, String path) {
        Field f = null;
        for (String name : path.split("\\.", -1)) {
            if (f != null && !RealmModel.class.isAssignableFrom(f.getType())) {
                return null;
            }
            f = table(f == null ? type : f.getType()).fields.get(name);
            if (f == null) {
                return null;
            }
        }
        return f;
    }

    Object read(Object object, String path) {
        Object value = object;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = get(managedTable(value).fields.get(name), value);
        }
        return value;
    }

    private Table managedTable(Object object) {
        Table t = managed.get(object);
        return t != null ? t : table(object.getClass());
    }

    List<Object> rows(Class<?> type) {
        return table(type).rows;
    }

    boolean isManaged(Object object) {
        return managed.containsKey(object);
    }

    // ---- writes

    /** Realm's copyToRealmOrUpdate/insertOrUpdate: rows with an equal primary key are updated, others added; links go along. */
    Object put(Object object, IdentityHashMap<Object, Object> copies) {
        if (object == null || managed.containsKey(object)) {
            return object;
        }
        Object copy = copies.get(object);
        if (copy != null) {
            return copy;
        }
        Table t = table(object.getClass());
        Object target = null;
        if (t.primaryKey != null) {
            Field key = t.fields.get(t.primaryKey);
            Object value = get(key, object);
            for (Object row : t.rows) {
                if (Objects.equals(get(key, row), value)) {
                    target = row;
                    break;
                }
            }
        }
        if (target == null) {
            target = newInstance(t.type);
            t.rows.add(target);
            managed.put(target, t);
        }
        copies.put(object, target);
        for (Field f : t.fields.values()) {
            Object value = get(f, object);
            if (value != null && RealmModel.class.isAssignableFrom(f.getType())) {
                value = put(value, copies);
            }
            set(f, target, value);
        }
        return target;
    }

    /** Realm's copyFromRealm: a deep copy that no longer belongs to the store. */
    Object detach(Object object, IdentityHashMap<Object, Object> copies) {
        if (object == null) {
            return null;
        }
        Object copy = copies.get(object);
        if (copy != null) {
            return copy;
        }
        Table t = managedTable(object);
        copy = newInstance(t.type);
        copies.put(object, copy);
        for (Field f : t.fields.values()) {
            Object value = get(f, object);
            if (value != null && RealmModel.class.isAssignableFrom(f.getType())) {
                value = detach(value, copies);
            }
            set(f, copy, value);
        }
        return copy;
    }

    void deleteAll() {
        for (Table t : tables.values()) {
            t.rows.clear();
        }
        // Objects the app still holds keep their values and stay usable, whereas Realm invalidates
        // deleted objects so that reading them throws. Being unmanaged now, they are stored as new
        // rows by a later put.
        managed.clear();
    }

    // ---- transactions

    void begin() {
        lock.lock();
        snapshot = new Snapshot(this);
    }

    void commit() {
        try {
            snapshot = null;
            save();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Objects created during the transaction drop out of managed and stay usable as ordinary
     * objects, whereas Realm makes them invalid so that any later access throws.
     */
    void rollback() {
        try {
            Snapshot s = snapshot;
            snapshot = null;
            tables = s.tables;
            managed = s.managed;
            materialized = s.materialized;
            for (Map.Entry<Table, Object[]> e : s.tableStates.entrySet()) {
                Table t = e.getKey();
                Object[] state = e.getValue();
                t.type = (Class<?>) state[0];
                @SuppressWarnings("unchecked")
                LinkedHashMap<String, Field> fields = (LinkedHashMap<String, Field>) state[1];
                t.fields = fields;
                t.primaryKey = (String) state[2];
                @SuppressWarnings("unchecked")
                LinkedHashMap<String, String> columns = (LinkedHashMap<String, String>) state[3];
                t.columns = columns;
                @SuppressWarnings("unchecked")
                List<Object> rows = (List<Object>) state[4];
                t.rows = rows;
            }
            for (Map.Entry<Object, Object[]> e : s.values.entrySet()) {
                int i = 0;
                for (Field f : managed.get(e.getKey()).fields.values()) {
                    set(f, e.getKey(), e.getValue()[i++]);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    boolean inTransaction() {
        return snapshot != null && lock.isHeldByCurrentThread();
    }

    // ---- the file

    private void load() {
        JsonObject root;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            // Realm reports a file it can't read or parse with RealmFileException; here it is an
            // IllegalStateException carrying the cause.
            throw new IllegalStateException("Can't read the Realm file " + file, e);
        }
        version = root.get("version").getAsLong();
        JsonObject jsonTables = root.getAsJsonObject("tables");
        Map<Table, List<JsonObject>> jsonRows = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : jsonTables.entrySet()) {
            JsonObject jt = e.getValue().getAsJsonObject();
            Table t = new Table(e.getKey());
            t.className = text(jt.get("class"));
            t.primaryKey = text(jt.get("primaryKey"));
            for (Map.Entry<String, JsonElement> c : jt.getAsJsonObject("columns").entrySet()) {
                t.columns.put(c.getKey(), c.getValue().getAsString());
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : jt.getAsJsonArray("rows")) {
                rows.add(row.getAsJsonObject());
                t.rows.add(new LinkedHashMap<String, Object>());
            }
            tables.put(t.name, t);
            jsonRows.put(t, rows);
        }
        for (Map.Entry<Table, List<JsonObject>> e : jsonRows.entrySet()) {
            Table t = e.getKey();
            for (int i = 0; i < t.rows.size(); i++) {
                Map<String, Object> row = asRow(t.rows.get(i));
                for (Map.Entry<String, JsonElement> v : e.getValue().get(i).entrySet()) {
                    String column = t.columns.get(v.getKey());
                    if (column != null) {
                        row.put(v.getKey(), decode(v.getValue(), column));
                    }
                }
            }
        }
    }

    private Object decode(JsonElement json, String column) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (column.startsWith(LINK)) {
            Table target = tables.get(column.substring(LINK.length()));
            int index = json.getAsInt();
            return target != null && index < target.rows.size() ? target.rows.get(index) : null;
        }
        switch (column) {
            case "String":
                return json.getAsString();
            case "boolean":
            case "Boolean":
                return json.getAsBoolean();
            case "byte":
            case "Byte":
                return json.getAsByte();
            case "short":
            case "Short":
                return json.getAsShort();
            case "int":
            case "Integer":
                return json.getAsInt();
            case "long":
            case "Long":
                return json.getAsLong();
            case "float":
            case "Float":
                return json.getAsFloat();
            case "double":
            case "Double":
                return json.getAsDouble();
            default:
                throw new IllegalStateException("Unknown column type in the Realm file: " + column);
        }
    }

    private void save() {
        IdentityHashMap<Object, Integer> index = new IdentityHashMap<>();
        for (Table t : tables.values()) {
            for (int i = 0; i < t.rows.size(); i++) {
                index.put(t.rows.get(i), i);
            }
        }
        File tmp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8);
             JsonWriter json = new JsonWriter(out)) {
            json.setIndent(" ");
            json.setSerializeNulls(true);
            json.beginObject().name("version").value(version).name("tables").beginObject();
            for (Table t : tables.values()) {
                json.name(t.name).beginObject();
                json.name("class").value(t.className);
                json.name("primaryKey").value(t.primaryKey);
                json.name("columns").beginObject();
                for (Map.Entry<String, String> c : t.columns.entrySet()) {
                    json.name(c.getKey()).value(c.getValue());
                }
                json.endObject().name("rows").beginArray();
                for (Object row : t.rows) {
                    json.beginObject();
                    for (String column : t.columns.keySet()) {
                        Object value = t.type != null ? get(t.fields.get(column), row) : asRow(row).get(column);
                        json.name(column);
                        if (value instanceof Map && materialized.containsKey(value)) {
                            value = materialized.get(value);
                        }
                        if (value == null) {
                            json.nullValue();
                        } else if (t.columns.get(column).startsWith(LINK)) {
                            Integer i = index.get(value);
                            if (i == null) {
                                json.nullValue();
                            } else {
                                json.value(i);
                            }
                        } else if (value instanceof Boolean) {
                            json.value((Boolean) value);
                        } else if (value instanceof Number) {
                            json.value((Number) value);
                        } else {
                            json.value(value.toString());
                        }
                    }
                    json.endObject();
                }
                json.endArray().endObject();
            }
            json.endObject().endObject();
        } catch (IOException e) {
            throw new IllegalStateException("Can't write the Realm file " + file, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("Can't write the Realm file " + file);
        }
    }

    // ---- reflection helpers

    static boolean isValueType(Class<?> type) {
        return type == String.class || type.isPrimitive() && type != char.class && type != void.class
                || type == Boolean.class || type == Byte.class || type == Short.class || type == Integer.class
                || type == Long.class || type == Float.class || type == Double.class;
    }

    static Object defaultValue(Class<?> type, boolean required) {
        if (type == boolean.class || required && type == Boolean.class) {
            return false;
        }
        if (type == String.class) {
            return required ? "" : null;
        }
        if (type.isPrimitive() || required) {
            return coerce(0, type);
        }
        return null;
    }

    private static Object coerce(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        } else if (type == long.class || type == Long.class) {
            return n.longValue();
        } else if (type == short.class || type == Short.class) {
            return n.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        } else if (type == float.class || type == Float.class) {
            return n.floatValue();
        } else if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asRow(Object row) {
        return (Map<String, Object>) row;
    }

    private static String text(JsonElement json) {
        return json == null || json.isJsonNull() ? null : json.getAsString();
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A Realm model needs a constructor without arguments: " + type.getName(), e);
        }
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object object, Object value) {
        if (value == null && f.getType().isPrimitive()) {
            value = defaultValue(f.getType(), true);
        }
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
