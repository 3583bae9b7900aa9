// Stand-in for the native ad template view used by ShareImage (a library view not served).
package com.lanvirel.fightphotoeditor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows a native ad in a fixed template; with no ad it is an empty view. */
public class J4NativeTemplate extends FrameLayout {
    public J4NativeTemplate(Context context) {
        super(context);
    }

    public J4NativeTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the template's background. */
    public void setStyle(Drawable background) {
        setBackground(background);
    }

    /** Binds the ad to the template. */
    public void setNativeAd(j4.b_2 ad) {
    }
}
