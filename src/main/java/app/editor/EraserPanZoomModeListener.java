package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.R;

/**
 * Handles clicks to reset PaintCanvasView to "Pan/Zoom" mode.
 */
public final class EraserPanZoomModeListener implements View.OnClickListener {
    public final ImageEraser eraser;

    public EraserPanZoomModeListener(ImageEraser eraser) {
        this.eraser = eraser;
    }

    /**
     * Only the flags change here. The view's mode number stays as it was. Panels are hidden
     * without animation.
     */
    @Override
    public void onClick(View view) {
        // Reset tint on all controls
        ImageEraser.tintControls(eraser);

        // Update UI highlight for selected tool
        eraser.binding.zoomButton.setColorFilter(eraser.getResources().getColor(R.color.tool_selected));
        eraser.binding.zoomLabel.setTextColor(eraser.getResources().getColor(R.color.tool_selected));

        // Switch PaintCanvasView to pan/zoom mode
        PaintCanvasView canvas = eraser.eraseView;
        canvas.magicWandMode = false;
        canvas.lineMode = false;
        canvas.panZoomMode = true;
        canvas.lockedMode = false;
        canvas.setCursorColors(false, false);

        // Hide unnecessary UI controls
        eraser.binding.magicWandPanel.setVisibility(View.INVISIBLE);
        eraser.binding.eraseOptions.setVisibility(View.INVISIBLE);
        eraser.binding.lineModePanel.setVisibility(View.INVISIBLE);
    }
}
