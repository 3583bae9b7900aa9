/*
 * Steps the erase editor back by one stroke. The last entry of EraserView.undoPaths, a static list
 * of Base64-encoded bitmaps, moves onto redoPaths. The entry that is now last is then decoded and
 * drawn as the current erased bitmap.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.R;

public final class EraseUndoListener implements View.OnClickListener {
    public final EraseImage editor;

    public EraseUndoListener(EraseImage editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EraseImage editorActivity = this.editor;
        editorActivity.brushButton.setColorFilter(editorActivity.getResources().getColor(R.color.myWhite));
        editorActivity.brushLabel.setTextColor(editorActivity.getResources().getColor(R.color.myWhite));
        EraserView drawView = editorActivity.drawView;
        // Undo//
        System.out.println("%%%%%% AutoErase_undo.size() " + EraserView.undoPaths.size());
        // Undo needs more than one entry, so the first entry of undoPaths is never removed here.
        // For example, [A, B, C] becomes [A, B], with C pushed to redo and B drawn; with only [A],
        // nothing changes.
        if (EraserView.undoPaths.size() > 1) {
            String undone = (String) EraserView.undoPaths.remove(EraserView.undoPaths.size() - 1);
            System.out.println("%%%%%% AutoErase_undo.size()-1  ==  " + EraserView.undoPaths.size());
            EraserView.redoPaths.add(undone);
            if (EraserView.undoPaths.size() > 0) {
                String previous = (String) EraserView.undoPaths.get(EraserView.undoPaths.size() - 1);
                System.out.println("%%%%%% AutoErase_undo.size()-1 show  ==  " + (EraserView.undoPaths.size() - 1));
                Bitmap bitmap = null;
                try {
                    // Flag 0 is Base64.DEFAULT; a decode that throws leaves bitmap null, and that
                    // null becomes erasedBitmap.
                    byte[] bytes = Base64.decode(previous, 0);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    e.getMessage();
                }
                drawView.erasedBitmap = bitmap;
                // Same redraw sequence as redo: clear the transfer mode, rebuild the work bitmap,
                // draw it at full alpha, then invalidate so the view repaints.
                drawView.drawPaint.setXfermode(null);
                drawView.refreshWorkBitmap();
                drawView.bitmapPaint.setAlpha(255);
                drawView.workCanvas.drawBitmap(drawView.workBitmap, 0.0f, 0.0f, drawView.bitmapPaint);
                drawView.invalidate();
            }
        }

        // DelayedTask code 3 runs 300 ms later even when no undo took place.
        editorActivity.uiHandler.postDelayed(new DelayedTask(3, this), 300);
    }
}
