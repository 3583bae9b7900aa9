package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;

public final class EraserResetClickListener implements View.OnClickListener {
    public final ImageEraser eraser;

    public EraserResetClickListener(ImageEraser eraser) { this.eraser = eraser; }

    @Override
    public void onClick(View view) {
        // Hides the panel first, then closes the screen through the static callSuperOnBackPressed.
        eraser.binding.exitLayout.setVisibility(View.INVISIBLE);
        ImageEraser.callSuperOnBackPressed(eraser);
    }
}
