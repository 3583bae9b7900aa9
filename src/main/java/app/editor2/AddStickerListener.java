/*
 * On a tap of a sticker thumbnail, builds a StickerView with fresh geometry and border paint,
 * loads the drawable named from the adapter's prefix and the 1-based position, and adds it centred
 * on the shared canvas layout. The new sticker is appended to the host's sticker list and becomes
 * the only sticker in edit mode. Any current text's handles are hidden first. The sticker tool is
 * then tinted and the effects panel is emptied and hidden.
 */
package app.editor2;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import app.editor.EffectThumbAdapter;
import app.editor.StickerView;
import styling.ViewStyler;
import handlers.ClickHandler;

public final class AddStickerListener implements View.OnClickListener {
    /**
     * Adapter whose host must be an EditingImage; its resourcePrefix supplies the first part of
     * the drawable name.
     */
    public final EffectThumbAdapter adapter;
    /**
     * Zero-based position of the tapped thumbnail; onClick adds one to build the drawable name.
     */
    public final int index;

    public AddStickerListener(EffectThumbAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    // Builds a sticker from the tapped thumbnail's drawable and puts it on the canvas in edit mode
    @Override
    public void onClick(View view) {
        EditingImage editingImage = (EditingImage) this.adapter.host;
        String prefix = this.adapter.resourcePrefix;
        int number = this.index + 1;
        LinearLayout toolPanel = EditingImage.toolPanel;
        StickerView stickerView = new StickerView(editingImage.getApplicationContext());
        stickerView.center = new PointF();
        stickerView.pinching = false;
        stickerView.rotating = false;
        stickerView.matrix = new Matrix();
        stickerView.inEdit = true;
        // Scale limits for pinch zoom, from half size up to 1.2 times.
        stickerView.minScale = 0.5f;
        stickerView.maxScale = 1.2f;
        stickerView.originalWidth = 0.0f;
        stickerView.flipped = true;
        stickerView.deleteRect = new Rect();
        stickerView.rotateRect = new Rect();
        stickerView.flipRect = new Rect();
        stickerView.layerRect = new Rect();
        stickerView.bodyRect = new Rect();
        stickerView.borderPaint = new Paint();
        stickerView.borderPaint.setColor(Color.GRAY);
        stickerView.borderPaint.setAntiAlias(true);
        stickerView.borderPaint.setDither(true);
        stickerView.borderPaint.setStyle(Paint.Style.STROKE);
        stickerView.borderPaint.setStrokeWidth(2.0f);
        DisplayMetrics displayMetrics = stickerView.getResources().getDisplayMetrics();
        // Screen width caps the sticker size, and screen height is kept as the view height.
        stickerView.maxSize = displayMetrics.widthPixels;
        stickerView.viewHeight = displayMetrics.heightPixels;
        // The resource is looked up by name, for example prefix "sticker" at index 0 gives
        // drawable "sticker_1" in the app's own package.
        stickerView.setBitmap(BitmapFactory.decodeResource(editingImage.getResources(), editingImage.getResources().getIdentifier(prefix + "_" + number, "drawable", editingImage.getPackageName())));
        CurveTextView curveTextView = editingImage.currentText;
        // Hides the selected text's borders and handles so that only the new sticker shows edit
        // controls.
        if (curveTextView != null) {
            curveTextView.setControlItemsHidden(true);
        }
        stickerView.setOperationListener(new ClickHandler(editingImage, stickerView, 25, false));
        // Both dimensions are MATCH_PARENT, and rule 13 with -1 is CENTER_IN_PARENT set to true,
        // so the sticker fills the canvas from its centre.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13, -1);
        EditingImage.canvasLayout.addView(stickerView, layoutParams);
        editingImage.stickers.add(stickerView);
        // The previous sticker leaves edit mode before currentSticker is replaced, so at most one
        // sticker shows its edit frame.
        StickerView previousSticker = editingImage.currentSticker;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        editingImage.currentSticker = stickerView;
        editingImage.currentSticker.setInEdit(true);
        EditingImage host = (EditingImage) this.adapter.host;
        ViewStyler.tint(host, R.color.main_bg_color, host.stickerLabel);
        ViewStyler.tint(host, R.color.main_bg_color, host.stickerButton);
        // Visibility 4 is INVISIBLE; the thumbnail views are removed so the list is rebuilt the
        // next time it opens.
        host.effectsList.removeAllViews();
        host.effectsPanel.setVisibility(4);
    }
}
