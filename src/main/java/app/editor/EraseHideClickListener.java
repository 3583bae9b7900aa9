/*
 * Click handler that hides EraseImage's dialogOverlay and keeps the activity open;
 * EraseCloseClickListener hides the same overlay but also passes on the back press.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;

public final class EraseHideClickListener implements View.OnClickListener {
    public final EraseImage activity;

    public EraseHideClickListener(EraseImage eraseImage) {
        this.activity = eraseImage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.dialogOverlay.setVisibility(View.INVISIBLE);
    }
}
