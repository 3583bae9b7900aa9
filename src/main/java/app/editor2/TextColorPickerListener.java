/*
 * Opens a colour wheel dialog for choosing a custom text colour, starting at red with a circular
 * wheel. Colour changes go to ColorChangeListener. The ok button goes to a ClickHandler built with
 * mode 23, and cancel goes to a DialogDismissListener with mode 1.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.editor.DialogDismissListener;
import handlers.ClickHandler;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.ColorPickerView;

public final class TextColorPickerListener implements View.OnClickListener {

    public final EditingImage editor;

    public TextColorPickerListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        ColorPickerDialogBuilder colorDialogBuilder = ColorPickerDialogBuilder.with(editor);
        colorDialogBuilder.setTitle("Choose color");
        colorDialogBuilder.initialColor(Color.RED);
        colorDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        colorDialogBuilder.density(12);
        colorDialogBuilder.setOnColorChangedListener(new ColorChangeListener());
        // The clicked view goes to ClickHandler, which the ok button calls with the picked colour.
        colorDialogBuilder.setPositiveButton("ok", new ClickHandler(this, view, 23, false));
        colorDialogBuilder.setNegativeButton("cancel", new DialogDismissListener(1));
        // build() comes after every setter, so the dialog is made with all of the settings above.
        colorDialogBuilder.build().show();
    }
}
