package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.touch.ViewTouchListener;

/**
 * Posted by the canvas touch (ViewTouchListener kind 1): kind 0 hides the text-style container and
 * its four panels.
 */
public final class DelayedHideTask implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedHideTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                EditingImage editor = (EditingImage) ((ViewTouchListener) owner).target;
                editor.styleContainer.setVisibility(View.INVISIBLE);
                editor.textPanel.setVisibility(View.INVISIBLE);
                editor.effectPanel.setVisibility(View.INVISIBLE);
                editor.stylePanel.setVisibility(View.INVISIBLE);
                editor.extraPanel.setVisibility(View.INVISIBLE);
                return;
            }
            default:
                return;
        }
    }
}
