/*
 * A FrameLayout that creates its own AdViewLoader from the same context at construction.
 */
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    public final AdViewLoader adLoader;

    public BaseAdView(Context context) {
        super(context);
        adLoader = new AdViewLoader(context);
    }
}
