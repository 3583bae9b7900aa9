// Stand-in for the native ad template view of Google's native-ads templates (not served).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/** Shows a native ad in a fixed template; with no ad it is an empty view. */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the styles: the main background colour becomes the template's background. */
    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    /** Binds the ad to the template. */
    public void setNativeAd(NativeAd ad) {
    }
}
