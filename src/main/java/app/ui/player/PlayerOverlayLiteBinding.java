/*
 * Binds the same view types as PlayerOverlayBinding, built from views the caller already holds
 * rather than from a scan of the layout. The constructor hands the root view and thirteen views
 * straight to BindingBase, and it neither tags the root nor requests a rebind. mDirtyFlags
 * therefore starts at the Java default of 0, and hasPendingBindings returns false until something
 * sets it. executeBindings and hasPendingBindings read and write the flags under the instance
 * lock.
 */
package app.ui.player;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lanvirel.fightphotoeditor.R;

public final class PlayerOverlayLiteBinding extends BindingBase {

    /**
     * Starts at 0, and the class itself only ever sets it to 0 again in executeBindings; the field
     * is public, so any other value comes from outside code.
     */
    public long mDirtyFlags;
    /**
     * Holds the same 29 entries as PlayerOverlayBinding's table, slot for slot.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
            // Assigned before the puts, which all go through the local that names the same array.
            sViewsWithIds = viewsWithIds;

        viewsWithIds.put(R.id.overlaySlot1, 1);
        viewsWithIds.put(R.id.overlaySlot2, 2);
        viewsWithIds.put(R.id.overlaySlot3, 3);
        viewsWithIds.put(R.id.overlayLayout, 4);
        viewsWithIds.put(R.id.stickerGridView, 5);
        viewsWithIds.put(R.id.overlaySlot6, 6);
        viewsWithIds.put(R.id.overlaySlot7, 7);
        viewsWithIds.put(R.id.overlaySlot8, 8);
        viewsWithIds.put(R.id.overlaySlot9, 9);
        viewsWithIds.put(R.id.overlaySlot10, 10);
        viewsWithIds.put(R.id.overlaySlot11, 11);
        viewsWithIds.put(R.id.overlaySlot12, 12);
        viewsWithIds.put(R.id.overlaySlot13, 13);
        viewsWithIds.put(R.id.toolLabel, 14);
        viewsWithIds.put(R.id.hiddenPanel, 15);
        viewsWithIds.put(R.id.overlaySlot16, 16);
        viewsWithIds.put(R.id.adFrame, 17);
        viewsWithIds.put(R.id.overlaySlot18, 18);
        viewsWithIds.put(R.id.overlaySlot19, 19);
        viewsWithIds.put(R.id.backButton, 20);
        viewsWithIds.put(R.id.sendButton, 21);
        viewsWithIds.put(R.id.overlaySlot22, 22);
        viewsWithIds.put(R.id.overlaySlot23, 23);
        viewsWithIds.put(R.id.overlaySlot24, 24);
        viewsWithIds.put(R.id.overlaySlot25, 25);
        viewsWithIds.put(R.id.overlaySlot26, 26);
        viewsWithIds.put(R.id.overlaySlot27, 27);
        viewsWithIds.put(R.id.overlaySlot28, 28);
        viewsWithIds.put(R.id.overlaySlot29, 29);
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
     * Each argument goes to BindingBase in the order received, so the caller must pass views of
     * these types in this order, for example the TextView screenshotLabel before the ImageButton
     * screenshotIcon; nulls are not checked here.
     */
    public PlayerOverlayLiteBinding(View rootView, RelativeLayout rootLayout, ImageButton panelIcon,
            TextView panelLabel, ImageView backgroundImage, ImageButton processIcon, TextView processLabel,
            RelativeLayout exitLayout, FrameLayout adFrame, ImageButton flipIcon, TextView flipLabel,
            ImageView photoImage, TextView screenshotLabel, ImageButton screenshotIcon) {
        super(rootView, rootLayout, panelIcon, panelLabel, backgroundImage, processIcon, processLabel, exitLayout,
                adFrame, flipIcon, flipLabel, photoImage, screenshotLabel, screenshotIcon);
    }
}
