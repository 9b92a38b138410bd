// Stand-in: androidx.b.a_2 is androidx.collection.ArrayMap under its obfuscated name (package b, class a).
package androidx.b;

import androidx.collection.ArrayMap;

public class a_2<K, V> extends ArrayMap<K, V> {
}
