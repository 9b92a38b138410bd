// Stand-in: org.apache.commons.collections4.b_2 is commons-collections4's CollectionUtils under its obfuscated name; hands on to CollectionUtils.
package org.apache.commons.collections4;

import java.util.Collection;

public final class b_2 {

    private b_2() {
    }

    /** isEmpty(Collection) */
    public static boolean a(Collection<?> coll) {
        return CollectionUtils.isEmpty(coll);
    }

    /** filter(Iterable, Predicate) */
    public static <T> boolean a(Iterable<T> collection, Predicate<? super T> predicate) {
        return CollectionUtils.filter(collection, predicate);
    }

    /** isNotEmpty(Collection) */
    public static boolean b(Collection<?> coll) {
        return CollectionUtils.isNotEmpty(coll);
    }
}
