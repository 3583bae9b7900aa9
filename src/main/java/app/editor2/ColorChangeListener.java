package app.editor2;

import colorview.ColorPickerView;

/**
 * Follows the colour under the finger in the picker dialogs and does nothing with it; only the OK
 * button applies a colour.
 */
public final class ColorChangeListener implements ColorPickerView.OnColorChangedListener {
    @Override
    public void onColorChanged(int color) {
    }
}
