// Stand-in: org.apache.commons.collections4.g is commons-collections4's ListUtils under its obfuscated name; a(List) hands on to ListUtils.emptyIfNull.
package org.apache.commons.collections4;

import java.util.List;

public final class g {

    private g() {
    }

    /** emptyIfNull(List) */
    public static <T> List<T> a(List<T> list) {
        return ListUtils.emptyIfNull(list);
    }
}
