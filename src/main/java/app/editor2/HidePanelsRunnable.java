/*
 * Hides the style container and the text, effect, style and extra panels of the editor held as the
 * back-press callback's target. The mode chosen at construction selects a branch. Case 0 and every
 * other value run the same five calls, so the mode does not change the result.
 */
package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import ui.EditingBackPressedCallback;

public final class HidePanelsRunnable implements Runnable {
    public final EditingBackPressedCallback owner;
    public final int mode;

    public HidePanelsRunnable(EditingBackPressedCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // owner.target is cast to EditingImage on every call, so it must hold an EditingImage when
        // this runs or a ClassCastException follows.
        switch (mode) {
            default: {
                ((EditingImage) owner.target).styleContainer.setVisibility(View.INVISIBLE);
                ((EditingImage) owner.target).textPanel.setVisibility(View.INVISIBLE);
                ((EditingImage) owner.target).effectPanel.setVisibility(View.INVISIBLE);
                ((EditingImage) owner.target).stylePanel.setVisibility(View.INVISIBLE);
                ((EditingImage) owner.target).extraPanel.setVisibility(View.INVISIBLE);
                return;
            }
            case 0: {
                ((EditingImage) owner.target).styleContainer.setVisibility(View.INVISIBLE);
                ((EditingImage) owner.target).textPanel.setVisibility(View.INVISIBLE);
                ((EditingImage) owner.target).effectPanel.setVisibility(View.INVISIBLE);
                ((EditingImage) owner.target).stylePanel.setVisibility(View.INVISIBLE);
                ((EditingImage) owner.target).extraPanel.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
