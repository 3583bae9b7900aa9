/*
 * Selects the erase editor state in which only isBlurMode is raised and the draw view runs in mode
 * 2. It is the only mode listener that shows the brush panel, which appears alongside the size
 * slider.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.R;

public final class EraseModeListener implements View.OnClickListener {
    public final EraseImage editor;

    public EraseModeListener(EraseImage editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EraseImage editorActivity = this.editor;
        editorActivity.tintControls();
        editorActivity.colorButton.setColorFilter(editorActivity.getResources().getColor(R.color.myWhite));
        editorActivity.colorLabel.setTextColor(editorActivity.getResources().getColor(R.color.myWhite));
        EraseImage.isBlurMode = true;
        EraseImage.isTouchEnabled = false;
        EraseImage.isZoomMode = false;
        EraseImage.isEraseMode = false;
        editorActivity.drawView.setMode(2);

        // The flag pair here is (false, true); no other call in these listeners sets the second
        // flag.
        editorActivity.drawView.updateCursorColors(false, true);
        EraseImage.brushPanel.setVisibility(View.VISIBLE);
        EraseImage.sizeSeekPanel.setVisibility(View.VISIBLE);
        EraseImage.opacityPanel.setVisibility(View.INVISIBLE);
    }
}
