/*
 * Declares an interface that joins s with the standard ReadableByteChannel. Its methods take byte
 * counts, single bytes or byte arrays, and return primitives, strings, an InputStream, or c_2 and
 * f values; 12 of its 19 methods declare EOFException.
 */
package b;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface e extends s, ReadableByteChannel {
    void a(long byteCount) throws EOFException;

    boolean f();

    InputStream g();

    byte i() throws EOFException;

    void h(long byteCount);

    short j() throws EOFException;

    short m() throws EOFException;

    int k() throws EOFException;

    int n() throws EOFException;

    long l() throws EOFException;

    long o() throws EOFException;

    long a(byte value);

    c_2 c();

    f c(long byteCount) throws EOFException;

    String e(long byteCount);

    void a(byte[] bytes) throws EOFException;

    byte[] g(long byteCount) throws EOFException;

    void b(c_2 target, long byteCount) throws EOFException;

    String r();
}
