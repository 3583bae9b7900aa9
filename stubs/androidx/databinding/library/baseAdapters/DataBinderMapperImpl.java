package androidx.databinding.library.baseAdapters;

import android.view.View;

import java.util.Collections;
import java.util.List;

import X.a_2;
import binding.BindingMapper;

/**
 * Stands in for the data-binding library's own mapper (not served): it knows no layouts.
 */
public class DataBinderMapperImpl extends a_2 {
    @Override
    public List a() {
        return Collections.emptyList();
    }

    @Override
    public BindingMapper b(View view, int layoutId) {
        return null;
    }

    @Override
    public BindingMapper c(View[] views, int layoutId) {
        return null;
    }
}
