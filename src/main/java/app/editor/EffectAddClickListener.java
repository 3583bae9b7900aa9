/*
 * Adds the tapped overlay to the picture as a new StickerView. It looks up a drawable whose name
 * joins the adapter's prefix to the position plus one, decodes it and gives the sticker default
 * gesture state, control rectangles and a gray border paint. The sticker's screen size is set
 * before setBitmap, because setBitmap derives the scale limits and the start position from it. The
 * sticker is then added to the shared image container, recorded in the history and made the
 * activity's textDrawer, and the overlay panel is closed.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.widget.RelativeLayout;

import handlers.ClickHandler;
import styling.ViewStyler;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

/**
 * Handles clicks on an overlay thumbnail item to add it to the image composition.
 */
public final class EffectAddClickListener implements View.OnClickListener {
    public final EffectThumbAdapter adapter;
    public final int position;

    public EffectAddClickListener(EffectThumbAdapter host, int position) {
        this.adapter = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EffectThumbAdapter adapter = this.adapter;
        EffectsActivity activity = (EffectsActivity) adapter.host;

        // --- Resolve resource drawable ID for this overlay thumbnail ---
        String prefix = adapter.resourcePrefix;
        // Drawable names are one-based, so position 0 resolves "<prefix>_1" and position 4
        // resolves "<prefix>_5".
        int overlayIndex = position + 1;
        String resourceName = prefix + "_" + overlayIndex;
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        int resId = activity.getResources().getIdentifier(
                resourceName, "drawable", activity.getPackageName()
        );
        Bitmap overlayBitmap = BitmapFactory.decodeResource(activity.getResources(), resId);

        // --- Create a new sticker view with default properties ---
        StickerView sticker = new StickerView(activity.getApplicationContext());
        sticker.center = new PointF();
        sticker.pinching = false;
        sticker.rotating = false;
        sticker.matrix = new Matrix();
        sticker.inEdit = true;
        // setBitmap overwrites both limits from the bitmap size and maxSize, so these values only
        // last until then.
        sticker.minScale = 0.1f;
        sticker.maxScale = 1.2f;
        sticker.originalWidth = 0.0f;
        sticker.flipped = true;

        // Initialize interaction rectangles
        sticker.deleteRect = new android.graphics.Rect();
        sticker.rotateRect = new android.graphics.Rect();
        sticker.flipRect = new android.graphics.Rect();
        sticker.layerRect = new android.graphics.Rect();
        sticker.bodyRect = new android.graphics.Rect();

        // Setup paints
        sticker.borderPaint = new android.graphics.Paint();
        sticker.borderPaint.setColor(Color.GRAY);
        sticker.borderPaint.setAntiAlias(true);
        sticker.borderPaint.setDither(true);
        sticker.borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        sticker.borderPaint.setStrokeWidth(2.0f);

        // Get screen dimensions
        android.util.DisplayMetrics metrics = sticker.getResources().getDisplayMetrics();
        // These must be set before setBitmap below, which reads maxSize for the scale limits and
        // the horizontal centre, and viewHeight for the vertical start position.
        sticker.maxSize = metrics.widthPixels;
        sticker.viewHeight = metrics.heightPixels;

        // Attach the selected thumbnail
        sticker.setBitmap(overlayBitmap);
        // Kind 22 makes StickerView treat the owner as an EffectsActivity: delete only removes the
        // view from its parent, and a touch makes the sticker the activity's textDrawer.
        sticker.setOperationListener(new ClickHandler(activity, sticker, 22, false));

        // --- Place sticker on the stage ---
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // The -1 sizes are MATCH_PARENT and the -1 rule value is RelativeLayout.TRUE. The view
        // fills the container, and the sticker's own matrix positions the image inside it.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        EffectsActivity.imageContainer.addView(sticker, layoutParams);

        // Track in history and manage selection
        activity.effectHistory.add(sticker);
        // The previous selection leaves edit mode first, so only the new sticker shows its border
        // and controls.
        if (activity.textDrawer != null) {
            activity.textDrawer.setInEdit(false);
        }
        activity.textDrawer = sticker;
        sticker.setInEdit(true);

        // Reset panels and labels
        ViewStyler.tint(activity, R.color.option_normal, activity.optionLabel2);
        ViewStyler.tint(activity, R.color.option_normal, activity.optionButton2);
        activity.stickerGrid.removeAllViews();
        activity.overlayLayout.setVisibility(View.INVISIBLE);
    }
}
