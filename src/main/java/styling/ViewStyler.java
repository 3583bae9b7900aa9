package styling;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;

/**
 * Colours the tool buttons and labels of the editors from a colour resource, and builds photo
 * filters. Icons are tinted with a colour filter, labels get the text colour.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    public static void tint(Context context, int colorRes, ImageView view) {
        view.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void tint(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static Filter createFilter(Context context) {
        return new Filter();
    }

    public static void addColorOverlay(float red, float green, float blue, Filter filter) {
        filter.addSubFilter(new ColorOverlaySubFilter(red, green, blue));
    }
}
