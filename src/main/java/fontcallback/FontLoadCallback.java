/*
 * A callback that receives the Typeface once a font has loaded.
 */
package fontcallback;

import android.graphics.Typeface;

public interface FontLoadCallback {
    void onFontLoaded(Typeface typeface);
}
