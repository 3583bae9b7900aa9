/*
 * Shows the effect panel inside the style container after closing the other tool panels and
 * resetting their icons and labels to black. A tap is ignored while both are already showing. The
 * style and text panel listeners follow the same steps, but without that guard and with a
 * different inner panel left visible.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

public final class ShowShadowPanelListener implements View.OnClickListener {

    public final EditingImage editor;

    public ShowShadowPanelListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        // The early return needs both views to be other than INVISIBLE. If only one of them is
        // showing, the whole sequence below runs again.
        if (editor.styleContainer.getVisibility() != View.INVISIBLE && editor.effectPanel.getVisibility() != View.INVISIBLE) {
            return;
        }
        EditingImage.fourthPanel.setVisibility(View.INVISIBLE);
        EditingImage.firstPanel.setVisibility(View.INVISIBLE);
        EditingImage.secondPanel.setVisibility(View.INVISIBLE);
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
        // Of the four panels inside the container only effectPanel ends up visible; its three
        // siblings are hidden after it.
        editor.styleContainer.setVisibility(View.VISIBLE);
        editor.effectPanel.setVisibility(View.VISIBLE);
        editor.stylePanel.setVisibility(View.INVISIBLE);
        editor.textPanel.setVisibility(View.INVISIBLE);
        editor.extraPanel.setVisibility(View.INVISIBLE);
    }
}
