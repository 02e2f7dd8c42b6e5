/*
 * From the detail screen's popup, opens the package at AppState.apkPath with the system package
 * viewer for a result under request code 999, then dismisses the popup.
 */
package com.pelronor.android.ui.xz;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.pelronor.android.ui.xz.util.AppState;

class MeetInfoInstallClickListener implements View.OnClickListener{
    final MeetInfomationActivity activity;
    private final PopupWindow popup;

    MeetInfoInstallClickListener(MeetInfomationActivity activity,
            PopupWindow popup) {
        this.activity=activity;
        this.popup=popup;
    }

    public void onClick(View view) {
           Intent intent = new Intent(Intent.ACTION_VIEW);
           // This listener only reads the shared path; ApkInstallCallback.onInstall is where it is
           // stored.
           intent.setDataAndType(Uri.parse(AppState.apkPath), "application/vnd.android.package-archive");
           activity.startActivityForResult(intent, 999);
           popup.dismiss();
    }
}
