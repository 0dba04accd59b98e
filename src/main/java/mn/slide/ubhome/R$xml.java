/*
 * Holds one compile-time int id, searchable, for an XML resource lookup.
 */
package mn.slide.ubhome;

public final class R$xml {
    public static final int searchable = 2131099648;

    public R$xml() {
    }
}
