/*
 * ImageView that keeps support-style tints for both its background and its image. The background
 * side is delegated to a Tu helper. The image side goes to an ImageTintHelper, which stores its
 * tint in a lazily created ImageTintState. Most overrides let ImageView act first and then ask the
 * matching helper to reapply its tint, so a new drawable, bitmap, resource or URI is tinted when
 * it arrives. The helpers are null-checked in most methods because ImageView's constructor can
 * call these overrides before the helper fields are assigned.
 */
package app.touch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.Tu;

import app.common.DrawableFactory;
import app.tint.ImageTintHelper;

public class TintImageView extends ImageView {
    public final Tu backgroundHelper;
    public final ImageTintHelper imageHelper;
    /**
     * This is set once setImageLevel is called; from then on setImageDrawable no longer records or
     * restores a drawable's own level.
     */
    public boolean levelOverridden = false;

    public TintImageView(Context context) {
        this(context, null, 0);
    }

    public TintImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Both helpers are built only after the superclass constructor returns, which is why the
        // other methods check them for null.
        TintContexts.prepare(context);
        ThemeChecks.verify(getContext(), this);
        Tu helper = new Tu(this);
        this.backgroundHelper = helper;
        helper.d(attributeSet, defStyleAttr);
        ImageTintHelper imageTintHelper = new ImageTintHelper(this);
        this.imageHelper = imageTintHelper;
        imageTintHelper.loadAttributes(attributeSet, defStyleAttr);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Tu helper = this.backgroundHelper;
        if (helper != null) {
            helper.a();
        }
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            imageTintHelper.applyTint();
        }
    }

    /**
     * The background tint getters and setters forward to the helper and return null or do nothing
     * when it is absent.
     */
    public ColorStateList getSupportBackgroundTintList() {
        Tu helper = this.backgroundHelper;
        if (helper != null) {
            return helper.b();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        Tu helper = this.backgroundHelper;
        if (helper != null) {
            return helper.c();
        }
        return null;
    }

    public ColorStateList getSupportImageTintList() {
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            // This returns null until a tint list or mode has been set, because the state object
            // is created on the first set.
            ImageTintState imageTintState = (ImageTintState) imageTintHelper.tintState;
            if (imageTintState != null) {
                return imageTintState.tintList;
            }
            return null;
        }
        return null;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            ImageTintState imageTintState = (ImageTintState) imageTintHelper.tintState;
            if (imageTintState != null) {
                return imageTintState.tintMode;
            }
            return null;
        }
        return null;
    }

    @Override
    public final boolean hasOverlappingRendering() {
        // A ripple background makes the view report no overlapping rendering; otherwise
        // ImageView's answer is used.
        return !(((ImageView) this.imageHelper.view).getBackground() instanceof RippleDrawable) && super.hasOverlappingRendering();
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        Tu helper = this.backgroundHelper;
        if (helper != null) {
            helper.e();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        Tu helper = this.backgroundHelper;
        if (helper != null) {
            helper.f(resId);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            imageTintHelper.applyTint();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        ImageTintHelper imageTintHelper = this.imageHelper;
        // The incoming drawable's own level is saved before ImageView gives it the view's level,
        // and it is written back below. For example, a drawable at level 3 keeps level 3 unless
        // setImageLevel has been called.
        if (!(imageTintHelper == null || drawable == null || this.levelOverridden)) {
            imageTintHelper.level = drawable.getLevel();
        }
        super.setImageDrawable(drawable);
        ImageTintHelper imageTintHelper2 = this.imageHelper;
        if (imageTintHelper2 != null) {
            imageTintHelper2.applyTint();
            if (!this.levelOverridden) {
                ImageView imageView = (ImageView) imageTintHelper2.view;
                if (imageView.getDrawable() != null) {
                    imageView.getDrawable().setLevel(imageTintHelper2.level);
                }
            }
        }
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        this.levelOverridden = true;
    }

    @Override
    public void setImageResource(int resId) {
        // There is no super call here: the helper's view receives a drawable loaded and fixed
        // directly. If the helper is null, the resource is not applied at all.
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            ImageView imageView = (ImageView) imageTintHelper.view;
            // Resource id 0 clears the image instead of loading one.
            if (resId != 0) {
                Drawable drawable = DrawableFactory.getDrawable(imageView.getContext(), resId);
                if (drawable != null) {
                    DrawableFixer.fix(drawable);
                }
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setImageDrawable((Drawable) null);
            }
            imageTintHelper.applyTint();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            imageTintHelper.applyTint();
        }
    }

    public void setSupportBackgroundTintList(ColorStateList colorStateList) {
        Tu helper = this.backgroundHelper;
        if (helper != null) {
            helper.h(colorStateList);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        Tu helper = this.backgroundHelper;
        if (helper != null) {
            helper.i(mode);
        }
    }

    public void setSupportImageTintList(ColorStateList colorStateList) {
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            // The state is created on first use. hasList records that a list was set explicitly,
            // even a null one.
            if (((ImageTintState) imageTintHelper.tintState) == null) {
                imageTintHelper.tintState = new ImageTintState();
            }
            ImageTintState imageTintState = (ImageTintState) imageTintHelper.tintState;
            imageTintState.tintList = colorStateList;
            imageTintState.hasList = true;
            imageTintHelper.applyTint();
        }
    }

    public void setSupportImageTintMode(PorterDuff.Mode mode) {
        ImageTintHelper imageTintHelper = this.imageHelper;
        if (imageTintHelper != null) {
            if (((ImageTintState) imageTintHelper.tintState) == null) {
                imageTintHelper.tintState = new ImageTintState();
            }
            ImageTintState imageTintState = (ImageTintState) imageTintHelper.tintState;
            imageTintState.tintMode = mode;
            // hasMode likewise records an explicit mode, including null, before the tint is
            // reapplied.
            imageTintState.hasMode = true;
            imageTintHelper.applyTint();
        }
    }
}
