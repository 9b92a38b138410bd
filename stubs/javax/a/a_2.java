// Stand-in: javax.a.a_2 is javax.inject.Provider under its obfuscated name; b() is get().
package javax.a;

public interface a_2<T> {

    /** get() */
    T b();
}
