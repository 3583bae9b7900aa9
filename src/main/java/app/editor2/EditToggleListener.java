/*
 * Handles the edit tool's toggle button. A click first clears other tool state (resetTools, and
 * the current sticker leaves edit mode) and hides the sibling panels and the style container
 * listed here. Then editPanel flips between shown and hidden, and the button and label take the
 * selected or idle tint to match.
 */
package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class EditToggleListener implements View.OnClickListener {
    public final EditingImage editor;

    public EditToggleListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        editor.resetTools();
        if (editor.currentSticker != null) {
            editor.currentSticker.setInEdit(false);
        }
        editor.effectsPanel.setVisibility(View.INVISIBLE);
        EditingImage.toolPanel.setVisibility(View.INVISIBLE);
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
        editor.styleContainer.setVisibility(View.INVISIBLE);
        // Only INVISIBLE reads as closed, so a panel that is GONE is set to INVISIBLE on this
        // click and opens on the next one.
        if (editor.editPanel.getVisibility() == View.INVISIBLE) {
            editor.editPanel.setVisibility(View.VISIBLE);
            ViewStyler.tint(editor, R.color.tool_selected, editor.editToggleButton);
            ViewStyler.tint(editor, R.color.tool_selected, editor.editToggleLabel);
        } else {
            editor.editPanel.setVisibility(View.INVISIBLE);
            ViewStyler.tint(editor, R.color.tool_idle, editor.editToggleButton);
            ViewStyler.tint(editor, R.color.tool_idle, editor.editToggleLabel);
        }
    }
}
