/*
 * On click, opens this app's page in the market app, then records rated as true through the given
 * editor and dismisses the dialog.
 */
package com.valrevik.jattstatus.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public final class RateClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;
    final SharedPreferences.Editor mSharedEditor;

    public RateClickListener(Context context, SharedPreferences.Editor editor, Dialog dialog) {
        this.context = context;
        mSharedEditor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Without a market app, nothing is saved and the dialog stays open.
            return;
        }
        if (mSharedEditor != null) {
            mSharedEditor.putBoolean("rated", true);
            // commit writes synchronously; a null editor skips the flag but the dialog is still
            // dismissed.
            mSharedEditor.commit();
        }
        dialog.dismiss();
    }

}
