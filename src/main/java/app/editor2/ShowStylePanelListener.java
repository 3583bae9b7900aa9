/*
 * Opens the style panel inside the style container. It closes the numbered panels and the edit
 * panel, undims any selected texture tile and resets the tool icons and labels to black. It then
 * makes the container visible with stylePanel as the only one of its four inner panels showing.
 * There is no guard, so each tap repeats every step.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

public final class ShowStylePanelListener implements View.OnClickListener {

    public final EditingImage editor;

    public ShowStylePanelListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
        EditingImage editor = this.editor;
        // The texture listener dims a selected tile to 0.3; setting 1.0 removes that mark when
        // switching tools.
        View selectedTexture = editor.selectedTexture;
        if (selectedTexture != null) {
            selectedTexture.setAlpha(1.0f);
        }
        EditingImage.fifthPanel.setVisibility(View.INVISIBLE);
        editor.editPanel.setVisibility(View.INVISIBLE);
        EditingImage.leadingIcon.setColorFilter(Color.BLACK);
        EditingImage.firstPanelIcon.setColorFilter(Color.BLACK);
        EditingImage.secondPanelIcon.setColorFilter(Color.BLACK);
        EditingImage.fontIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingIcon.setColorFilter(Color.BLACK);
        EditingImage.trailingLabel.setTextColor(Color.BLACK);
        EditingImage.fontLabel.setTextColor(Color.BLACK);
        EditingImage.leadingLabel.setTextColor(Color.BLACK);
        EditingImage.firstPanelLabel.setTextColor(Color.BLACK);
        EditingImage.secondPanelLabel.setTextColor(Color.BLACK);
        editor.styleContainer.setVisibility(View.VISIBLE);
        editor.textPanel.setVisibility(View.INVISIBLE);
        editor.effectPanel.setVisibility(View.INVISIBLE);
        editor.extraPanel.setVisibility(View.INVISIBLE);
        // stylePanel is shown last, after its three siblings inside the container are hidden.
        editor.stylePanel.setVisibility(View.VISIBLE);
    }
}
