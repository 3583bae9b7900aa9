// Stand-in for the ads SDK's banner view, which is not served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot. Nothing is fetched, so it stays an empty view. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Loads a banner for the request: no banner comes, the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
