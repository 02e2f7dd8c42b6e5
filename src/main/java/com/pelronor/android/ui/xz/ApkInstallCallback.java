/*
 * Reacts to the update prompt: a cancel sends the welcome activity on to the menu, while an
 * install opens the package with the system package viewer for a result under request code 999.
 */
package com.pelronor.android.ui.xz;

import android.content.Intent;
import android.net.Uri;

import com.pelronor.android.ui.UpdateListener;
import com.pelronor.android.ui.xz.util.AppState;

class ApkInstallCallback implements UpdateListener{
    final WelcomeActivity activity;

    ApkInstallCallback(WelcomeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onCancel() {
           activity.goToMenu();
    }

    @Override
    public void onInstall(String apkUri) {
           // Stored first so the install buttons in the popups can reopen the same package from
           // AppState.apkPath.
           AppState.apkPath = apkUri;
           Intent intent = new Intent(Intent.ACTION_VIEW);
           intent.setDataAndType(Uri.parse(apkUri), "application/vnd.android.package-archive");
           activity.startActivityForResult(intent, 999);
    }
}
