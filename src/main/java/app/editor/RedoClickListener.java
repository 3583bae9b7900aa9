/*
 * Redo for the eraser screen. On tap it highlights the redo button and label, then moves the
 * newest snapshot from the canvas's redo list back onto its stroke history. It decodes that Base64
 * image and redraws the canvas with it. A follow-up task is posted 300 ms later on every tap, even
 * when there was nothing to redo.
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

public final class RedoClickListener implements View.OnClickListener {
	public final ImageEraser eraser;

	public RedoClickListener(ImageEraser imageEraser) {
		this.eraser = imageEraser;
	}

	@Override
	public void onClick(View view) {
		ImageEraser imageEraser = this.eraser;
		imageEraser.binding.redoButton.setColorFilter(imageEraser.getResources().getColor(R.color.selectedcolor));
		imageEraser.binding.redoLabel.setTextColor(imageEraser.getResources().getColor(R.color.selectedcolor));
		PaintCanvasView canvasView = imageEraser.eraseView;
		ArrayList redoHistory = canvasView.redoHistory;
		// For example, with strokes [A,B] and redo [C], C leaves the redo list, strokes become
		// [A,B,C] and C is drawn.
		if (redoHistory.size() > 0) {
			// Snapshots are stored as Base64-encoded images
			String entry = (String) redoHistory.remove(redoHistory.size() - 1);
			canvasView.strokeHistory.add(entry);
			Bitmap bitmap = null;
			try {
				byte[] bytes = Base64.decode(entry, 0);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception exception) {
				exception.getMessage();
			}
			PaintCanvasView.originalBitmap = bitmap;
			// Clearing the transfer mode returns the stroke paint to normal source-over drawing.
			canvasView.strokePaint.setXfermode(null);
			canvasView.resetWorkingBitmap();
			Paint paint = canvasView.bitmapPaint;
			// Full alpha so the snapshot is drawn opaque.
			paint.setAlpha(255);
			canvasView.bitmapCanvas.drawBitmap(PaintCanvasView.workingBitmap, 0.0f, 0.0f, paint);
			canvasView.invalidate();
		}
		imageEraser.handler.postDelayed(new DelayedTask(10, this), 300);
	}
}
