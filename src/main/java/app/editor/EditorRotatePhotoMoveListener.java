/*
 * Adds multitouch gesture deltas to fields of the host screen: rotation deltas go into an angle
 * field, and focus-point moves go into pivotX and pivotY. screen is typed Object and is cast on
 * each call according to screenKind. So each instance must be given only to the detector whose
 * branch matches its screen's class.
 */
package app.editor;

import com.almeros.android.multitouch.MoveGestureDetector;
import com.almeros.android.multitouch.RotateGestureDetector;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

/**
 * Gesture listener of the given screen, picked by screenKind: 0 Backgrounds, 1 Effects,
 * 2 ImageEditor, 3 Movie. It turns the photo of screens 1 and 2 and moves that of screens 0 and 3.
 */
public final class EditorRotatePhotoMoveListener implements RotateGestureDetector.OnRotateGestureListener, MoveGestureDetector.OnMoveGestureListener {
    public final int screenKind;
    public final Object screen;

    public EditorRotatePhotoMoveListener(Object screen, int screenKind) {
        this.screenKind = screenKind;
        this.screen = screen;
    }

    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        // Any kind other than 1 is cast to ImageEditor. For example, a 5° twist adds 5 to
        // currentRotation.
        if (screenKind == 1) {
            ((EffectsActivity) screen).rotationAngle += detector.getRotationDegreesDelta();
        } else {
            ((ImageEditor) screen).currentRotation += detector.getRotationDegreesDelta();
        }
        // Returning true reports the event as handled, so the next delta is measured from this
        // event.
        return true;
    }

    @Override
    public boolean onMove(MoveGestureDetector detector) {
        // Any kind other than 0 is cast to MovieEffectActivity. For example, a drag from (100,200)
        // to (130,190) adds 30 to pivotX and -10 to pivotY.
        if (screenKind == 0) {
            ((BackgroundsActivity) screen).pivotX += detector.getFocusDelta().x;
            ((BackgroundsActivity) screen).pivotY += detector.getFocusDelta().y;
        } else {
            ((MovieEffectActivity) screen).pivotX += detector.getFocusDelta().x;
            ((MovieEffectActivity) screen).pivotY += detector.getFocusDelta().y;
        }
        return true;
    }
}
