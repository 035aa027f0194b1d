/*
 * Holds one callback object of any type, fixed at construction.
 */
package fontrequest;

public class FontRequestHolder {
    public final Object callback;

    public FontRequestHolder(Object callback) {
        this.callback = callback;
    }
}
