package app.editor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Stores the current state of an eraser canvas as a Base64 PNG on its undo list: kind 0 is
 * EraserView (undoPaths), kind 1 is PaintCanvasView (strokeHistory). A new state empties the redo
 * list. execute() runs the task after the current touch handling, so the state it sees is the one
 * the canvas ends up with.
 */
public final class BrushUpdateTask implements Runnable {
    public final int kind;
    public final View view;

    public BrushUpdateTask(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    public final void execute(Void... params) {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public final void run() {
        Bitmap bitmap = kind == 0 ? ((EraserView) view).workBitmap : PaintCanvasView.workingBitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        String state = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        ArrayList undo = kind == 0 ? EraserView.undoPaths : ((PaintCanvasView) view).strokeHistory;
        ArrayList redo = kind == 0 ? EraserView.redoPaths : ((PaintCanvasView) view).redoHistory;
        undo.add(state);
        redo.clear();
    }
}
