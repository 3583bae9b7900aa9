/*
 * Applies one preset colour from the editor's colour list to the current text and moves the
 * selection ring to the tapped swatch. Each listener instance is bound to a single list index.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

public final class ColorSwatchListener implements View.OnClickListener {

    public final EditingImage editor;

    public final int colorIndex;

    public ColorSwatchListener(EditingImage editor, int colorIndex) {
        this.editor = editor;
        this.colorIndex = colorIndex;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        // With no text selected the tap does nothing, not even moving the ring.
        if (editor.currentText == null) {
            return;
        }
        editor.currentText.setForegroundTexture(null);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it cannot read.
        editor.currentText.setTextColor(Color.parseColor((String) editor.colorList.get(this.colorIndex)));
        ImageView previousSwatch = EditingImage.selectedColorView;
        // While the custom picker is active the old swatch keeps its background. The flag is
        // cleared at the end, so later taps reset the old swatch again.
        if (previousSwatch != null && !editor.colorPickerActive) {
            previousSwatch.setBackgroundResource(R.color.swatch_plain);
        }
        EditingImage.selectedColorView = (ImageView) view;
        view.setBackgroundResource(R.drawable.swatch_selected_ring);
        editor.currentText.setColorVal(EditingImage.selectedColorView);
        editor.currentText.setIsClrPicker(false);
        editor.colorPickerActive = false;
    }
}
