package app.editor2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * A text box that wraps an OutlinedTextView with two side borders and four corner handles. Its
 * fields keep style values so they can be read back later.
 */
public final class CurveTextView extends FrameLayout {
    /**
     * Static, so every instance shares these angles.
     */
    public static double startAngle = 0.0d;
    public static double prevAngle = 0.0d;
    public int alignment;
    public boolean bold;
    public double angle;
    public float charSpacing;
    public ImageView colorView;
    public Context context;
    public ImageView scale2;
    public ImageView circle1;
    public ImageView edit2;
    public ImageView delete2;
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
    public DashedBorderView leftBitmap;
    public OutlinedTextView mainView;
    public int outlineColor;
    public float outlineDx;
    public float outlineDy;
    public float outlineRadius;
    public ItemSelectionListener operationListener;
    public DashedBorderView rightBitmap;
    public double scale;
    public float shadowSpread;
    public CircleButton strokeButton;
    public int strokeWidthPx;
    public String text;
    public TextView fontView;
    public int textSizePx;
    public Typeface typeface;
    public boolean underlined;

    /**
     * Scales by densityDpi / 180; at 360 dpi, 10 dp gives 20 px. The result is truncated, not
     * rounded.
     */
    public static int dpToPx(float dp, Context context) {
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
        if (this.mainView != null) {
            return this.mainView;
        }
        OutlinedTextView textView = new OutlinedTextView(this.context, null);
        textView.strokeMiter = 0.0f;
        textView.strokeColor = -1;
        textView.strokeJoin = Paint.Join.ROUND;
        textView.strokeWidth = 10.0f;
        textView.fontSet = false;
        textView.outerDy = 0.0001f;
        textView.outerDx = 0.0f;
        textView.outerRadius = 0.0f;
        textView.outerColor = -16777216;
        textView.innerDy = 0.0001f;
        textView.innerDx = 0.0f;
        textView.innerRadius = 0.0f;
        textView.innerColor = -16777216;
        textView.outerShadows = new ArrayList<>();
        textView.innerShadows = new ArrayList<>();
        // The shadow lists were just created empty, so only a foreground drawable already set on
        // the view can switch it to a software layer (type 1).
        if (textView.canvasCache == null) {
            textView.canvasCache = new WeakHashMap<>();
        }
        if (textView.innerShadows.size() > 0 || textView.foregroundDrawable != null) {
            textView.setLayerType(1, null);
        }
        this.mainView = textView;
        textView.setText("Hello");
        // Text size is in sp, and gravity 17 centres the text in a view that fills the frame.
        this.mainView.setTextSize(58.0f);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        this.mainView.setLayoutParams(layoutParams);
        this.mainView.setPadding(2, 20, 20, 2);
        return this.mainView;
    }


    public int getOClr() {
        return this.outlineColor;
    }


    public float getORadius() {
        return this.outlineRadius;
    }


    public float getOdx() {
        return this.outlineDx;
    }


    public float getOdy() {
        return this.outlineDy;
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


    /**
     * Returns the last value passed to setTextSize, not the inner view's size, and 0 before any
     * call.
     */
    public float getTextSize() {
        return (float) this.textSizePx;
    }


    public Typeface getTypefaceFonts() {
        return this.typeface;
    }


    public boolean getUnderLineVal() {
        return this.underlined;
    }


    /**
     * Returns 0 only when the paint flags are exactly the underline flag (8) alone; any other set
     * of flags gives 1.
     */
    public int getUnderlineFind() {
        if (this.mainView != null) {
            return this.mainView.getPaintFlags() == 8 ? 0 : 1;
        }
        return 0;
    }


    /**
     * Takes a Typeface style: 0 normal, 1 bold, 2 italic, 3 bold-italic. It needs getMainView to
     * have run. Style 0 reapplies the stored typeface and clears only the bold flag, leaving
     * italic as it was.
     */
    public void setBold(int i) {
        if (i == 0) {
            this.mainView.setTypeface(getTypefaceFonts(), i);
            this.bold = false;
            return;
        }
        // Nonzero styles are applied on top of the current typeface.
        this.mainView.setTypeface(this.mainView.getTypeface(), i);
        if (i == 1) {
            this.bold = true;
        } else if (i == 3) {
            this.italic = true;
            this.bold = true;
        } else {
            this.bold = false;
        }
    }


    public void setColorVal(ImageView view) {
        this.colorView = view;
    }


    /**
     * The borders and handles must be assigned before this is called. INVISIBLE (4) keeps their
     * layout space.
     */
    public void setControlItemsHidden(boolean z) {
        if (z) {
            this.leftBitmap.setVisibility(4);
            this.rightBitmap.setVisibility(4);
            this.edit2.setVisibility(4);
            this.delete2.setVisibility(4);
            this.circle1.setVisibility(4);
            this.scale2.setVisibility(4);
            return;
        }
        this.leftBitmap.setVisibility(0);
        this.rightBitmap.setVisibility(0);
        this.edit2.setVisibility(0);
        this.delete2.setVisibility(0);
        this.circle1.setVisibility(0);
        this.scale2.setVisibility(0);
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


    public void setForegroundDrawable1(Drawable drawable) {
        if (this.mainView != null) {
            this.mainView.setForegroundDraw(drawable);
        }
    }


    /**
     * Each shadow setter stores its value only when the inner view exists, so the getters and the
     * inner view stay in step.
     */
    public void setIClr(int i) {
        if (this.mainView != null) {
            this.innerColor = i;
            this.mainView.setIClr(i);
        }
    }


    public void setIDx(float f) {
        if (this.mainView != null) {
            this.innerDx = f;
            this.mainView.setIDx(f);
        }
    }


    public void setIDy(float f) {
        if (this.mainView != null) {
            this.innerDy = f;
            this.mainView.setIDy(f);
        }
    }


    public void setIRadius(float f) {
        if (this.mainView != null) {
            this.innerRadius = f;
            this.mainView.setIRadius(f);
        }
    }


    public void setIsClrPicker(boolean z) {
        this.isColorPicker = z;
    }


    public void setIsStrClrPicker(boolean z) {
        this.isStrokeColorPicker = z;
    }


    public void setItalic(int i) {
        if (i == 0) {
            this.mainView.setTypeface(getTypefaceFonts(), i);
            this.italic = false;
            return;
        }
        this.mainView.setTypeface(this.mainView.getTypeface(), i);
        if (i == 2) {
            this.italic = true;
        } else if (i == 3) {
            this.italic = true;
            this.bold = true;
        } else {
            this.italic = false;
        }
    }


    public void setOClr(int i) {
        if (this.mainView != null) {
            this.outlineColor = i;
            this.mainView.setOClr(i);
        }
    }


    public void setODx(float f) {
        if (this.mainView != null) {
            this.outlineDx = f;
            this.mainView.setODx(f);
        }
    }


    public void setODy(float f) {
        if (this.mainView != null) {
            this.outlineDy = f;
            this.mainView.setODy(f);
        }
    }


    public void setORadius(float f) {
        if (this.mainView != null) {
            this.outlineRadius = f;
            this.mainView.setORadius(f);
        }
    }


    public void setOperationListener(ItemSelectionListener listener) {
        this.operationListener = listener;
    }


    /**
     * The stroke colour and text colour are passed through without being stored in a field.
     */
    public void setStrokeColor(int i) {
        if (this.mainView != null) {
            this.mainView.setStrokeColor(i);
        }
    }


    public void setStrokeVal(CircleButton circleButton) {
        this.strokeButton = circleButton;
    }


    public void setStrokeWidth(int i) {
        if (this.mainView != null) {
            this.mainView.setStrokeWidth(i);
            this.strokeWidthPx = i;
        }
    }


    public void setText(String str) {
        if (this.mainView != null) {
            this.mainView.setText(str);
            this.text = str;
        }
    }


    public void setTextColor(int i) {
        if (this.mainView != null) {
            this.mainView.setTextColor(i);
        }
    }


    public void setTextSize(int i) {
        if (this.mainView != null) {
            this.mainView.setTextSize((float) i);
            this.textSizePx = i;
        }
    }


    /**
     * Maps gravity to a stored code: LEFT (3) becomes 3, RIGHT (5) becomes 1, CENTER (17) becomes
     * 2. Any other gravity is applied but leaves the stored code unchanged.
     */
    public void setText_Allignment(int i) {
        if (this.mainView != null) {
            this.mainView.setGravity(i);
            if (i == 3) {
                this.alignment = 3;
            } else if (i == 5) {
                this.alignment = 1;
            } else if (i == 17) {
                this.alignment = 2;
            }
        }
    }


    public void setUnderlineVal(boolean z) {
        this.underlined = z;
    }

    public CurveTextView(Context context) {
        super(context);
    }
}
