package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.editor.DialogDismissListener;
import handlers.ClickHandler;
import colordialog.ColorDialogBuilder;
import colorview.ColorPickerView;
import util.ColorRendererFactory;
import pickercallbacks.ColorPickerCallback;
import renderers.ColorRenderer;

/**
 * Builds and shows a colour picker dialog titled "Choose color" and preset to red, with ok and
 * cancel buttons.
 */
public final class TextColorPickerListener implements View.OnClickListener {

    public final EditingImage editor;

    public TextColorPickerListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        ColorDialogBuilder colorDialogBuilder = ColorDialogBuilder.create(editor);
        colorDialogBuilder.alertBuilder.setTitle("Choose color");
        ((Integer[]) colorDialogBuilder.initialColors)[0] = Integer.valueOf(Color.RED);
        ColorRenderer renderer = ColorRendererFactory.create(2);
        ((ColorPickerView) colorDialogBuilder.pickerView).setRenderer(renderer);
        ((ColorPickerView) colorDialogBuilder.pickerView).setDensity(12);
        ((ColorPickerView) colorDialogBuilder.pickerView).colorChangeListeners.add(new ColorChangeListener());
        // The clicked view goes to ClickHandler, which the ok callback wraps.
        ColorPickerCallback positiveListener = new ColorPickerCallback(colorDialogBuilder, new ClickHandler(this, view, 23, false));
        colorDialogBuilder.alertBuilder.setPositiveButton("ok", positiveListener);
        // The negative button gets its own listener, not the picked colour callback.
        colorDialogBuilder.alertBuilder.setNegativeButton("cancel", new DialogDismissListener(1));
        colorDialogBuilder.build().show();
    }
}
