package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.R;

import java.util.ArrayList;

/**
 * Steps the erase view back one snapshot and moves the undone entry onto redoHistory.
 */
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
		PaintCanvasView segmentedImageView = imageEraser.eraseView;
		ArrayList arrayList = segmentedImageView.strokeHistory;
		// Requires more than one entry, so the base snapshot is never popped and the inner check
		// always holds.
		if (arrayList.size() > 1) {
			String entry = (String) arrayList.remove(arrayList.size() - 1);
			segmentedImageView.redoHistory.add(entry);
			ArrayList arrayList2 = segmentedImageView.strokeHistory;
			if (arrayList2.size() > 0) {
				// Snapshots are stored as Base64-encoded images
				String encoded = (String) arrayList2.get(arrayList2.size() - 1);
				Bitmap bitmap = null;
				try {
					byte[] decode = Base64.decode(encoded, 0);
					bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
				} catch (Exception exception) {
					exception.getMessage();
				}
				// If decoding throws, bitmap stays null and is still assigned.
				PaintCanvasView.originalBitmap = bitmap;
				// Clears any erase transfer mode before redrawing the restored snapshot at full
				// alpha.
				segmentedImageView.strokePaint.setXfermode(null);
				segmentedImageView.resetWorkingBitmap();
				Paint paint = segmentedImageView.bitmapPaint;
				paint.setAlpha(255);
				segmentedImageView.bitmapCanvas.drawBitmap(PaintCanvasView.workingBitmap, 0.0f, 0.0f, paint);
				segmentedImageView.invalidate();
			}
		}
		imageEraser.handler.postDelayed(new DelayedTask(9, this), 300);
	}
}
