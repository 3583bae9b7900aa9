/*
 * Closes every numbered panel, the style container and the edit panel, and puts any dimmed texture
 * tile back to full opacity. It then resets the other tool icons and labels to black and hands the
 * font icon to the editor's changeFont. The panels and icons are static fields on EditingImage, so
 * this reset is what the other listeners see later.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

public final class ChangeFontListener implements View.OnClickListener {

    public final EditingImage editor;

    public ChangeFontListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage.secondaryPanel.setVisibility(View.INVISIBLE);
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage editor = this.editor;
        editor.styleContainer.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
        // The tile picked in the texture panel is kept at alpha 0.3 as a selection mark; restoring
        // 1.0 clears that mark when the panels close.
        View selectedTexture = editor.selectedTexture;
        if (selectedTexture != null) {
            selectedTexture.setAlpha(1.0f);
        }
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        editor.editPanel.setVisibility(View.INVISIBLE);
        EditingImage.styleToggleButton.setColorFilter(Color.BLACK);
        EditingImage.leadingIcon.setColorFilter(Color.BLACK);
        EditingImage.firstPanelIcon.setColorFilter(Color.BLACK);
        EditingImage.secondPanelIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingLabel.setTextColor(Color.BLACK);
        EditingImage.charLabel.setTextColor(Color.BLACK);
        EditingImage.leadingLabel.setTextColor(Color.BLACK);
        EditingImage.firstPanelLabel.setTextColor(Color.BLACK);
        EditingImage.secondPanelLabel.setTextColor(Color.BLACK);
        // The font icon and font label are the ones not reset to black here; the icon is passed on
        // to changeFont as the last step.
        ImageView fontIcon = EditingImage.fontIcon;
        editor.changeFont(fontIcon);
    }
}
