// Stand-in: b.c_2 is okio's Buffer under its obfuscated name; the app only names the type and calls none of its members.
package b;

public final class c_2 {
}
