/*
 * Gives TextWatcher empty beforeTextChanged and afterTextChanged bodies, so an anonymous subclass
 * only has to implement onTextChanged.
 */
package com.zalvorio.vp.module.club.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty before/after callbacks; callers override only onTextChanged.
 */
public abstract class ChatTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
