package com.valrevik.jattstatus.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the dialog given at construction.
 */
public final class ContextHolder$1 implements View.OnClickListener {

    final Dialog dialog;

    public ContextHolder$1(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
