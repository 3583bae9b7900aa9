/*
 * Restores the most recently undone erase step. EraserView keeps two static lists of
 * Base64-encoded bitmaps, undoPaths and redoPaths. Redo moves the last entry of redoPaths onto
 * undoPaths and draws that bitmap, which is the reverse of EraseUndoListener.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.R;

public final class EraseRedoListener implements View.OnClickListener {
    public final EraseImage editor;

    public EraseRedoListener(EraseImage editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EraseImage editorActivity = this.editor;
        editorActivity.eraserButton.setColorFilter(editorActivity.getResources().getColor(R.color.myWhite));
        editorActivity.eraserLabel.setTextColor(editorActivity.getResources().getColor(R.color.myWhite));
        EraserView drawView = editorActivity.drawView;
        System.out.println("%%%%%% AutoErase_redo.size() " + EraserView.redoPaths.size());
        // An empty redo list skips the restore, but the delayed task below is still posted. For
        // example, with undo [A, B] and redo [C], C moves across, undo becomes [A, B, C] and C is
        // drawn.
        if (EraserView.redoPaths.size() > 0) {
            String redone = (String) EraserView.redoPaths.remove(EraserView.redoPaths.size() - 1);
            System.out.println("%%%%%% AutoErase_redo.size()-1  ==  " + EraserView.redoPaths.size());
            EraserView.undoPaths.add(redone);
            System.out.println("%%%%%% AutoErase_redo.size()-1 show ==  " + (EraserView.redoPaths.size() - 1));
            Bitmap bitmap = null;
            try {
                // Flag 0 is Base64.DEFAULT; if decoding throws, bitmap stays null and that null is
                // what gets assigned.
                byte[] bytes = Base64.decode(redone, 0);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.getMessage();
            }
            drawView.erasedBitmap = bitmap;
            // The transfer mode on drawPaint is cleared before the work bitmap is rebuilt, and
            // full alpha draws it opaque onto workCanvas.
            drawView.drawPaint.setXfermode(null);
            drawView.refreshWorkBitmap();
            drawView.bitmapPaint.setAlpha(255);
            drawView.workCanvas.drawBitmap(drawView.workBitmap, 0.0f, 0.0f, drawView.bitmapPaint);
            drawView.invalidate();
        }

        // DelayedTask code 4 is posted for 300 ms later whether or not a step was redone.
        editorActivity.uiHandler.postDelayed(new DelayedTask(4, this), 300);
    }
}
