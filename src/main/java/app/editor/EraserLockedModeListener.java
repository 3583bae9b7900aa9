package app.editor;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.R;

/**
 * Handles clicks that put the erase view into mode 1 and show its options.
 */
public final class EraserLockedModeListener implements View.OnClickListener {
    public final ImageEraser eraser;

    public EraserLockedModeListener(ImageEraser eraser) {
        this.eraser = eraser;
    }

    /**
     * Clears the other mode flags and sets lockedMode before setMode(1), so only one mode is
     * active.
     */
    @Override
    public void onClick(View view) {
        // Reset mode indicators and tint
        ImageEraser.tintControls(eraser);
        eraser.binding.restoreLabel.setTextColor(eraser.getResources().getColor(R.color.tool_selected));

        // Switch the erase view to mode 1
        PaintCanvasView canvas = eraser.eraseView;
        canvas.magicWandMode = false;
        canvas.lineMode = false;
        canvas.panZoomMode = false;
        canvas.lockedMode = true;
        canvas.setMode(1);
        canvas.setCursorColors(true, false);

        // Show the erase options over a dimmed background
        eraser.binding.magicWandPanel.setVisibility(View.INVISIBLE);
        eraser.binding.eraseOptions.setVisibility(View.VISIBLE);
        // ARGB: black with alpha 0x96, which is 150 of 255, about 59% opaque.
        eraser.binding.eraseOptions.setBackgroundColor(Color.parseColor("#96000000"));
        eraser.binding.eraseOptions.startAnimation(eraser.inAnimation);
        eraser.binding.lineModePanel.setVisibility(View.INVISIBLE);
    }
}
