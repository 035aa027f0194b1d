/*
 * A BaseAdView subtype that adds nothing beyond the base constructor.
 */
package admanager;

import ads.BaseAdView;
import android.content.Context;

public class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
