/*
 * Toggles the second panel the same way the colour panel listener toggles the first. The other
 * panels, the style container and the edit panel are closed and the remaining icons and labels go
 * black. The second panel then opens tinted pressed if it was INVISIBLE, or closes otherwise.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class ToggleTexturePanelListener implements View.OnClickListener {

    public final EditingImage editor;

    public ToggleTexturePanelListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage.secondaryPanel.setVisibility(View.INVISIBLE);
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage editor = this.editor;
        editor.styleContainer.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        editor.editPanel.setVisibility(View.INVISIBLE);
        // Unlike the other panel listeners this one leaves selectedTexture's alpha alone. A tile
        // dimmed by the texture listener therefore stays marked while the panel is toggled.
        EditingImage.styleToggleButton.setColorFilter(Color.BLACK);
        EditingImage.leadingIcon.setColorFilter(Color.BLACK);
        EditingImage.fontIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingIcon.setColorFilter(Color.BLACK);
        EditingImage.firstPanelIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingLabel.setTextColor(Color.BLACK);
        EditingImage.fontLabel.setTextColor(Color.BLACK);
        EditingImage.charLabel.setTextColor(Color.BLACK);
        EditingImage.leadingLabel.setTextColor(Color.BLACK);
        EditingImage.firstPanelLabel.setTextColor(Color.BLACK);
        // As in the colour toggle, only INVISIBLE counts as closed; VISIBLE and GONE both lead to
        // hiding.
        if (EditingImage.secondPanel.getVisibility() == View.INVISIBLE) {
            EditingImage.secondPanel.setVisibility(View.VISIBLE);
            ViewStyler.tint(editor, R.color.tool_pressed, EditingImage.secondPanelIcon);
            ViewStyler.tint(editor, R.color.tool_pressed, EditingImage.secondPanelLabel);
        } else {
            EditingImage.secondPanel.setVisibility(View.INVISIBLE);
            EditingImage.secondPanelIcon.setColorFilter(Color.BLACK);
            EditingImage.secondPanelLabel.setTextColor(Color.BLACK);
        }
    }
}
