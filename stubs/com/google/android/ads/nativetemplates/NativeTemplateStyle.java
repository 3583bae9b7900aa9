// Stand-in for the style of Google's native-ads template view (not served).
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/** The template's styles; only the main background colour is used. */
public final class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    /** Builds the styles. */
    public static final class Builder {
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
