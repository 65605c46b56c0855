/*
 * Dismisses the dialog given to the constructor on every click of the view it is set on.
 */
package com.valrevik.jattstatus.utils;

import android.app.Dialog;
import android.view.View;

public final class LaterClickListener implements View.OnClickListener {

    final Dialog dialog;

    public LaterClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
