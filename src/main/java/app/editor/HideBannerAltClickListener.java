package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;

/**
 * Same action as HideBannerClickListener: removes the top panel from layout with GONE.
 */
public final class HideBannerAltClickListener implements View.OnClickListener {

    public final ImageEditor editor;

    public HideBannerAltClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.topPanel.setVisibility(View.GONE);
    }
}
