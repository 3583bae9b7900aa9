/*
 * Undo for the eraser screen, the mirror of redo. On tap it highlights the undo button and label
 * and moves the newest snapshot from the stroke history to the redo list. It then redraws the
 * canvas from the snapshot that is now last in history. A follow-up task is posted 300 ms later on
 * every tap.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.R;

import java.util.ArrayList;

public final class UndoClickListener implements View.OnClickListener {
	public final ImageEraser eraser;

	public UndoClickListener(ImageEraser imageEraser) {
		this.eraser = imageEraser;
	}

	@Override
	public void onClick(View view) {
		ImageEraser imageEraser = this.eraser;
		imageEraser.binding.undoButton.setColorFilter(imageEraser.getResources().getColor(R.color.selectedcolor));
		imageEraser.binding.undoLabel.setTextColor(imageEraser.getResources().getColor(R.color.selectedcolor));
		PaintCanvasView canvasView = imageEraser.eraseView;
		ArrayList strokeHistory = canvasView.strokeHistory;
		// More than one entry is required, so the first snapshot always stays as the base state;
		// for example [A,B,C] becomes [A,B] with C on redo and B drawn, while [A] alone is left
		// untouched.
		if (strokeHistory.size() > 1) {
			String entry = (String) strokeHistory.remove(strokeHistory.size() - 1);
			canvasView.redoHistory.add(entry);
			ArrayList remaining = canvasView.strokeHistory;
			if (remaining.size() > 0) {
				// Snapshots are stored as Base64-encoded images
				String encoded = (String) remaining.get(remaining.size() - 1);
				Bitmap bitmap = null;
				try {
					byte[] bytes = Base64.decode(encoded, 0);
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (Exception exception) {
					exception.getMessage();
				}
				PaintCanvasView.originalBitmap = bitmap;
				// Clearing the transfer mode returns the stroke paint to normal source-over
				// drawing before the redraw.
				canvasView.strokePaint.setXfermode(null);
				canvasView.resetWorkingBitmap();
				Paint paint = canvasView.bitmapPaint;
				// Full alpha so the restored snapshot is drawn opaque.
				paint.setAlpha(255);
				canvasView.bitmapCanvas.drawBitmap(PaintCanvasView.workingBitmap, 0.0f, 0.0f, paint);
				canvasView.invalidate();
			}
		}
		imageEraser.handler.postDelayed(new DelayedTask(9, this), 300);
	}
}
