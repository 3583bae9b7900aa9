/*
 * Toggles the first panel. The other panels, the style container and the edit panel are closed and
 * their icons and labels reset to black. If the first panel was INVISIBLE it then opens with its
 * icon and label tinted pressed; otherwise it closes with them reset to black. Any dimmed texture
 * tile is also restored to full opacity.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class ToggleColorPanelListener implements View.OnClickListener {

    public final EditingImage editor;

    public ToggleColorPanelListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage.secondaryPanel.setVisibility(View.INVISIBLE);
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage editor = this.editor;
        editor.styleContainer.setVisibility(View.INVISIBLE);
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        editor.editPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
        View selectedTexture = editor.selectedTexture;
        if (selectedTexture != null) {
            selectedTexture.setAlpha(1.0f);
        }
        // firstPanelIcon and firstPanelLabel are left out of this reset because the branch below
        // sets them in both cases.
        EditingImage.styleToggleButton.setColorFilter(Color.BLACK);
        EditingImage.leadingIcon.setColorFilter(Color.BLACK);
        EditingImage.fontIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingIcon.setColorFilter(Color.BLACK);
        EditingImage.secondPanelIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingLabel.setTextColor(Color.BLACK);
        EditingImage.fontLabel.setTextColor(Color.BLACK);
        EditingImage.charLabel.setTextColor(Color.BLACK);
        EditingImage.leadingLabel.setTextColor(Color.BLACK);
        EditingImage.secondPanelLabel.setTextColor(Color.BLACK);
        // Only INVISIBLE counts as closed. A panel that is VISIBLE or GONE takes the else branch
        // and ends up INVISIBLE, so from GONE two taps are needed to open it.
        if (EditingImage.firstPanel.getVisibility() == View.INVISIBLE) {
            EditingImage.firstPanel.setVisibility(View.VISIBLE);
            ViewStyler.tint(editor, R.color.tool_pressed, EditingImage.firstPanelIcon);
            ViewStyler.tint(editor, R.color.tool_pressed, EditingImage.firstPanelLabel);
        } else {
            EditingImage.firstPanel.setVisibility(View.INVISIBLE);
            EditingImage.firstPanelIcon.setColorFilter(Color.BLACK);
            EditingImage.firstPanelLabel.setTextColor(Color.BLACK);
        }
    }
}
