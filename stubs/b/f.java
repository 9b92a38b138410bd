// Stand-in: b.f is okio's ByteString under its obfuscated name; the app only names the type and calls none of its members.
package b;

public final class f {
}
