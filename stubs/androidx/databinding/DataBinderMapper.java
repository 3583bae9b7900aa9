package androidx.databinding;

import android.view.View;

import java.util.List;


/**
 * Stands in for the data-binding runtime's layout-to-binding mapper (not served): collectDependencies() lists the
 * mappers it depends on, getDataBinder() builds the binding of an inflated layout or returns null.
 */
public abstract class DataBinderMapper {
    public abstract List collectDependencies();

    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);
}
