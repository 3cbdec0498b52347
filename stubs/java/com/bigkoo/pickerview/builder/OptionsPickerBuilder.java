// Stand-in for Android-PickerView's OptionsPickerBuilder (library served by no registry).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Builds a single-level options picker. Only the title is used; the colour, text size and
 * cyclic settings are kept for the callers' chains and do not change the plain list dialog.
 */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Title text. */
    public OptionsPickerBuilder a(String title) {
        this.title = title;
        return this;
    }

    /** Title bar background colour. */
    public OptionsPickerBuilder d(int color) {
        return this;
    }

    /** Picker background colour. */
    public OptionsPickerBuilder e(int color) {
        return this;
    }

    /** Cancel button colour. */
    public OptionsPickerBuilder b(int color) {
        return this;
    }

    /** Submit button colour. */
    public OptionsPickerBuilder a(int color) {
        return this;
    }

    /** Content text size. */
    public OptionsPickerBuilder c(int size) {
        return this;
    }

    /** Cyclic wheel. */
    public OptionsPickerBuilder a(boolean cyclic) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, title, listener);
    }
}
