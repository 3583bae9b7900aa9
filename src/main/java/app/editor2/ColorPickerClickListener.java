package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import alert.AlertParams;
import app.editor.DialogDismissListener;
import callbacks.ColorPickedListener;
import colordialog.ColorDialogBuilder;
import colorpicker.ColorPickerView;
import dialog.DialogHolder;
import drawing.ColorRendererFactory;
import pickercallback.ColorPickerCallback;
import renderer.ColorRenderer;

/**
 * Builds and shows a colour picker dialog titled "Choose color" and preset to red, with ok and
 * cancel buttons.
 */
public final class ColorPickerClickListener implements View.OnClickListener {

    public final EditingImage editor;

    public ColorPickerClickListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        ColorDialogBuilder colorDialogBuilder = ColorDialogBuilder.create(editor);
        ((AlertParams) ((DialogHolder) colorDialogBuilder.dialogHolder).params).title = "Choose color";
        ((Integer[]) colorDialogBuilder.initialColors)[0] = Integer.valueOf(Color.RED);
        ColorRenderer renderer = ColorRendererFactory.create(2);
        ((ColorPickerView) colorDialogBuilder.pickerView).setRenderer(renderer);
        ((ColorPickerView) colorDialogBuilder.pickerView).setDensity(12);
        ((ColorPickerView) colorDialogBuilder.pickerView).colorChangeListeners.add(new ColorChangeListener());
        // The clicked view goes to ColorPickedListener, which the ok callback wraps.
        ColorPickerCallback positiveListener = new ColorPickerCallback(colorDialogBuilder, new ColorPickedListener(this, view, 23, false));
        AlertParams params = (AlertParams) ((DialogHolder) colorDialogBuilder.dialogHolder).params;
        params.positiveText = "ok";
        params.positiveListener = positiveListener;
        params.negativeText = "cancel";
        // The negative button gets its own listener, not the picked colour callback.
        params.negativeListener = new DialogDismissListener(1);
        colorDialogBuilder.build().show();
    }
}
