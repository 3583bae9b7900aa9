package app.editor2;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.editor.MainApplication;

public final class RemoveViewListener implements View.OnClickListener {
    public final CurveTextView target;

    public RemoveViewListener(CurveTextView curveTextView) {
        this.target = curveTextView;
    }

    // Removes the text view from its parent and resets all tool panels of the editor
    @Override
    public void onClick(View view) {
        View targetView = this.target;
        // A detached view does nothing, so a second tap on the same control is harmless.
        if (targetView.getParent() != null) {
            ((ViewGroup) targetView.getParent()).removeView(targetView);
            // Uses the editor held statically by MainApplication rather than one passed in.
            EditingImage editingImage = MainApplication.editingImage;
            if (EditingImage.toolPanelOne.getVisibility() == 0) {
                EditingImage.toolPanelOne.setVisibility(4);
                EditingImage.toolIconOne.setColorFilter(0);
                EditingImage.toolLabelOne.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            }
            EditingImage.toolPanelFive.setVisibility(4);
            EditingImage.toolPanelTwo.setVisibility(4);
            EditingImage.toolPanelThree.setVisibility(4);
            EditingImage.toolPanelFour.setVisibility(4);
            // fadedView may not exist yet; when present it returns to full opacity.
            if (editingImage.fadedView != null) {
                editingImage.fadedView.setAlpha(1.0f);
            }
            // Unlike the panel toggle, this also closes panel six and resets icon seven and label
            // six, leaving every tool unselected.
            EditingImage.toolPanelSix.setVisibility(4);
            EditingImage.toolIconOne.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolLabelOne.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolIconTwo.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolIconThree.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolIconFour.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolIconFive.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolIconSix.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolIconSeven.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolLabelSix.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolLabelFive.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolLabelSeven.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolLabelTwo.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolLabelThree.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            EditingImage.toolLabelFour.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            // The popup is hidden only if it is showing, which leaves GONE as it is.
            if (editingImage.popupLayout.getVisibility() == 0) {
                editingImage.popupLayout.setVisibility(4);
            }
        }
    }
}
