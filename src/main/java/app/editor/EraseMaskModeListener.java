/*
 * Selects the erase editor state in which only isTouchEnabled is raised and the draw view runs in
 * mode 0. The size and opacity panels are shown and the brush panel is hidden, which makes this
 * the only mode that offers the opacity slider.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.R;

public final class EraseMaskModeListener implements View.OnClickListener {
    public final EraseImage editor;

    public EraseMaskModeListener(EraseImage editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EraseImage editorActivity = this.editor;
        editorActivity.tintControls();
        // The highlight comes after tintControls, so the undo button stays white for this click.
        editorActivity.undoButton.setColorFilter(editorActivity.getResources().getColor(R.color.myWhite));
        editorActivity.undoLabel.setTextColor(editorActivity.getResources().getColor(R.color.myWhite));
        EraseImage.isBlurMode = false;
        EraseImage.isTouchEnabled = true;
        EraseImage.isZoomMode = false;
        EraseImage.isEraseMode = false;
        editorActivity.drawView.setMode(0);

        editorActivity.drawView.updateCursorColors(true, false);
        EraseImage.brushPanel.setVisibility(View.INVISIBLE);
        EraseImage.sizeSeekPanel.setVisibility(View.VISIBLE);
        EraseImage.opacityPanel.setVisibility(View.VISIBLE);
    }
}
