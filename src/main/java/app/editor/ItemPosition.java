package app.editor;

import gestures.MoveGestureDetector;
import gestures.RotateGestureDetector;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

/**
 * Gesture listener of the screen in item, picked by position: 0 Backgrounds, 1 Effects,
 * 2 ImageEditor, 3 Movie. It turns the photo of screens 1 and 2 and moves that of screens 0 and 3.
 */
public final class ItemPosition implements RotateGestureDetector.OnRotateGestureListener, MoveGestureDetector.OnMoveGestureListener {
    public final int position;
    public final Object item;

    public ItemPosition(Object item, int position) {
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        if (position == 1) {
            ((EffectsActivity) item).rotationAngle += detector.getRotationDegreesDelta();
        } else {
            ((ImageEditor) item).currentRotation += detector.getRotationDegreesDelta();
        }
        return true;
    }

    @Override
    public boolean onMove(MoveGestureDetector detector) {
        if (position == 0) {
            ((BackgroundsActivity) item).pivotX += detector.getFocusDelta().x;
            ((BackgroundsActivity) item).pivotY += detector.getFocusDelta().y;
        } else {
            ((MovieEffectActivity) item).pivotX += detector.getFocusDelta().x;
            ((MovieEffectActivity) item).pivotY += detector.getFocusDelta().y;
        }
        return true;
    }
}
