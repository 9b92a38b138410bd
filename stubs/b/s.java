// Stand-in: b.s is okio's Source under its obfuscated name; it is okio.Source itself.
package b;

public interface s extends okio.Source {
}
