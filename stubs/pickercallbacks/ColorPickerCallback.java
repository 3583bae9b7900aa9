package pickercallbacks;

import android.content.DialogInterface;

import colordialog.ColorDialogBuilder;

/**
 * Stands in for the colour picker library's OK-button wrapper (not served): hands the colour
 * selected in the builder's wheel, and the initial colours with it in entry 0, to the listener.
 */
public final class ColorPickerCallback implements DialogInterface.OnClickListener {
    /** Receives the picked colour. */
    public interface Listener {
        void onClick(DialogInterface dialog, int color, Integer[] colors);
    }

    public final ColorDialogBuilder builder;
    public final Listener listener;

    public ColorPickerCallback(ColorDialogBuilder builder, Listener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.pickerView.getSelectedColor();
        Integer[] colors = builder.initialColors.clone();
        colors[0] = color;
        listener.onClick(dialog, color, colors);
    }
}
