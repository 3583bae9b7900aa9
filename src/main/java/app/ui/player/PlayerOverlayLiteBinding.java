package app.ui.player;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Takes views already resolved by the caller. Unlike PlayerOverlayBinding, it does not read them
 * through sViewsWithIds.
 */
public final class PlayerOverlayLiteBinding extends BindingBase {

    /**
     * Nothing in this class raises the flags. They start at 0, so hasPendingBindings reports false
     * unless other code sets this public field.
     */
    public long mDirtyFlags;
    /**
     * Holds the same id-to-slot entries as PlayerOverlayBinding's table.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
            sViewsWithIds = viewsWithIds;

        viewsWithIds.put(2131297047, 1);
        viewsWithIds.put(2131296443, 2);
        viewsWithIds.put(2131296972, 3);
        viewsWithIds.put(2131297072, 4);
        viewsWithIds.put(2131297013, 5);
        viewsWithIds.put(2131296493, 6);
        viewsWithIds.put(2131296416, 7);
        viewsWithIds.put(2131296417, 8);
        viewsWithIds.put(2131296709, 9);
        viewsWithIds.put(2131296710, 10);
        viewsWithIds.put(2131296664, 11);
        viewsWithIds.put(2131296665, 12);
        viewsWithIds.put(2131297129, 13);
        viewsWithIds.put(2131297063, 14);
        viewsWithIds.put(2131296671, 15);
        viewsWithIds.put(2131296363, 16);
        viewsWithIds.put(2131296708, 17);
        viewsWithIds.put(2131296923, 18);
        viewsWithIds.put(2131296779, 19);
        viewsWithIds.put(2131297318, 20);
        viewsWithIds.put(2131296934, 21);
        viewsWithIds.put(2131297021, 22);
        viewsWithIds.put(2131296396, 23);
        viewsWithIds.put(2131297003, 24);
        viewsWithIds.put(2131297031, 25);
        viewsWithIds.put(2131297030, 26);
        viewsWithIds.put(2131296842, 27);
        viewsWithIds.put(2131296840, 28);
        viewsWithIds.put(2131297303, 29);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Arguments go to the superclass in the order received, so a caller that swaps two views of
     * the same type binds them wrongly without any error.
     */
    public PlayerOverlayLiteBinding(View rootView, RelativeLayout rootLayout, ImageButton firstButton,
            TextView firstText, ImageView firstImage, ImageButton secondButton, TextView secondText,
            RelativeLayout innerLayout, FrameLayout frameLayout, ImageButton thirdButton, TextView thirdText,
            ImageView secondImage, TextView fourthText, ImageButton fourthButton) {
        super(rootView, rootLayout, firstButton, firstText, firstImage, secondButton, secondText, innerLayout,
                frameLayout, thirdButton, thirdText, secondImage, fourthText, fourthButton);
    }
}
