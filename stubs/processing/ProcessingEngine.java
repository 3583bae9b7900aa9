package processing;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the subject segmenter (not served). It takes the most common colour of the image
 * border as the backdrop and clears every pixel near that colour that is connected to the border;
 * what remains is the subject.
 */
public final class ProcessingEngine {
    /** Largest per-channel difference from the backdrop colour that still counts as backdrop. */
    private static final int TOLERANCE = 48;

    /**
     * Returns a new bitmap with the backdrop made transparent. Throws IllegalStateException when
     * nothing is left, that is when the image holds no subject.
     */
    public Bitmap cutOut(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int backdrop = borderColor(pixels, width, height);
        boolean[] cleared = new boolean[pixels.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < width; x++) {
            queue.add(x);
            queue.add((height - 1) * width + x);
        }
        for (int y = 0; y < height; y++) {
            queue.add(y * width);
            queue.add(y * width + width - 1);
        }
        int left = pixels.length;
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (cleared[i] || !near(pixels[i], backdrop)) {
                continue;
            }
            cleared[i] = true;
            pixels[i] = Color.TRANSPARENT;
            left--;
            int x = i % width;
            if (x > 0) queue.add(i - 1);
            if (x < width - 1) queue.add(i + 1);
            if (i >= width) queue.add(i - width);
            if (i < pixels.length - width) queue.add(i + width);
        }
        if (left == 0) {
            throw new IllegalStateException("No subject found");
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int borderColor(int[] pixels, int width, int height) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = pixels[0];
        int bestCount = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            if (x != 0 && y != 0 && x != width - 1 && y != height - 1) {
                continue;
            }
            int count = counts.merge(pixels[i], 1, Integer::sum);
            if (count > bestCount) {
                bestCount = count;
                best = pixels[i];
            }
        }
        return best;
    }

    private static boolean near(int color, int backdrop) {
        return Math.abs(Color.red(color) - Color.red(backdrop)) <= TOLERANCE
                && Math.abs(Color.green(color) - Color.green(backdrop)) <= TOLERANCE
                && Math.abs(Color.blue(color) - Color.blue(backdrop)) <= TOLERANCE
                && Math.abs(Color.alpha(color) - Color.alpha(backdrop)) <= TOLERANCE;
    }
}
