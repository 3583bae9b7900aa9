package sticker;

import android.view.View;

import app.editor.MainApplication;
import app.editor.TextEditDialog;
import app.stickers.TextStickerView;

/**
 * Click on a text sticker's edit handle: opens the effects screen's text dialog on that sticker.
 */
public final class StickerEditListener implements View.OnClickListener {
    public final TextStickerView sticker;

    public StickerEditListener(TextStickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        TextEditDialog dialog = MainApplication.effectsActivity.commentDialog;
        dialog.bind(sticker);
        dialog.show();
    }
}
