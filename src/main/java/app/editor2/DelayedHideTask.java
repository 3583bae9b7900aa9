package app.editor2;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.touch.ViewTouchListener;

/**
 * Posted by the canvas touch (ViewTouchListener kind 1): kind 0 hides the text-style container and
 * its four panels through HideViewsRunnable.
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
            case 0:
                new HideViewsRunnable((EditingImage) ((ViewTouchListener) owner).target, 0).run();
                return;
            default:
                return;
        }
    }
}
