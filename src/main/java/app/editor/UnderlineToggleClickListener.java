/*
 * Toggles underline on the shared text sticker, with underlineLocked holding the state. The first
 * click applies the format through apply_format and tints the button primary. The next click flips
 * the underline paint flag on the label directly and tints the button dark. Nothing happens while
 * no text sticker exists.
 */
package app.editor;

import android.graphics.Paint;
import android.view.View;

import app.stickers.TextStickerView;
import styling.ViewStyler;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

/** Underline button: toggles underline flag on sticker label and icon tinting */
public final class UnderlineToggleClickListener implements View.OnClickListener {
    public final EffectsActivity activity;

    public UnderlineToggleClickListener(EffectsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        TextStickerView sticker = EffectsActivity.textEditor;
        if (sticker == null) return;
        EffectsActivity host = activity;
        if (!host.underlineLocked) {
            host.apply_format(view);
            ViewStyler.tint(host, R.color.primary, host.underlineButton);
            host.underlineLocked = true;
        } else if (host.underlineLocked) {
            // XOR flips only the underline bit and leaves the label's other paint flags as they
            // were.
            sticker.label.setPaintFlags(sticker.label.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
            ViewStyler.tint(host, R.color.dark_bg, host.underlineButton);
            host.underlineLocked = false;
        }
    }
}
