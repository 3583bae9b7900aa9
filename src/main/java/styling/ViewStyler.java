package styling;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import filters.ImageFilter;
import subfilters.ColorOverlayFilter;

/**
 * Colours the tool buttons and labels of the editors from a colour resource, and builds photo
 * filters. Icons are tinted with a colour filter, labels get the text colour.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    public static void tintImage(Context context, int colorRes, ImageView view) {
        view.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void tintText(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void styleButton(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void styleButton(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static void tintIcon(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void styleIcon(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void setImageStyle(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void tintButtonIcon(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void applyButtonStyle(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void applyStyle(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void styleLabel(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static void setTextStyle(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static void applyLabelStyle(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static void tintButtonText(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static void applyDefaultStyle(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static void setButtonStyle(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static ImageFilter createFilter(Context context) {
        return new ImageFilter();
    }

    public static void addColorOverlay(float red, float green, float blue, ImageFilter filter) {
        filter.addSubFilter(new ColorOverlayFilter(red, green, blue));
    }
}
