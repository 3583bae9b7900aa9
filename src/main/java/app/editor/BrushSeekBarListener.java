/*
 * Turns one seek bar's progress into a setting on the eraser's canvas view, with the mode fixed at
 * construction choosing the setting: 0 moves the cursor offset, 1 sets the threshold size, 2 the
 * smoothness, and any other value the stroke width. Every progress change is written through at
 * once, so the canvas follows the bar.
 */
package app.editor;

import android.widget.SeekBar;

import com.lanvirel.fightphotoeditor.ImageEraser;

/**
 * Seek bar listener for the eraser settings; the mode picks which setting changes.
 */
public final class BrushSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final ImageEraser eraser;

    public BrushSeekBarListener(ImageEraser eraser, int mode) {
        this.mode = mode;
        this.eraser = eraser;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                PaintCanvasView canvasView = eraser.eraseView;
                canvasView.rawOffsetY = progress;
                canvasView.cursorX = canvasView.touchX;
                // The raw offset is divided by the zoom and truncated to int; e.g. progress 100 at
                // zoom 2.0 gives offsetY 50, which puts cursorY 50 units above touchY.
                canvasView.offsetY = (int) (progress / canvasView.zoom);
                canvasView.cursorY = canvasView.touchY - canvasView.offsetY;
                canvasView.invalidate();
                canvasView.invalidate();
                break;
            case 1:
                eraser.eraseView.setThresholdSize(progress);
                break;
            case 2:
                // Shifted by 2, so a bar at 0 still gives smoothness 2.
                eraser.eraseView.setSmoothness(progress + 2);
                break;
            default:
                // Width is progress plus 8, so a bar at 0 gives 8 and progress 20 gives 28.
                eraser.eraseView.setPaintStrokeWidth(progress + 8);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
    }

    private final void onBarEventA(SeekBar bar) {}
    private final void onBarEventB(SeekBar bar) {}
    private final void onBarEventC(SeekBar bar) {}
    private final void onBarEventD(SeekBar bar) {}
    private final void onBarEventE(SeekBar bar) {}
    private final void onBarEventF(SeekBar bar) {}
    private final void onBarEventG(SeekBar bar) {}
    private final void onBarEventH(SeekBar bar) {}
}
