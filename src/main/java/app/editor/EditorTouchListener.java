/*
 * Handles touches on the editing activity, with id 0 for an ImageView that is transformed and any
 * other id for other views. Both paths first close the open editing UI: option buttons and style
 * highlights reset, panels and overlay hidden, one label tinted dark. Id 0 also takes the sticker
 * out of edit mode, feeds the event to the scale, rotation, pan and gesture detectors, then
 * rebuilds the image matrix from the activity's scaleFactor, rotationAngle and centre fields and
 * consumes the touch. The detectors run first, so any value they change for this event is used in
 * the matrix built after them.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.stickers.TextStickerView;
import styling.ViewStyler;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

public final class EditorTouchListener implements View.OnTouchListener {
    public final EffectsActivity activity;
    public final int id;

    public EditorTouchListener(EffectsActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (id) {
            case 0: {
                EffectsActivity activity = this.activity;
                StickerView imageSticker = activity.textDrawer;
                if (imageSticker != null) {
                    imageSticker.setInEdit(false);
                }
                TextStickerView textSticker = EffectsActivity.textEditor;
                if (textSticker != null) {
                    textSticker.setControlItemsHidden(true);
                }
                activity.resetOptionButtons();
                activity.formatScroll.setVisibility(View.INVISIBLE);
                activity.resetOptionButtons();
                activity.resetStyleHighlights();
                activity.hidePanels();
                activity.toolPanel.setVisibility(View.INVISIBLE);
                activity.overlayLayout.setVisibility(View.INVISIBLE);
                ViewStyler.tint(
                        activity, R.color.dark_bg, activity.optionLabel3);
                try {
                    activity.scaleDetector.onTouchEvent(event);
                    activity.rotationDetector.onTouchEvent(event);
                    activity.panDetector.onTouchEvent(event);
                    activity.gestureDetector.onTouchEvent(event);
                    // Rotation pivots on the centre of the scaled image; e.g. a 400x300 image at
                    // scale 1.5 becomes 600x450 with pivot (300, 225).
                    float w = activity.imageWidth * activity.scaleFactor;
                    float h = activity.imageHeight * activity.scaleFactor;
                    float centerX = w / 2.0f;
                    float centerY = h / 2.0f;
                    // Resetting first means the matrix is built whole on every event, scale then
                    // rotation then translation, rather than added onto the previous frame's
                    // transform.
                    activity.transformMatrix.reset();
                    activity.transformMatrix.postScale(activity.scaleFactor, activity.scaleFactor);
                    activity.transformMatrix.postRotate(activity.rotationAngle, centerX, centerY);
                    // Moves the scaled image's center onto (centerX, centerY).
                    activity.transformMatrix.postTranslate(activity.centerX - centerX, activity.centerY - centerY);
                    ((ImageView) v).setImageMatrix(activity.transformMatrix);
                } catch (Exception e) {
                }
                // Returning true keeps the rest of the gesture's events coming to this listener.
                return true;
            }
            default: {
                EffectsActivity activity = this.activity;
                activity.resetOptionButtons();
                activity.resetStyleHighlights();
                activity.hidePanels();
                activity.toolPanel.setVisibility(View.INVISIBLE);
                activity.overlayLayout.setVisibility(View.INVISIBLE);
                ViewStyler.tint(
                        activity, R.color.dark_bg, activity.optionLabel3);
                // Returning false lets the view go on with its own touch handling.
                return false;
            }
        }
    }
}
