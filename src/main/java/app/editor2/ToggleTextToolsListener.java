/*
 * Switches the editor into text editing. The sticker leaves edit mode, the effects and edit panels
 * close and the tools are reset before the editing flag is set to true.
 */
package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

public final class ToggleTextToolsListener implements View.OnClickListener {
    public final EditingImage editor;

    public ToggleTextToolsListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor.currentSticker != null) {
            editor.currentSticker.setInEdit(false);
        }

        editor.effectsPanel.setVisibility(View.INVISIBLE);
        editor.editPanel.setVisibility(View.INVISIBLE);
        editor.resetTools();
        EditingImage.setEditing(editor, true);
    }
}
