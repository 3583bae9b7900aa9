/*
 * Passes seek bar changes to EraseImage's drawView, with type choosing the setting: 0 sets the
 * cursor offset, 1 the magic-wand threshold, 2 the smoothness, and any other value the brush
 * width.
 */
package app.editor;

import android.widget.SeekBar;

import com.lanvirel.fightphotoeditor.EraseImage;

public final class EraseSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final EraseImage eraseImage;

    public EraseSeekBarListener(EraseImage eraseImage, int type) {
        this.type = type;
        this.eraseImage = eraseImage;
    }

    private final void hideBar(SeekBar seekBar) {
    }

    private final void lockBar(SeekBar seekBar) {
    }

    private final void releaseBar(SeekBar seekBar) {
    }

    private final void resetBar(SeekBar seekBar) {
    }

    private final void showBar(SeekBar seekBar) {
    }

    private final void syncBar(SeekBar seekBar) {
    }

    private final void unlockBar(SeekBar seekBar) {
    }

    private final void updateBar(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (type) {
            case 0: {
                // moves the cursor above the touch point by the chosen offset
                EraserView view = eraseImage.drawView;
                // The raw offset is stored and also divided by zoomScale. For example, progress 60
                // with zoomScale 3 gives offsetY 20, so the cursor moves at once to 20 pixels
                // above the last touch point without waiting for a new touch.
                view.rawOffsetY = progress;
                view.cursorX = view.touchX;
                view.offsetY = (int) (progress / view.zoomScale);
                view.cursorY = view.touchY - view.offsetY;
                view.invalidate();
                view.invalidate();
                return;
            }
            case 1:
                eraseImage.drawView.setThresholdSize(progress);
                return;
            case 2:
                // The added constants keep the values above zero: with the bar at 0, smoothness is
                // 2 and, in the default case below, the brush width is 8.
                eraseImage.drawView.setSmoothness(progress + 2);
                return;
            default:
                eraseImage.drawView.setPaintStrokeWidth(progress + 8);
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int type = this.type;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int type = this.type;
    }
}
