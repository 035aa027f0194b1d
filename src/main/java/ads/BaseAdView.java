package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    public final AdLoadRequest2 adLoader;

    public BaseAdView(Context context) {
        super(context);
        adLoader = new AdLoadRequest2(context);
    }
}
