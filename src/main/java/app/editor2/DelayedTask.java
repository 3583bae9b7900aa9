package app.editor2;

import styling.ViewStyler;

/**
 * Posted by ShowTextColorListener 500 ms after a tap: kind 1 gives the add-text button and its
 * label their idle tint back.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                ShowTextColorListener listener = (ShowTextColorListener) owner;
                ViewStyler.tint(listener.editor, 2131034149, listener.editor.textColorButton);
                ViewStyler.tint(listener.editor, 2131034149, listener.editor.textColorLabel);
                return;
            }
            default:
                return;
        }
    }
}
