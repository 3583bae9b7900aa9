/*
 * Click handler that flips ImageEraser's isSaving flag and swaps the background button icon and
 * the preview's checkerboard background to match the new state. It also turns the background label
 * white and posts a DelayedTask on the eraser's handler to run 300 ms later.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.R;

public final class EraserToggleListener implements View.OnClickListener {

    public final ImageEraser eraser;

    public EraserToggleListener(ImageEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onClick(View view) {
        eraser.binding.backgroundLabel.setTextColor(eraser.getResources().getColor(R.color.white));
        // The task is queued on every click, before the flag is toggled, whichever state is being
        // entered.
        eraser.handler.postDelayed(new DelayedTask(11, this), 300L);
        if (!eraser.isSaving) {
            eraser.isSaving = true;
            eraser.binding.backgroundButton.setImageResource(R.drawable.ic_transparentback);
            eraser.binding.previewLayout.setBackgroundResource(R.drawable.checkerboard_bg);
        } else {
            eraser.isSaving = false;
            eraser.binding.backgroundButton.setImageResource(R.drawable.ic_transparent_pic);
            eraser.binding.previewLayout.setBackgroundResource(R.drawable.checkerboard_bg1);
        }
    }
}
