package X;

import android.view.View;

import java.util.List;

import binding.BindingMapper;

/**
 * Stands in for the data-binding runtime's layout-to-binding mapper (not served): a() lists the
 * mappers it depends on, b() and c() build the binding of an inflated layout or return null.
 */
public abstract class a_2 {
    public abstract List a();

    public abstract BindingMapper b(View view, int layoutId);

    public abstract BindingMapper c(View[] views, int layoutId);
}
