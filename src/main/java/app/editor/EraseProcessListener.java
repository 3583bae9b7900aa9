/*
 * Begins processing in the erase editor. It shows a progress dialog at once, lowers the blur,
 * touch and zoom flags and hides all tool panels. The work itself is left to DelayedTask code 5,
 * posted on the activity's uiHandler half a second later.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.R;

public final class EraseProcessListener implements View.OnClickListener {
    public final EraseImage editor;

    public EraseProcessListener(EraseImage editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EraseImage editorActivity = this.editor;
        // The dialog is shown before anything else so that it is already on screen during the
        // delay.
        editorActivity.progressDialog = ProgressDialog.show(editorActivity, "Please Wait", "Image is processing");
        editorActivity.tintControls();
        editorActivity.clearButton.setColorFilter(editorActivity.getResources().getColor(R.color.myWhite));
        editorActivity.clearLabel.setTextColor(editorActivity.getResources().getColor(R.color.myWhite));
        // isEraseMode is not touched here, so it keeps whatever value the previous mode listener
        // left.
        EraseImage.isBlurMode = false;
        EraseImage.isTouchEnabled = false;
        EraseImage.isZoomMode = false;
        editorActivity.drawView.updateCursorColors(false, false);
        EraseImage.brushPanel.setVisibility(View.INVISIBLE);
        EraseImage.sizeSeekPanel.setVisibility(View.INVISIBLE);
        EraseImage.opacityPanel.setVisibility(View.INVISIBLE);
        editorActivity.uiHandler.postDelayed(new DelayedTask(5, this), 500);
    }
}
