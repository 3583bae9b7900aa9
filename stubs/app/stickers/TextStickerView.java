package app.stickers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor2.DashedBorderView;

/**
 * Stands in for the text sticker view of a FrameLayout sticker library (not served): a text label
 * framed by a border and four handles that its creator adds. It keeps the text style so the editor
 * can read it back, and the touch handler's shared drag, rotate and scale state.
 */
public class TextStickerView extends FrameLayout {
    /** Pivot (screen pixels) and angle (degrees) shared by the rotate and scale handles. */
    public static double centerX;
    public static double centerY;
    public static double angle;

    public int minSize;
    public int screenWidth;
    public int screenHeight;
    public int textGravity;
    public float lastX;
    public float lastY;
    public float lastAngle;
    public float lastScale;
    public float textSize;
    public float dragX;
    public float dragY;
    public float touchX;
    public float touchY;
    public long lastDownTime;
    public Object selectionListener;
    public DashedBorderView borderView;
    public ImageView scaleHandle;
    public ImageView deleteHandle;
    public ImageView editHandle;
    public ImageView rotateHandle;
    public final TextView label;

    private Typeface typeface;
    private boolean bold;
    private int shadowColor;
    private int shadowWidth;
    private int alignment;

    public TextStickerView(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
    }

    /** Rounds dp to whole pixels at the screen density. */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public View getMainView() {
        return label;
    }

    public void setText(String text) {
        label.setText(text);
    }

    public String getText() {
        return label.getText().toString();
    }

    public void setTextFont(Typeface font, int style) {
        setTypeface(font, style);
    }

    /** Style is a Typeface style; BOLD marks the sticker bold. */
    public void setTypeface(Typeface font, int style) {
        typeface = font;
        bold = (style & Typeface.BOLD) != 0;
        label.setTypeface(font, style);
    }

    public Typeface getTypefaceFonts() {
        return typeface;
    }

    public Typeface getFontType() {
        return typeface;
    }

    public boolean getFonttype() {
        return bold;
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        textSize = size;
        label.setTextSize(size);
    }

    public float getTextSize() {
        return textSize;
    }

    /** The shadow is offset by width pixels down and right, blurred by width + 1. */
    public void setShadow(int color, int width) {
        shadowColor = color;
        shadowWidth = width;
        label.setShadowLayer(width + 1f, width, width, color);
    }

    public void setShadowColor(int color, int width) {
        setShadow(color, width);
    }

    public void applyShadow(int color, int width) {
        setShadow(color, width);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowWidth() {
        return shadowWidth;
    }

    public void setUnderline(ImageButton button) {
        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /** 0 while the text is underlined, 1 otherwise. */
    public int getUnderlineFind() {
        return (label.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0 ? 0 : 1;
    }

    /** Applies a horizontal gravity (LEFT, CENTER or RIGHT) to the text. */
    public void setText_Allignment(int gravity) {
        label.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    /** The editor's code for the chosen alignment: 1 right, 2 centre, 3 left. */
    public void setAllignmentIntValue(int value) {
        alignment = value;
    }

    public int getAllignmentIntValue() {
        return alignment;
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        borderView.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        editHandle.setVisibility(visibility);
        rotateHandle.setVisibility(visibility);
    }

    public void setOperationListener(Object listener) {
        selectionListener = listener;
    }
}
