package X;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lanvirel.fightphotoeditor.DataBinderMapperImpl;

import binding.BindingMapper;

/**
 * Stands in for the data-binding runtime's setContentView helper (not served): sets the layout
 * as the activity's content and returns the binding the app's mapper (or one it depends on)
 * makes for it, or null.
 */
public final class b_2 {
    private b_2() {
    }

    public static BindingMapper a(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(new DataBinderMapperImpl(), content.getChildAt(0), layoutId);
    }

    private static BindingMapper bind(a_2 mapper, View root, int layoutId) {
        BindingMapper binding = mapper.b(root, layoutId);
        for (Object dependency : mapper.a()) {
            if (binding == null) {
                binding = bind((a_2) dependency, root, layoutId);
            }
        }
        return binding;
    }
}
