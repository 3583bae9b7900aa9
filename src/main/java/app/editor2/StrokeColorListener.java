/*
 * Sets the stroke colour of the text being edited from a row of CircleButton swatches. Id 0 opens
 * a flower-wheel colour picker whose OK button goes to a ClickHandler given this listener and the
 * clicked view. Any other id picks a colour string from strokeColorList, applies it, and moves the
 * selection ring to the clicked swatch.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import app.editor.DialogDismissListener;

import at.markushi.ui.CircleButton;

import handlers.ClickHandler;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.flask.colorpicker.ColorPickerView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;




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
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(editor);
            builder.setTitle("Choose color");
            builder.initialColor(-8388353);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            builder.setOnColorChangedListener(new ColorChangeListener());
            builder.setPositiveButton("Ok", new ClickHandler(this, view, 24, false));
            DialogDismissListener dismissListener = new DialogDismissListener(3);
            builder.setNegativeButton("Cancel", dismissListener);
            builder.build().show();
        } else if (editor.currentText != null) {
            // Ids start at 1, so id 2 uses strokeColorList entry 1.
            String color = (String) editor.strokeColorList.get(id - 1);
            // Color.parseColor throws IllegalArgumentException if the list entry is not a colour
            // string it recognises, and then the swatch ring does not move.
            editor.currentText.setStrokeColor(Color.parseColor(color));
            View previousButton = editor.strokeButton;
            // The old swatch returns to the plain background only when the picker was not last
            // active. Afterwards the picker flag is cleared on both the editor and the text, so
            // the next swatch click resets the ring.
            if (previousButton != null && !editor.strokeColorPickerActive) {
                previousButton.setBackgroundResource(R.color.swatch_plain);
            }
            editor.strokeButton = circleButton;
            circleButton.setBackgroundResource(R.drawable.swatch_selected_ring);
            editor.currentText.setStrokeVal(editor.strokeButton);
            editor.currentText.setIsStrClrPicker(false);
            editor.strokeColorPickerActive = false;
        }
    }
}
