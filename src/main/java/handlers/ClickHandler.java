package handlers;

import android.content.DialogInterface;
import android.widget.ImageView;

import at.markushi.ui.CircleButton;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import app.editor.StickerOperationListener;
import app.editor2.TextColorPickerListener;
import app.editor2.ItemSelectionListener;
import app.editor2.StrokeColorListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * One callback class for several callers, chosen by kind. As the operation listener of a sticker
 * (22 EffectsActivity, 25 EditingImage) or of a CurveTextView (24) it only carries owner (the
 * screen) and target (the sticker or text) for the touch code. As a colour-picker callback, 23
 * gives the current text the picked colour (owner TextColorPickerListener) and 24 gives it the
 * picked stroke colour (owner StrokeColorListener); target is then the picker button.
 */
public final class ClickHandler implements StickerOperationListener, ItemSelectionListener, ColorPickerClickListener {
    public final Object owner;
    public final Object target;
    public final int kind;

    public ClickHandler(Object owner, Object target, int kind, boolean unused) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] colors) {
        switch (kind) {
            case 23: {
                EditingImage editor = ((TextColorPickerListener) owner).editor;
                if (editor.currentText == null) {
                    return;
                }
                editor.currentText.setForegroundTexture(null);
                editor.currentText.setTextColor(color);
                if (EditingImage.selectedColorView != null && !editor.colorPickerActive) {
                    EditingImage.selectedColorView.setBackgroundResource(R.color.swatch_plain);
                }
                EditingImage.selectedColorView = (ImageView) target;
                EditingImage.selectedColorView.setBackgroundResource(R.drawable.color_picker_icon);
                editor.currentText.setColorVal(EditingImage.selectedColorView);
                editor.currentText.setIsClrPicker(true);
                editor.colorPickerActive = true;
                return;
            }
            case 24: {
                EditingImage editor = ((StrokeColorListener) owner).editor;
                if (editor.currentText == null) {
                    return;
                }
                editor.currentText.setStrokeColor(color);
                if (editor.strokeButton != null && !editor.strokeColorPickerActive) {
                    editor.strokeButton.setBackgroundResource(R.color.swatch_plain);
                }
                editor.strokeButton = (CircleButton) target;
                editor.strokeButton.setBackgroundResource(R.drawable.color_picker_icon);
                editor.currentText.setStrokeVal(editor.strokeButton);
                editor.currentText.setIsStrClrPicker(true);
                editor.strokeColorPickerActive = true;
                return;
            }
            default:
                return;
        }
    }
}
