// Stand-in: Realm's RealmQuery, under the obfuscated member names the app calls (see the list below); field paths may follow links ("sender.id").
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * a(String, String|Integer|Long) = equalTo, b(String, Integer) = notEqualTo, lessThan(String, long), a(String) =
 * isNull, b(String) = isNotNull, a() = beginGroup, b() = endGroup, c() = or, c(String) = max, d() = findAll,
 * e() = findFirst. Conditions are joined by AND, which binds tighter than or().
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    // Each open group is a list of alternatives joined by OR; each alternative is a list of conditions joined by AND.
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> a(String fieldName, String value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> a(String fieldName, Integer value) {
        return condition(fieldName, v -> equal(v, value));
    }

    public RealmQuery<E> a(String fieldName, Long value) {
        return condition(fieldName, v -> equal(v, value));
    }

    public RealmQuery<E> b(String fieldName, Integer value) {
        return condition(fieldName, v -> !equal(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return condition(fieldName, v -> v instanceof Number && ((Number) v).longValue() < value);
    }

    public RealmQuery<E> a(String fieldName) {
        return condition(fieldName, Objects::isNull);
    }

    public RealmQuery<E> b(String fieldName) {
        return condition(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> a() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> b() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Missing left-parenthesis before right-parenthesis");
        }
        List<List<Predicate<Object>>> group = groups.pop();
        return add(o -> matches(group, o));
    }

    public RealmQuery<E> c() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public Number c(String fieldName) {
        Field field = checkField(fieldName);
        Class<?> type = field.getType();
        boolean integral = type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
        boolean decimal = type == float.class || type == Float.class || type == double.class || type == Double.class;
        if (!integral && !decimal) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch - " + type.getSimpleName() + " expected to be a number.");
        }
        Number max = null;
        for (E object : find(false)) {
            Object value = realm.store.read(object, fieldName);
            if (value == null) {
                continue;
            }
            Number n = (Number) value;
            if (integral && (max == null || n.longValue() > max.longValue())) {
                max = n.longValue();
            } else if (decimal && (max == null || n.doubleValue() > max.doubleValue())) {
                max = n.doubleValue();
            }
        }
        return max;
    }

    public ab<E> d() {
        return new ab<>(find(false));
    }

    public E e() {
        List<E> found = find(true);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<E> find(boolean firstOnly) {
        realm.checkOpen();
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing right-parenthesis");
        }
        List<List<Predicate<Object>>> root = groups.peek();
        // The set of rows is fixed at this call, whereas Realm's findAll results are live and gain
        // or lose rows as later writes change what matches.
        List<E> found = new ArrayList<>();
        realm.store.lock.lock();
        try {
            for (Object row : realm.store.rows(clazz)) {
                if (matches(root, row)) {
                    found.add(clazz.cast(row));
                    if (firstOnly) {
                        break;
                    }
                }
            }
        } finally {
            realm.store.lock.unlock();
        }
        return found;
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        // Only the field's existence is checked, not its type. Realm throws when the value's type
        // doesn't match the field. Here a mismatched value never equals the field, so equalTo
        // finds nothing and notEqualTo finds every row.
        checkField(fieldName);
        return add(o -> test.test(realm.store.read(o, fieldName)));
    }

    private Field checkField(String fieldName) {
        realm.checkOpen();
        Field field;
        realm.store.lock.lock();
        try {
            field = realm.store.field(clazz, fieldName);
        } finally {
            realm.store.lock.unlock();
        }
        if (field == null) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", fieldName, clazz.getSimpleName()));
        }
        return field;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        for (List<Predicate<Object>> alternative : group) {
            boolean all = true;
            for (Predicate<Object> condition : alternative) {
                if (!condition.test(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean equal(Object fieldValue, Number value) {
        if (value == null || fieldValue == null) {
            return value == fieldValue;
        }
        return fieldValue instanceof Number && ((Number) fieldValue).longValue() == value.longValue();
    }
}
