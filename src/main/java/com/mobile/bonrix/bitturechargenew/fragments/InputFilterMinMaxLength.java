package com.mobile.bonrix.bitturechargenew.fragments;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a field's text at most max characters long. The least length, min, can't hold while the user
 * types, so the pages check it on submit.
 */
public class InputFilterMinMaxLength implements InputFilter {
    private final int max;

    public InputFilterMinMaxLength(int min, int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = dest.length() - (dend - dstart) + (end - start);
        return length <= max ? null : "";
    }
}
