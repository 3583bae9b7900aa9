package app.editor2;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class ResetControlsListener implements View.OnClickListener {
    public final EditingImage editor;

    public ResetControlsListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        // Every other panel is hidden and its icon and label reset to opaque black before panel
        // six is toggled, so only one panel is ever highlighted.
        EditingImage.toolPanelFive.setVisibility(4);
        this.editor.extraOptionsView.setVisibility(4);
        EditingImage.toolPanelThree.setVisibility(4);
        EditingImage.toolPanelFour.setVisibility(4);
        // fadedView may not exist yet; when present it returns to full opacity.
        if (this.editor.fadedView != null) {
            this.editor.fadedView.setAlpha(1.0f);
        }
        EditingImage.toolPanelTwo.setVisibility(4);
        EditingImage.toolIconTwo.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolIconThree.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolIconFour.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolIconFive.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolIconSix.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolLabelFive.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolLabelSeven.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolLabelTwo.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolLabelThree.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolLabelFour.setTextColor(ViewCompat.MEASURED_STATE_MASK);
        // Toggle the panel: show and highlight it when hidden, otherwise hide and reset it
        if (EditingImage.toolPanelSix.getVisibility() == 4) {
            EditingImage.toolPanelSix.setVisibility(0);
            this.editor.toolPanelSixBackground.setVisibility(0);
            ViewStyler.tintImage(this.editor, R.color.color_white, EditingImage.toolIconSeven);
            ViewStyler.tintText(this.editor, R.color.color_white, EditingImage.toolLabelSix);
            return;
        }
        EditingImage.toolPanelSix.setVisibility(4);
        this.editor.toolPanelSixBackground.setVisibility(4);
        EditingImage.toolIconSeven.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
        EditingImage.toolLabelSix.setTextColor(ViewCompat.MEASURED_STATE_MASK);
    }
}
