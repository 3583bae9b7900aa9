/*
 * Switches the erase editor to the state in which isZoomMode is the only raised flag, with draw
 * view mode 1 and only the size slider visible. The four mode listeners in this package share this
 * layout, and each raises exactly one of the four static EraseImage flags.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.R;

public final class EraseBrushModeListener implements View.OnClickListener {
    public final EraseImage editor;

    public EraseBrushModeListener(EraseImage editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EraseImage editorActivity = this.editor;
        editorActivity.tintControls();
        // The white tint is applied after tintControls, so it is the last color this click gives
        // the filter button.
        editorActivity.filterButton.setColorFilter(editorActivity.getResources().getColor(R.color.myWhite));
        editorActivity.filterLabel.setTextColor(editorActivity.getResources().getColor(R.color.myWhite));
        EraseImage.isBlurMode = false;
        EraseImage.isTouchEnabled = false;
        EraseImage.isZoomMode = true;
        EraseImage.isEraseMode = false;


        editorActivity.drawView.setMode(1);

        editorActivity.drawView.updateCursorColors(true, false);

        EraseImage.brushPanel.setVisibility(View.INVISIBLE);
        EraseImage.sizeSeekPanel.setVisibility(View.VISIBLE);
        EraseImage.opacityPanel.setVisibility(View.INVISIBLE);
    }
}
