/*
 * Puts the erase editor into the state in which isEraseMode is the only raised flag and every tool
 * panel is hidden. Unlike the other mode listeners it does not call setMode, so the draw view
 * keeps whatever mode was set last.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.R;

public final class EraseEraserModeListener implements View.OnClickListener {
    public final EraseImage editor;

    public EraseEraserModeListener(EraseImage editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EraseImage editorActivity = this.editor;
        editorActivity.tintControls();
        editorActivity.redoButton.setColorFilter(editorActivity.getResources().getColor(R.color.myWhite));
        editorActivity.redoLabel.setTextColor(editorActivity.getResources().getColor(R.color.myWhite));
        EraseImage.isBlurMode = false;
        EraseImage.isTouchEnabled = false;
        EraseImage.isZoomMode = false;
        EraseImage.isEraseMode = true;

        // Both cursor flags are false here, as in the process listener.
        editorActivity.drawView.updateCursorColors(false, false);
        EraseImage.brushPanel.setVisibility(View.INVISIBLE);
        EraseImage.sizeSeekPanel.setVisibility(View.INVISIBLE);
        EraseImage.opacityPanel.setVisibility(View.INVISIBLE);
    }
}
