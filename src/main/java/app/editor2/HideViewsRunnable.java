/*
 * Runnable that, when executed, sets the owner editor's textPanel, effectPanel, stylePanel,
 * extraPanel and styleContainer to INVISIBLE. It holds no state beyond the owner and a mode fixed
 * at construction.
 */
package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

/**
 * Hides the four style panels and their container. Both modes do the same work.
 */
public final class HideViewsRunnable implements Runnable {
    public final int mode;
    public final EditingImage owner;

    /**
     * Mode 0 takes the first branch, and every other value, negative ones included, falls to
     * default.
     */
    public HideViewsRunnable(EditingImage owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                EditingImage editingImage = this.owner;
                // INVISIBLE keeps each panel's layout space, so neighbouring views do not shift
                // the way they would with GONE.
                editingImage.textPanel.setVisibility(View.INVISIBLE);
                editingImage.effectPanel.setVisibility(View.INVISIBLE);
                editingImage.stylePanel.setVisibility(View.INVISIBLE);
                editingImage.extraPanel.setVisibility(View.INVISIBLE);
                editingImage.styleContainer.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                EditingImage target = this.owner;
                target.textPanel.setVisibility(View.INVISIBLE);
                target.effectPanel.setVisibility(View.INVISIBLE);
                target.stylePanel.setVisibility(View.INVISIBLE);
                target.extraPanel.setVisibility(View.INVISIBLE);
                target.styleContainer.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
