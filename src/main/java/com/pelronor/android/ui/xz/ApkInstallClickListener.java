/*
 * Popup button that relaunches the package viewer on the path last stored in AppState.apkPath,
 * then dismisses its popup.
 */
package com.pelronor.android.ui.xz;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.pelronor.android.ui.xz.util.AppState;

class ApkInstallClickListener implements View.OnClickListener{
    final WelcomeActivity activity;
    private final PopupWindow popup;

    ApkInstallClickListener(WelcomeActivity activity, PopupWindow popup) {
        this.activity=activity;
        this.popup=popup;
    }

    public void onClick(View view) {
           Intent intent = new Intent(Intent.ACTION_VIEW);
           // Reads the shared path rather than a field, so it picks up whatever
           // ApkInstallCallback.onInstall stored last.
           intent.setDataAndType(Uri.parse(AppState.apkPath), "application/vnd.android.package-archive");
           activity.startActivityForResult(intent, 999);
           popup.dismiss();
    }
}
