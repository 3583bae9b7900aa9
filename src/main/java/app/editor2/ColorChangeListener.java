package app.editor2;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Follows the colour under the finger in the picker dialogs and does nothing with it; only the OK
 * button applies a colour.
 */
public final class ColorChangeListener implements OnColorChangedListener {
    @Override
    public void onColorChanged(int color) {
    }
}
