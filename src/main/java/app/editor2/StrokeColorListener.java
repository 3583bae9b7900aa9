package app.editor2;

import android.graphics.Color;
import android.view.View;

import app.editor.DialogDismissListener;

import at.markushi.ui.CircleButton;

import handlers.ClickHandler;

import colordialog.ColorDialogBuilder;

import colorview.ColorPickerView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import pickercallbacks.ColorPickerCallback;

import renderers.ColorRenderer;

import util.ColorRendererFactory;

/**
 * Handles the stroke color buttons. Id 0 opens a color picker, and any other id applies a preset
 * and marks that button as selected.
 */
public final class StrokeColorListener implements View.OnClickListener {
    public final EditingImage editor;

    public StrokeColorListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        CircleButton circleButton = (CircleButton) view;
        int id = circleButton.getId();
        EditingImage editor = this.editor;
        if (id == 0) {
            ColorDialogBuilder builder = ColorDialogBuilder.with(editor);
            builder.alertBuilder.setTitle("Choose color");
            ((Integer[]) builder.initialColors)[0] = Integer.valueOf(-8388353);
            ColorRenderer renderer = ColorRendererFactory.create(1);
            ColorPickerView pickerView = (ColorPickerView) builder.pickerView;
            pickerView.setRenderer(renderer);
            pickerView.setDensity(12);
            ((ColorPickerView) builder.pickerView).colorListeners.add(new ColorChangeListener());
            // OK hands the chosen color to a ClickHandler bound to this button; Cancel only
            // dismisses the dialog.
            ColorPickerCallback callback = new ColorPickerCallback(builder, new ClickHandler(this, view, 24, false));
            builder.alertBuilder.setPositiveButton("Ok", callback);
            DialogDismissListener dismissListener = new DialogDismissListener(3);
            builder.alertBuilder.setNegativeButton("Cancel", dismissListener);
            builder.build().show();
        } else if (editor.currentText != null) {
            // Ids start at 1, so id 2 uses strokeColorList entry 1.
            String color = (String) editor.strokeColorList.get(id - 1);
            editor.currentText.setStrokeColor(Color.parseColor(color));
            View previousButton = editor.strokeButton;
            // The previous button is reset only when it was chosen as a preset. A picker-chosen
            // stroke skips the reset.
            if (previousButton != null && !editor.strokeColorPickerActive) {
                previousButton.setBackgroundResource(R.color.swatch_plain);
            }
            // The reference is replaced only after the old button has been reset; swapping the
            // order would reset the new button instead.
            editor.strokeButton = circleButton;
            circleButton.setBackgroundResource(R.drawable.swatch_selected_ring);
            // Stores the selected button on the text and clears the picker flags in both places so
            // they stay in step.
            editor.currentText.setStrokeVal(editor.strokeButton);
            editor.currentText.setIsStrClrPicker(false);
            editor.strokeColorPickerActive = false;
        }
    }
}
