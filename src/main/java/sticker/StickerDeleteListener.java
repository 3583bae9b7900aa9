package sticker;

import android.view.View;

import app.stickers.TextStickerView;

import com.lanvirel.fightphotoeditor.EffectsActivity;

/**
 * Click on a text sticker's delete handle: takes the sticker off the picture.
 */
public final class StickerDeleteListener implements View.OnClickListener {
    public final TextStickerView sticker;

    public StickerDeleteListener(TextStickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        EffectsActivity.imageContainer.removeView(sticker);
    }
}
