/*
 * Binds an inflated layout to the thirty named views of PlayerBaseBinding. The public constructor
 * first runs bindViews, which fills a 46-entry array through ViewDataBinding.mapBindings using the
 * id-to-slot table sViewsWithIds. It then hands chosen slots to the base constructor, tags the
 * root view with this binding and requests a rebind. mDirtyFlags is the only mutable state:
 * construction leaves it at 1 and executeBindings resets it to 0, both under the instance lock, so
 * hasPendingBindings reads true from construction until the first executeBindings.
 */
package app.ui.player;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import androidx.databinding.ViewDataBinding;
import com.lanvirel.fightphotoeditor.R;

public final class PlayerAdBinding extends PlayerBaseBinding {
    /**
     * Maps each layout view id to its slot in the views array, from 1 to 45; slot 0 has no entry
     * here and is read as rootLayout. Every slot must stay below the array length of 46 set in
     * bindViews, and each index is tied to a cast in the constructor or in bindViews.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Read and written inside synchronized (this) blocks in hasPendingBindings and
     * executeBindings, so a check and a reset never interleave.
     */
    public long mDirtyFlags;

    static {
        // Built in a local and published to the static field before filling; both names refer to
        // the same array, so puts through either one land in the same table.
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.eraserBottomRow, 1);
        sViewsWithIds.put(R.id.overlaySlot1, 2);
        sViewsWithIds.put(R.id.eraserControlsLayout, 3);
        sViewsWithIds.put(R.id.eraserSlot4, 4);
        sViewsWithIds.put(R.id.eraserSlot5, 5);
        sViewsWithIds.put(R.id.eraserVolumeSeekBar, 6);
        sViewsWithIds.put(R.id.eraserSlot7, 7);
        sViewsWithIds.put(R.id.eraserSlot8, 8);
        sViewsWithIds.put(R.id.eraserProgressSeekBar, 9);
        sViewsWithIds.put(R.id.eraserRightPanel, 10);
        sViewsWithIds.put(R.id.eraserSlot11, 11);
        sViewsWithIds.put(R.id.eraserSpeedSeekBar, 12);
        sViewsWithIds.put(R.id.eraserLeftPanel, 13);
        sViewsWithIds.put(R.id.eraserSlot14, 14);
        sViewsWithIds.put(R.id.eraserBrightnessSeekBar, 15);
        sViewsWithIds.put(R.id.eraserSlot16, 16);
        sViewsWithIds.put(R.id.eraserAdFrame, 17);
        sViewsWithIds.put(R.id.eraserSlot18, 18);
        sViewsWithIds.put(R.id.eraserSlot19, 19);
        sViewsWithIds.put(R.id.eraserBackButton, 20);
        sViewsWithIds.put(R.id.eraserTitleText, 21);
        sViewsWithIds.put(R.id.eraserRepeatButton, 22);
        sViewsWithIds.put(R.id.eraserPositionText, 23);
        sViewsWithIds.put(R.id.eraserCloseButton, 24);
        sViewsWithIds.put(R.id.eraserSubtitleText, 25);
        sViewsWithIds.put(R.id.eraserMoreButton, 26);
        sViewsWithIds.put(R.id.eraserFooterText, 27);
        sViewsWithIds.put(R.id.eraserNextButton, 28);
        sViewsWithIds.put(R.id.eraserTimeText, 29);
        sViewsWithIds.put(R.id.eraserSlot30, 30);
        sViewsWithIds.put(R.id.eraserSlot31, 31);
        sViewsWithIds.put(R.id.eraserSlot32, 32);
        sViewsWithIds.put(R.id.eraserFavoriteButton, 33);
        sViewsWithIds.put(R.id.eraserInfoText, 34);
        sViewsWithIds.put(R.id.eraserMenuButton, 35);
        sViewsWithIds.put(R.id.eraserTitleLabel, 36);
        sViewsWithIds.put(R.id.eraserShuffleButton, 37);
        sViewsWithIds.put(R.id.eraserDurationText, 38);
        sViewsWithIds.put(R.id.hiddenPanel, 39);
        sViewsWithIds.put(R.id.eraserSlot40, 40);
        sViewsWithIds.put(R.id.eraserSlot41, 41);
        sViewsWithIds.put(R.id.overlaySlot19, 42);
        sViewsWithIds.put(R.id.eraserSlot43, 43);
        sViewsWithIds.put(R.id.backButton, 44);
        sViewsWithIds.put(R.id.sendButton, 45);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole binding pass: no view property is set, so a pass only
        // switches hasPendingBindings back to false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public PlayerAdBinding(View rootView) {
        // bindViews runs before the delegating constructor, since Java allows a static call in the
        // this(...) argument list; the filled array exists only for the private constructor.
        this(rootView, bindViews(rootView));
    }

    private PlayerAdBinding(View rootView, Object[] views) {
        // Slots are passed in PlayerBaseBinding's parameter order, for example magicWandLabel from slot
        // 21, magicWandButton from 20 and rootLayout from 0. If a slot changes in sViewsWithIds, the
        // matching index here must change too.
        super(
                rootView,
                (TextView) views[21], (ImageButton) views[20], (ImageButton) views[28], (TextView) views[29],
                (LinearLayout) views[3], (ImageButton) views[37], (TextView) views[38], (ImageButton) views[22],
                (TextView) views[23], (RelativeLayout) views[39], (FrameLayout) views[17],
                (RelativeLayout) views[1], (Button) views[45], (ImageButton) views[35], (TextView) views[36],
                (ImageButton) views[24], (TextView) views[25], (RelativeLayout) views[2],
                (RelativeLayout) views[0], (SeekBar) views[9], (SeekBar) views[6], (SeekBar) views[15],
                (SeekBar) views[12], (RelativeLayout) views[13], (RelativeLayout) views[10],
                (ImageButton) views[33], (TextView) views[34], (Button) views[44], (ImageButton) views[26],
                (TextView) views[27]);

        // -1L sets every flag bit; the locked store below then leaves exactly 1L, and that is the
        // value in place when requestRebind is called.
        this.mDirtyFlags = -1L;
        // rootLayout is the inherited field from slot 0; its tag is cleared only after bindViews
        // has finished with the view tree.
        rootLayout.setTag(null);
        // Stores this binding on the root view under the R.id.dataBinding key, so code holding
        // only the view can look the binding up.
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called last, once every base field and the tag are set, so any rebind it schedules finds
        // the binding complete.
        requestRebind();

    }

    // Collects the layout's views; the views not kept by this binding are still type-checked here.
    private static Object[] bindViews(View rootView) {
        // Length 46 covers slot 0 plus slots 1 to 45; a slot of 46 or more in sViewsWithIds would
        // have no place in this array.
        Object[] views = new Object[46];
        // Fills views by slot from the tree under rootView using sViewsWithIds; any slot it does
        // not fill stays null, and a null passes every cast below and in the constructor.
        ViewDataBinding.mapBindings(rootView, views, sViewsWithIds, true);
        ImageButton buttonAt31 = (ImageButton) views[31];
        RelativeLayout layoutAt16 = (RelativeLayout) views[16];
        TextView textAt32 = (TextView) views[32];
        TextView textAt40 = (TextView) views[40];
        // views[41] must be an AdView, or a ClassCastException is thrown here, before the super
        // constructor runs, and no binding is built.
        AdView adView = (AdView) views[41];
        LinearLayout layoutAt19 = (LinearLayout) views[19];
        RelativeLayout layoutAt7 = (RelativeLayout) views[7];
        ImageButton buttonAt18 = (ImageButton) views[18];
        LinearLayout layoutAt30 = (LinearLayout) views[30];
        TextView textAt42 = (TextView) views[42];
        RelativeLayout layoutAt4 = (RelativeLayout) views[4];
        LinearLayout layoutAt43 = (LinearLayout) views[43];
        TextView textAt8 = (TextView) views[8];
        TextView textAt5 = (TextView) views[5];
        TextView textAt14 = (TextView) views[14];
        TextView textAt11 = (TextView) views[11];
        return views;
    }

}
