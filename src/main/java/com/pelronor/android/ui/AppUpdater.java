/*
 * Offers an app update and carries it out. start shows a prompt whose download button opens a
 * progress dialog. That dialog starts DownloadTask on a new thread, which writes the file to
 * apkPath, updates progress, watches cancelled and posts result codes to UpdateHandler. The
 * handler moves the bar, installs the finished file or reports failure. The click listeners, the
 * task and the handler all work through this object's package-private fields.
 */
package com.pelronor.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.pelronor.android.config.DownloadPaths;
import com.pelronor.android.ui.xz.R;

import java.io.File;

public class AppUpdater {
	private String message = "该软件有新版本发布,请下载更新!";

	private String versionName = "";

	private Context context;

	/**
	 * Static, so the paths set by the most recent instance are the ones every instance and
	 * DownloadTask use.
	 */
	static String savePath = "";
	static String apkPath = "";
	
	private Dialog updateDialog;

	Dialog progressDialog;
	ProgressBar progressBar;

	int progress;
	
	private Thread downloadThread;

	UpdateListener listener;
	
	String url = "http://203.0.113.105/apk/update.apk";

	boolean cancelled = false;
	
	private boolean forceUpdate = false;

	/**
	 * Created on the thread that constructs this object, so the download thread's progress,
	 * install and failure messages run there.
	 */
	Handler handler = new UpdateHandler(this);

	private Runnable downloadTask = new DownloadTask(this);

	public AppUpdater(Context context, String updateTips,
			String downloadUrl, boolean forceUpdate, String versionName) {
		this.context = context;
		this.url = downloadUrl;
		this.forceUpdate = forceUpdate;
		this.versionName = versionName;
		// Null or empty tips fall back to the default prompt.
		if (updateTips == null || "".equals(updateTips)) {
			message = "该软件有新版本发布,请下载更新!";
		} else {
			message = updateTips;
		}
		initPaths(context);
	}

	private void initPaths(Context context) {
		savePath = DownloadPaths.downloadPath;
		// Plain concatenation: savePath must end with a separator for versionName to name a file
		// inside it.
		apkPath = savePath + versionName;
	}

	private void showUpdateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件更新");

		builder.setMessage(message);

		builder.setPositiveButton("下载", new DownloadClickListener(this));

		// a forced update offers no way back
		if(!forceUpdate){
			builder.setNegativeButton("返回", new CancelClickListener(this));
		}
		
		updateDialog = builder.create();

		updateDialog.show();
	}

	final void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件更新中...");

		// Not cancelable, so its Cancel button is the only way to stop the download from the
		// dialog.
		builder.setCancelable(false);

		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.yh_progress, null);
		progressBar = (ProgressBar) dialogView.findViewById(R.id.progress);

		builder.setView(dialogView);
		builder.setNegativeButton("取消", new CancelDownloadClickListener(this));
		progressDialog = builder.create();
		progressDialog.show();
		startDownload();
	}

	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	final void installApk() {
		File apkFile = new File(apkPath);
		// A missing download file ends the install quietly.
		if (!apkFile.exists()) {
			return;
		}
		if (listener != null) {
			listener.onInstall("file://"+apkFile.toString());
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}
	
	public void start(UpdateListener extendListener){
		if(extendListener != null){
			listener = extendListener;
		}else{
			listener = null;
		}
		showUpdateDialog();
	}
}
