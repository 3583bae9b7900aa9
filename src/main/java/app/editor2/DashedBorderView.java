/*
 * Draws a 2-pixel stroke rectangle with paint colour 0, which is fully transparent. The
 * rectangle's edges come from the view's position in its parent minus its FrameLayout margins, and
 * these replace the 70-pixel inset rectangle built first. The cast needs FrameLayout layout
 * parameters.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public final class DashedBorderView extends View {

    public final int inset = 70;

    public DashedBorderView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        Rect rect = new Rect(this.inset, this.inset, canvas.getWidth() - this.inset, canvas.getHeight() - this.inset);
        rect.left = getLeft() - layoutParams.leftMargin;
        rect.top = getTop() - layoutParams.topMargin;
        rect.right = getRight() - layoutParams.rightMargin;
        rect.bottom = getBottom() - layoutParams.bottomMargin;
        Paint paint = new Paint();
        paint.setStrokeWidth(2.0f);
        paint.setColor(0);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, paint);
    }
}
