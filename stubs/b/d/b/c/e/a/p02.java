// Stand-in for a shrunk ads SDK type with no served original: opaque, it carries nothing.
package b.d.b.c.e.a;

public final class p02 {
}
