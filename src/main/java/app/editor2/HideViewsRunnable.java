package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

/**
 * Hides the four gesture hints and their container. Both modes do the same work.
 */
public final class HideViewsRunnable implements Runnable {
    public final int mode;
    public final EditingImage owner;

    public HideViewsRunnable(EditingImage editingImage, int i) {
        this.mode = i;
        this.owner = editingImage;
    }

    @Override
    public final void run() {
        // mode only chooses the branch; every value hides the same views.
        switch (this.mode) {
            case 0: {
                EditingImage editingImage = this.owner;
                editingImage.moveHint.setVisibility(View.INVISIBLE);
                editingImage.rotateHint.setVisibility(View.INVISIBLE);
                editingImage.scaleHint.setVisibility(View.INVISIBLE);
                editingImage.deleteHint.setVisibility(View.INVISIBLE);
                editingImage.hintLayout.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                EditingImage target = this.owner;
                target.moveHint.setVisibility(View.INVISIBLE);
                target.rotateHint.setVisibility(View.INVISIBLE);
                target.scaleHint.setVisibility(View.INVISIBLE);
                target.deleteHint.setVisibility(View.INVISIBLE);
                target.hintLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
