package app.ui.player;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import binding.ViewDataBinding;

/**
 * Binds the player overlay layout. Its views are looked up once into a slot array, and the
 * thirteen it keeps are passed to the superclass by position.
 */
public final class PlayerOverlayBinding extends BindingBase {
    /**
     * Maps each view id in the layout to its slot in the array built by bindViews. No id maps to
     * slot 0, yet the constructor reads views[0] as rootLayout. Each id must appear once, because
     * SparseIntArray.put on an existing key replaces its slot and leaves the earlier slot empty.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(2131297047, 1);
        sViewsWithIds.put(2131296443, 2);
        sViewsWithIds.put(2131296972, 3);
        sViewsWithIds.put(2131297072, 4);
        sViewsWithIds.put(2131297013, 5);
        sViewsWithIds.put(2131296493, 6);
        sViewsWithIds.put(2131296416, 7);
        sViewsWithIds.put(2131296417, 8);
        sViewsWithIds.put(2131296709, 9);
        sViewsWithIds.put(2131296710, 10);
        sViewsWithIds.put(2131296664, 11);
        sViewsWithIds.put(2131296665, 12);
        sViewsWithIds.put(2131297129, 13);
        sViewsWithIds.put(2131297063, 14);
        sViewsWithIds.put(2131296671, 15);
        sViewsWithIds.put(2131296363, 16);
        sViewsWithIds.put(2131296708, 17);
        sViewsWithIds.put(2131296923, 18);
        sViewsWithIds.put(2131296779, 19);
        sViewsWithIds.put(2131297318, 20);
        sViewsWithIds.put(2131296934, 21);
        sViewsWithIds.put(2131297021, 22);
        sViewsWithIds.put(2131296396, 23);
        sViewsWithIds.put(2131297003, 24);
        sViewsWithIds.put(2131297031, 25);
        sViewsWithIds.put(2131297030, 26);
        sViewsWithIds.put(2131296842, 27);
        sViewsWithIds.put(2131296840, 28);
        sViewsWithIds.put(2131297303, 29);
    }

    public PlayerOverlayBinding(View rootView) {
        this(rootView, bindViews(rootView));
    }

    /**
     * Slot indexes here must match sViewsWithIds. A wrong index that still holds a view of the
     * cast type compiles and runs, and binds the wrong view.
     */
    private PlayerOverlayBinding(View rootView, Object[] views) {
        super(rootView, (RelativeLayout) views[0], (ImageButton) views[7], (TextView) views[8],
                (ImageView) views[2], (ImageButton) views[11], (TextView) views[12], (RelativeLayout) views[15],
                (FrameLayout) views[17], (ImageButton) views[9], (TextView) views[10], (ImageView) views[3],
                (TextView) views[14], (ImageButton) views[13]);
        this.mDirtyFlags = -1L;
        rootLayout.setTag(null);
        // Keeps this binding reachable from the root view through a keyed tag. A keyed tag is
        // stored apart from the plain tag cleared above.
        rootView.setTag(2131296581, this);
        // The flags are written under the same lock that executeBindings and hasPendingBindings
        // take. The rebind requested next therefore reads as pending until executeBindings clears
        // it.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // Collects the layout's views; the views not kept by this binding are still type-checked here.
    private static Object[] bindViews(View rootView) {
        // Sized one past the highest slot in sViewsWithIds: slot 29 needs length 30.
        Object[] views = new Object[30];
        ViewDataBinding.mapBindings(rootView, views, sViewsWithIds, true);
        LinearLayout layoutAt16 = (LinearLayout) views[16];
        LottieAnimationView animationView = (LottieAnimationView) views[23];
        LinearLayout layoutAt6 = (LinearLayout) views[6];
        TextView textAt19 = (TextView) views[19];
        RelativeLayout layoutAt28 = (RelativeLayout) views[28];
        ImageView imageAt27 = (ImageView) views[27];
        LinearLayout layoutAt18 = (LinearLayout) views[18];
        Button buttonAt21 = (Button) views[21];
        RelativeLayout layoutAt24 = (RelativeLayout) views[24];
        RecyclerView recyclerView = (RecyclerView) views[5];
        RelativeLayout layoutAt22 = (RelativeLayout) views[22];
        ImageButton buttonAt26 = (ImageButton) views[26];
        ImageButton buttonAt25 = (ImageButton) views[25];
        RelativeLayout layoutAt1 = (RelativeLayout) views[1];
        RelativeLayout layoutAt4 = (RelativeLayout) views[4];
        ImageButton buttonAt29 = (ImageButton) views[29];
        Button buttonAt20 = (Button) views[20];
        return views;
    }

    @Override
    public final void executeBindings() {
        // There are no bound variables, so this only marks the pending rebind as done.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

}
