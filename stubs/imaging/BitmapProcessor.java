package imaging;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import processing.ProcessingEngine;

/**
 * Stands in for the background-removal client (not served): process() cuts the subject out of a
 * bitmap with {@link ProcessingEngine} on a worker thread and hands the cut-out, or the error, to
 * the listener on the main thread.
 */
public final class BitmapProcessor {
    /** Gets the result of one process() call, on the main thread. */
    public interface ResultListener {
        void onResult(Bitmap cutOut);

        void onError(Exception error);
    }

    public static final ProcessingEngine engine = new ProcessingEngine();

    private BitmapProcessor() {
    }

    public static void process(Bitmap bitmap, ResultListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap cutOut = engine.cutOut(bitmap);
                main.post(() -> listener.onResult(cutOut));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }
}
