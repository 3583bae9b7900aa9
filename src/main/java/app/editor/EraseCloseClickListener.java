package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;

public final class EraseCloseClickListener implements View.OnClickListener {
    public final EraseImage activity;

    public EraseCloseClickListener(EraseImage eraseImage) {
        this.activity = eraseImage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EraseImage eraseImage = this.activity;
        eraseImage.dialogOverlay.setVisibility(View.INVISIBLE);
        // The overlay is hidden first, then the back press goes to callSuperOnBackPressed.
        EraseImage.callSuperOnBackPressed(eraseImage);
    }
}
