/*
 * Turns each pinch step into a new zoom for one of four owners, chosen by kind at construction.
 * onScale multiplies the owner's current zoom by the detector's scale factor and stores the
 * product through clamp, which keeps it between 0.1 and 10.
 */
package gestures;

import android.view.ScaleGestureDetector;

import app.editor.CropView;
import app.editor.EraserView;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

/**
 * Pinch zoom for the view or screen in owner, picked by kind: 1 the eraser canvas, 3 the
 * backgrounds photo, 4 the crop view, 5 the movie photo. Each step multiplies the zoom, kept
 * within 0.1 to 10.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Object owner;
    public final int kind;

    public ScaleListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true makes the detector treat each factor as relative to the previous step, so
        // steps accumulate: 1.0 pinched by 1.1 twice gives 1.21.
        float factor = detector.getScaleFactor();
        switch (kind) {
            case 1:
                EraserView eraserView = (EraserView) owner;
                // Example: 9.5 x 1.2 = 11.4 is stored as 10, and 0.12 x 0.5 = 0.06 becomes 0.1.
                eraserView.zoomScale = clamp(eraserView.zoomScale * factor);
                eraserView.invalidate();
                return true;
            // Only kinds 1 and 4 invalidate a view here; kind 3 and the default branch just store
            // the value.
            case 3:
                BackgroundsActivity backgrounds = (BackgroundsActivity) owner;
                backgrounds.scale = clamp(backgrounds.scale * factor);
                return true;
            case 4:
                CropView cropView = (CropView) owner;
                cropView.zoom = clamp(cropView.zoom * factor);
                cropView.invalidate();
                return true;
            // Any kind other than 1, 3 or 4 lands here and casts owner to MovieEffectActivity.
            default:
                MovieEffectActivity movie = (MovieEffectActivity) owner;
                movie.zoom = clamp(movie.zoom * factor);
                return true;
        }
    }

    private static float clamp(float zoom) {
        return Math.max(0.1f, Math.min(zoom, 10.0f));
    }
}
