package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the data-binding runtime's base binding class (not served): holds the root view,
 * collects a layout's views into slots by id, and runs the pending bindings on the root's queue.
 */
public abstract class ViewDataBinding {
    private final View root;

    public ViewDataBinding(View root) {
        this.root = root;
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Runs executeBindings once the root view handles its queue (at once if it is attached). */
    public void requestRebind() {
        root.post(this::executeBindings);
    }

    /**
     * Puts the root into slot 0 and every view whose id the table lists into that id's slot,
     * walking the whole tree.
     */
    public static void mapBindings(View view, Object[] views, SparseIntArray viewsWithIds, boolean isRoot) {
        int slot = isRoot ? 0 : viewsWithIds.get(view.getId(), -1);
        if (slot >= 0 && views[slot] == null) {
            views[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), views, viewsWithIds, false);
            }
        }
    }
}
