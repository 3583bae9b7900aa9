/*
 * Pinch handler for the image editor. The mode passed to the constructor decides what happens:
 * mode 0 builds up a zoom level kept in the editor, and any other mode applies a single scale to
 * the editor's draw matrix and shows it on the main image view.
 */
package app.editor;

import android.view.ScaleGestureDetector;

import com.lanvirel.fightphotoeditor.ImageEditor;

public final class EditorScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final int mode;

    public final ImageEditor editor;

    public EditorScaleGestureListener(ImageEditor editor, int mode) {
        super();
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (this.mode) {
        case 0:
           float scaleFactor = detector.getScaleFactor();
                      
           // Factors from successive scale events multiply, so 2.0 followed by 1.5 gives 3.0 times
           // the starting scale.
           this.editor.currentScale *= scaleFactor;
           // The result is kept between 0.1 and 10. For example, a current scale of 8 times a
           // factor of 1.5 gives 12, which is stored as 10.
           this.editor.currentScale = Math.max((float) 0.1, Math.min(this.editor.currentScale, (float) 10.0));
           
           return true;
           
         default:
           // Only this event's factor is used, clamped to 0.1–0.5: 1.2 becomes 0.5 and 0.05
           // becomes 0.1. setScale replaces the matrix, so earlier events do not compound.
           float clampedScale = Math.max((float) 0.1, Math.min(detector.getScaleFactor(), (float) 0.5));
           ImageEditor imageEditor = this.editor;
           
           imageEditor.drawMatrix.setScale(clampedScale, clampedScale);
           imageEditor.mainImageView.setImageMatrix(imageEditor.drawMatrix);
           return true;
         }
    
    
    }

}
