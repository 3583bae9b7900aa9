/*
 * Binds a layout to the root layout and the thirteen views kept by BindingBase. The public
 * constructor runs bindViews, which fills a 30-entry array using the id-to-slot table
 * sViewsWithIds and type-checks the slots it does not hand on. It then passes the root and the
 * thirteen chosen slots to BindingBase, tags the root view with this binding, sets mDirtyFlags to
 * 1 and requests a rebind. executeBindings only resets the flags, so hasPendingBindings is true
 * until the first binding pass.
 */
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

import androidx.databinding.ViewDataBinding;
import com.lanvirel.fightphotoeditor.R;

public final class PlayerOverlayBinding extends BindingBase {
    /**
     * Holds slots 1 to 29; slot 0 has no entry and becomes rootLayout. PlayerOverlayLiteBinding
     * uses the same ids and slots, while hiddenPanel, backButton and sendButton also appear in
     * PlayerAdBinding's table at slots 39, 44 and 45.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by the instance lock in executeBindings and hasPendingBindings.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.overlaySlot1, 1);
        sViewsWithIds.put(R.id.overlaySlot2, 2);
        sViewsWithIds.put(R.id.overlaySlot3, 3);
        sViewsWithIds.put(R.id.overlayLayout, 4);
        sViewsWithIds.put(R.id.stickerGridView, 5);
        sViewsWithIds.put(R.id.overlaySlot6, 6);
        sViewsWithIds.put(R.id.overlaySlot7, 7);
        sViewsWithIds.put(R.id.overlaySlot8, 8);
        sViewsWithIds.put(R.id.overlaySlot9, 9);
        sViewsWithIds.put(R.id.overlaySlot10, 10);
        sViewsWithIds.put(R.id.overlaySlot11, 11);
        sViewsWithIds.put(R.id.overlaySlot12, 12);
        sViewsWithIds.put(R.id.overlaySlot13, 13);
        sViewsWithIds.put(R.id.toolLabel, 14);
        sViewsWithIds.put(R.id.hiddenPanel, 15);
        sViewsWithIds.put(R.id.overlaySlot16, 16);
        sViewsWithIds.put(R.id.adFrame, 17);
        sViewsWithIds.put(R.id.overlaySlot18, 18);
        sViewsWithIds.put(R.id.overlaySlot19, 19);
        sViewsWithIds.put(R.id.backButton, 20);
        sViewsWithIds.put(R.id.sendButton, 21);
        sViewsWithIds.put(R.id.overlaySlot22, 22);
        sViewsWithIds.put(R.id.overlaySlot23, 23);
        sViewsWithIds.put(R.id.overlaySlot24, 24);
        sViewsWithIds.put(R.id.overlaySlot25, 25);
        sViewsWithIds.put(R.id.overlaySlot26, 26);
        sViewsWithIds.put(R.id.overlaySlot27, 27);
        sViewsWithIds.put(R.id.overlaySlot28, 28);
        sViewsWithIds.put(R.id.overlaySlot29, 29);
    }

    public PlayerOverlayBinding(View rootView) {
        this(rootView, bindViews(rootView));
    }

    private PlayerOverlayBinding(View rootView, Object[] views) {
        // The arguments follow the positions of PlayerOverlayLiteBinding's parameters, so views[7]
        // takes the place of its panelIcon, views[2] its backgroundImage and views[14] its
        // screenshotLabel. Moving a view to another slot in sViewsWithIds means changing its index
        // here too.
        super(rootView, (RelativeLayout) views[0], (ImageButton) views[7], (TextView) views[8],
                (ImageView) views[2], (ImageButton) views[11], (TextView) views[12], (RelativeLayout) views[15],
                (FrameLayout) views[17], (ImageButton) views[9], (TextView) views[10], (ImageView) views[3],
                (TextView) views[14], (ImageButton) views[13]);
        // -1L is overwritten under the lock below, so 1L is the value in place when requestRebind
        // runs.
        this.mDirtyFlags = -1L;
        // Cleared only after bindViews has finished reading the view tree.
        rootLayout.setTag(null);
        // Lets code that has only the root view find this binding by the R.id.dataBinding key.
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // Collects the layout's views; the views not kept by this binding are still type-checked here.
    private static Object[] bindViews(View rootView) {
        // 30 entries hold slot 0 and slots 1 to 29.
        Object[] views = new Object[30];
        ViewDataBinding.mapBindings(rootView, views, sViewsWithIds, true);
        LinearLayout layoutAt16 = (LinearLayout) views[16];
        // Slot 23 must be a LottieAnimationView and slot 5 a RecyclerView; any other non-null type
        // throws ClassCastException before BindingBase is built.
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
        synchronized (this) {
            // Only the flags change; no view is written during the pass.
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
