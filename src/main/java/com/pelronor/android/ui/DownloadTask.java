/*
 * Downloads the update on a background thread into apkPath, creating savePath first. It reports to
 * the owner's handler with code 1 after each read, 2 at end of stream and 3 on a bad URL or an I/O
 * error.
 */
package com.pelronor.android.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

	final AppUpdater owner;
	
	DownloadTask(AppUpdater owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(owner.url);

			conn = (HttpURLConnection) url.openConnection();

			conn.connect();

			// Length taken from the response header; progress is a percentage of it.
			int length = conn.getContentLength();

			is = conn.getInputStream();

			File file = new File(owner.savePath);
			if (!file.exists()) {
				// mkdir creates only the last directory level of the path.
				file.mkdir();
			}
			File apkFile = new File(owner.apkPath);
			fos = new FileOutputStream(apkFile);
			int total = 0;
			byte[] data = new byte[1024];
			int read = 0;
			// copy until the stream ends or the user cancels, reporting progress each chunk
			do {
				read = is.read(data);
				total += read;
				
				// Example: 512 of 2048 bytes gives 25.
				owner.progress = (int) (((float) total / length) * 100);
				owner.handler.sendEmptyMessage(1);
				
				// End of stream closes the dialog and asks for installation. A cancel ends the
				// loop without message 2, so nothing is installed.
				if (read <= 0) {
					owner.progressDialog.dismiss();
					owner.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(data, 0, read);

			} while (!owner.cancelled);
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(3);
		} finally {
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) conn.disconnect();
		}
	}

}
