package colordialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import colorview.ColorPickerView;

/**
 * Stands in for the colour picker library's dialog builder (not served): an AlertDialog.Builder
 * for title and buttons, the wheel view, and the initial colours (entry 0 starts selected).
 */
public final class ColorDialogBuilder {
    public final AlertDialog.Builder alertBuilder;
    public final Integer[] initialColors = new Integer[5];
    public final ColorPickerView pickerView;

    private ColorDialogBuilder(Context context) {
        alertBuilder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    /** The same as with(context). */
    public static ColorDialogBuilder create(Context context) {
        return with(context);
    }

    public AlertDialog build() {
        if (initialColors[0] != null) {
            pickerView.setSelectedColor(initialColors[0]);
        }
        alertBuilder.setView(pickerView);
        return alertBuilder.create();
    }
}
