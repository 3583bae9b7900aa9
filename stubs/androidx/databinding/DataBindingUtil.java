package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lanvirel.fightphotoeditor.DataBinderMapperImpl;


/**
 * Stands in for the data-binding runtime's setContentView helper (not served): sets the layout
 * as the activity's content and returns the binding the app's mapper (or one it depends on)
 * makes for it, or null.
 */
public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static ViewDataBinding setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(new DataBinderMapperImpl(), content.getChildAt(0), layoutId);
    }

    private static ViewDataBinding bind(DataBinderMapper mapper, View root, int layoutId) {
        ViewDataBinding binding = mapper.getDataBinder(root, layoutId);
        for (Object dependency : mapper.collectDependencies()) {
            if (binding == null) {
                binding = bind((DataBinderMapper) dependency, root, layoutId);
            }
        }
        return binding;
    }
}
