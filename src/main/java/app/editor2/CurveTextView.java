/*
 * A FrameLayout that wraps a lazily created OutlinedTextView and keeps copies of its style
 * settings in fields, so that other code can read them back through getters. Most setters forward
 * to the inner view and record the value only when that view exists; setStrokeColor and
 * setTextColor forward without recording. Before then, a call changes nothing and the getters
 * return field defaults. The bold and italic setters need the inner view to exist.
 * setControlItemsHidden shows or hides the two dashed borders and four handle views together, so
 * all six must be assigned first.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class CurveTextView extends FrameLayout {
    /**
     * Static, so every instance shares one centre point; none of the code here reads or writes it.
     */
    public static double centerY = 0.0d;
    public static double centerX = 0.0d;
    /**
     * Alignment code stored by setText_Allignment: 3 for left, 1 for right and 2 for centre.
     */
    public int alignment;
    public boolean bold;
    public double layoutWidth;
    public float charSpacing;
    public ImageView colorView;
    public Context context;
    public ImageView rotateHandle;
    public ImageView scaleHandle;
    public ImageView editHandle;
    public ImageView deleteHandle;
    public float innerDx;
    public float innerDy;
    public int innerColor;
    public float innerRadius;
    public boolean isColorPicker;
    public boolean isStrokeColorPicker;
    public boolean italic;
    public float lastX;
    public float lastY;
    public long downTime;
    public float downX;
    public float downY;
    public float lineSpacing;
    public DashedBorderView leftBorder;
    public OutlinedTextView mainView;
    public int outerColor;
    public float outerDx;
    public float outerDy;
    public float outerRadius;
    /**
     * Listener kept for selection events; it is only stored here.
     */
    public ItemSelectionListener operationListener;
    public DashedBorderView rightBorder;
    public double layoutHeight;
    public float rotationAngle;
    public CircleButton strokeButton;
    public int strokeWidthPx;
    public String text;
    public TextView fontView;
    public int textSize;
    public Typeface typeface;
    public boolean underlined;

    public static int dpToPx(float dp, Context context) {
        // Scales dp by densityDpi / 180, for example 10 dp at 360 dpi gives 20 px; the cast
        // truncates any fraction.
        return (int) (((float) context.getResources().getDisplayMetrics().densityDpi) / 180.0f * dp);
    }


    public int getAllignmentIntValue() {
        return this.alignment;
    }


    public boolean getBold() {
        return this.bold;
    }


    public float getCharSpacing() {
        return this.charSpacing;
    }


    public ImageView getColorVal() {
        return this.colorView;
    }


    public TextView getFontVal() {
        return this.fontView;
    }


    public int getIClr() {
        return this.innerColor;
    }


    public float getIRadius() {
        return this.innerRadius;
    }


    public float getIdx() {
        return this.innerDx;
    }


    public float getIdy() {
        return this.innerDy;
    }


    public boolean getIsClrPicker() {
        return this.isColorPicker;
    }


    public boolean getIsStrClrPicker() {
        return this.isStrokeColorPicker;
    }


    public boolean getItalic() {
        return this.italic;
    }


    public float getLineSpacing() {
        return this.lineSpacing;
    }


    // Lazily creates the inner text view with its default stroke and shadow settings
    public View getMainView() {
        // Returns the cached view on later calls, so the defaults below are applied only once per
        // instance.
        if (this.mainView != null) {
            return this.mainView;
        }
        OutlinedTextView textView = new OutlinedTextView(this.context, null);
        textView.strokeMiter = 0.0f;
        // Stroke defaults: -1 is opaque white, with a round join and a 10 px width.
        textView.strokeColor = -1;
        textView.strokeJoin = Paint.Join.ROUND;
        textView.strokeWidth = 10.0f;
        textView.fontSet = false;
        textView.outerDy = 0.0001f;
        textView.outerDx = 0.0f;
        textView.outerRadius = 0.0f;
        // -16777216 is opaque black, used for both the outer and inner shadow colours.
        textView.outerColor = -16777216;
        textView.innerDy = 0.0001f;
        textView.innerDx = 0.0f;
        textView.innerRadius = 0.0f;
        textView.innerColor = -16777216;
        textView.outerShadows = new ArrayList<>();
        textView.innerShadows = new ArrayList<>();
        if (textView.canvasCache == null) {
            textView.canvasCache = new WeakHashMap<>();
        }
        // A software layer is used only when inner shadows or a foreground drawable exist; the
        // shadow list was just created empty.
        if (textView.innerShadows.size() > 0 || textView.foregroundDrawable != null) {
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The view is cached before the text, size and layout are set, so mainView is already
        // assigned while these calls run.
        this.mainView = textView;
        textView.setText("Hello");
        this.mainView.setTextSize(58.0f);
        // Fills the frame on both axes and centres inside it, with uneven padding of 2 or 20 px on
        // each side.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        this.mainView.setLayoutParams(layoutParams);
        this.mainView.setPadding(2, 20, 20, 2);
        return this.mainView;
    }


    public int getOClr() {
        return this.outerColor;
    }


    public float getORadius() {
        return this.outerRadius;
    }


    public float getOdx() {
        return this.outerDx;
    }


    public float getOdy() {
        return this.outerDy;
    }


    public CircleButton getStrokeVal() {
        return this.strokeButton;
    }


    public int getStrokeWidth() {
        return this.strokeWidthPx;
    }


    public String getText() {
        return this.text;
    }


    public float getTextSize() {
        return (float) this.textSize;
    }


    public Typeface getTypefaceFonts() {
        return this.typeface;
    }


    public boolean getUnderLineVal() {
        return this.underlined;
    }


    public int getUnderlineFind() {
        if (this.mainView != null) {
            // Returns 0 only when the paint flags equal UNDERLINE_TEXT_FLAG exactly, so any other
            // flag set alongside it gives 1; without an inner view it returns 0.
            return this.mainView.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG ? 0 : 1;
        }
        return 0;
    }


    public void setBold(int style) {
        // Style 0 (Typeface.NORMAL) goes back to the stored typeface, which drops both bold and
        // italic, but only the bold flag is cleared.
        if (style == 0) {
            this.mainView.setTypeface(getTypefaceFonts(), style);
            this.bold = false;
            return;
        }
        // Other styles keep the current face, so an earlier italic setting stays in effect. Style
        // 1 sets bold, 3 sets both flags, and any other value, including 2, clears bold.
        this.mainView.setTypeface(this.mainView.getTypeface(), style);
        if (style == 1) {
            this.bold = true;
        } else if (style == 3) {
            this.italic = true;
            this.bold = true;
        } else {
            this.bold = false;
        }
    }


    public void setColorVal(ImageView view) {
        this.colorView = view;
    }


    public void setControlItemsHidden(boolean hidden) {
        // All six controls change together; a null border or handle throws before the remaining
        // ones are changed.
        if (hidden) {
            this.leftBorder.setVisibility(View.INVISIBLE);
            this.rightBorder.setVisibility(View.INVISIBLE);
            this.editHandle.setVisibility(View.INVISIBLE);
            this.deleteHandle.setVisibility(View.INVISIBLE);
            this.scaleHandle.setVisibility(View.INVISIBLE);
            this.rotateHandle.setVisibility(View.INVISIBLE);
            return;
        }
        this.leftBorder.setVisibility(View.VISIBLE);
        this.rightBorder.setVisibility(View.VISIBLE);
        this.editHandle.setVisibility(View.VISIBLE);
        this.deleteHandle.setVisibility(View.VISIBLE);
        this.scaleHandle.setVisibility(View.VISIBLE);
        this.rotateHandle.setVisibility(View.VISIBLE);
    }


    public void setFont(Typeface font) {
        if (this.mainView != null) {
            this.mainView.setFont(font);
        }
    }


    public void setFontFamily(Typeface font) {
        if (this.mainView != null) {
            this.mainView.setTypeface(font);
        }
    }


    public void setFontVal(TextView textView) {
        this.fontView = textView;
    }


    public void setForegroundTexture(Drawable drawable) {
        if (this.mainView != null) {
            this.mainView.setForegroundDraw(drawable);
        }
    }


    public void setIClr(int color) {
        if (this.mainView != null) {
            this.innerColor = color;
            this.mainView.setIClr(color);
        }
    }


    public void setIDx(float dx) {
        if (this.mainView != null) {
            this.innerDx = dx;
            this.mainView.setIDx(dx);
        }
    }


    public void setIDy(float dy) {
        if (this.mainView != null) {
            this.innerDy = dy;
            this.mainView.setIDy(dy);
        }
    }


    public void setIRadius(float radius) {
        if (this.mainView != null) {
            this.innerRadius = radius;
            this.mainView.setIRadius(radius);
        }
    }


    public void setIsClrPicker(boolean isColorPicker) {
        this.isColorPicker = isColorPicker;
    }


    public void setIsStrClrPicker(boolean isStrokeColorPicker) {
        this.isStrokeColorPicker = isStrokeColorPicker;
    }


    public void setItalic(int style) {
        // Mirrors setBold: style 0 restores the stored typeface and clears only italic. Style 2
        // sets italic, 3 sets both flags, and any other value, including 1, clears italic.
        if (style == 0) {
            this.mainView.setTypeface(getTypefaceFonts(), style);
            this.italic = false;
            return;
        }
        this.mainView.setTypeface(this.mainView.getTypeface(), style);
        if (style == 2) {
            this.italic = true;
        } else if (style == 3) {
            this.italic = true;
            this.bold = true;
        } else {
            this.italic = false;
        }
    }


    public void setOClr(int color) {
        if (this.mainView != null) {
            this.outerColor = color;
            this.mainView.setOClr(color);
        }
    }


    public void setODx(float dx) {
        if (this.mainView != null) {
            this.outerDx = dx;
            this.mainView.setODx(dx);
        }
    }


    public void setODy(float dy) {
        if (this.mainView != null) {
            this.outerDy = dy;
            this.mainView.setODy(dy);
        }
    }


    public void setORadius(float radius) {
        if (this.mainView != null) {
            this.outerRadius = radius;
            this.mainView.setORadius(radius);
        }
    }


    public void setOperationListener(ItemSelectionListener listener) {
        this.operationListener = listener;
    }


    public void setStrokeColor(int color) {
        if (this.mainView != null) {
            this.mainView.setStrokeColor(color);
        }
    }


    public void setStrokeVal(CircleButton circleButton) {
        this.strokeButton = circleButton;
    }


    public void setStrokeWidth(int width) {
        if (this.mainView != null) {
            this.mainView.setStrokeWidth(width);
            // The width is recorded after the view is updated, so getStrokeWidth matches what the
            // view last received.
            this.strokeWidthPx = width;
        }
    }


    public void setText(String text) {
        if (this.mainView != null) {
            this.mainView.setText(text);
            this.text = text;
        }
    }


    public void setTextColor(int color) {
        if (this.mainView != null) {
            this.mainView.setTextColor(color);
        }
    }


    public void setTextSize(int size) {
        if (this.mainView != null) {
            this.mainView.setTextSize((float) size);
            this.textSize = size;
        }
    }


    public void setText_Allignment(int gravity) {
        if (this.mainView != null) {
            this.mainView.setGravity(gravity);
            // Gravity values other than exactly LEFT, RIGHT or CENTER still reach the view but
            // leave the stored alignment unchanged.
            if (gravity == Gravity.LEFT) {
                this.alignment = 3;
            } else if (gravity == Gravity.RIGHT) {
                this.alignment = 1;
            } else if (gravity == Gravity.CENTER) {
                this.alignment = 2;
            }
        }
    }


    public void setUnderlineVal(boolean underlined) {
        this.underlined = underlined;
    }

    public CurveTextView(Context context) {
        super(context);
    }
}
