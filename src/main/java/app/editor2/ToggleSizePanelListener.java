/*
 * Clicking toggles the fourth panel open or shut; the icon and label tint follow the new state.
 * All the panels, icons and labels it touches live on EditingImage, mostly as static views shared
 * with the other toggle listeners. That is why each click clears them all before deciding, rather
 * than trusting what the last listener left behind.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

/**
 * Opens or closes the text size panel (fourthPanel, with the size seek bar). The other panels are
 * hidden and their icons and labels turned black first, as in ToggleColorPanelListener.
 */
public final class ToggleSizePanelListener implements View.OnClickListener {

    public final EditingImage editor;

    public ToggleSizePanelListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        EditingImage.secondaryPanel.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        editor.styleContainer.setVisibility(View.INVISIBLE);
        editor.editPanel.setVisibility(View.INVISIBLE);
        // Resetting alpha to full clears the dimmed look of the selected texture while its panel
        // is closed.
        if (editor.selectedTexture != null) {
            editor.selectedTexture.setAlpha(1.0f);
        }
        // The leading icon and label are not blackened here, because the branch below sets them in
        // both cases.
        EditingImage.styleToggleButton.setColorFilter(Color.BLACK);
        EditingImage.firstPanelIcon.setColorFilter(Color.BLACK);
        EditingImage.secondPanelIcon.setColorFilter(Color.BLACK);
        EditingImage.fontIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingLabel.setTextColor(Color.BLACK);
        EditingImage.fontLabel.setTextColor(Color.BLACK);
        EditingImage.charLabel.setTextColor(Color.BLACK);
        EditingImage.firstPanelLabel.setTextColor(Color.BLACK);
        EditingImage.secondPanelLabel.setTextColor(Color.BLACK);
        // Only INVISIBLE counts as closed. A VISIBLE or GONE panel takes the else branch, so a
        // GONE panel turns INVISIBLE and needs a second click to open.
        if (EditingImage.fourthPanel.getVisibility() == View.INVISIBLE) {
            EditingImage.fourthPanel.setVisibility(View.VISIBLE);
            ViewStyler.tint(editor, R.color.tool_pressed, EditingImage.leadingIcon);
            ViewStyler.tint(editor, R.color.tool_pressed, EditingImage.leadingLabel);
        } else {
            EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
            EditingImage.leadingIcon.setColorFilter(Color.BLACK);
            EditingImage.leadingLabel.setTextColor(Color.BLACK);
        }
    }
}
