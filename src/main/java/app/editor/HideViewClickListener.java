/*
 * Hides the eraser screen's exit layout on click while leaving the screen open, unlike
 * EraserResetClickListener, which also closes it.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;

public final class HideViewClickListener implements View.OnClickListener {
    public final ImageEraser eraser;

    public HideViewClickListener(ImageEraser eraser) { this.eraser = eraser; }

    @Override
    public void onClick(View view) {
        eraser.binding.exitLayout.setVisibility(View.INVISIBLE);
    }
}
