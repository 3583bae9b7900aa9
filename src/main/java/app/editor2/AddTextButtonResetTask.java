package app.editor2;

import styling.ViewStyler;
import com.lanvirel.fightphotoeditor.R;

/**
 * Posted by AddTextListener 500 ms after a tap: kind 1 gives the add-text button and its
 * label their idle tint back.
 */
public final class AddTextButtonResetTask implements Runnable {
    public final int kind;
    public final Object owner;

    public AddTextButtonResetTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                AddTextListener listener = (AddTextListener) owner;
                ViewStyler.tint(listener.editor, R.color.tool_idle, listener.editor.textColorButton);
                ViewStyler.tint(listener.editor, R.color.tool_idle, listener.editor.textColorLabel);
                return;
            }
            default:
                return;
        }
    }
}
