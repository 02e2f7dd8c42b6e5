/*
 * Lists the files of one meeting, whose id and title arrive as the intent extras b0201 and b0202.
 * Each resume queries zzb.db3 for rows with that id, ordered by a0201, and either fills the list
 * or shows an empty view. createOpenIntent picks a viewer intent from the file suffix. openOffice
 * and isOfficeInstalled support prompting the user to install an office app from a downloaded
 * package. The listeners receive this activity so they can act on it.
 */
package com.pelronor.android.ui.xz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelronor.android.base.BaseActivity;
import com.pelronor.android.ui.xz.model.MeetFile;
import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.android.ui.xz.util.OpenFileUtil;
import com.pelronor.core.DbManager;
import com.pelronor.core.db.sql.QueryCondition;

import java.io.File;
import java.util.List;

public class MeetInfomationActivity extends BaseActivity {

	private ListView listView;

	private LinearLayout backButton;

	private LinearLayout emptyView;

	private List infoList;

	DbManager db;

	private String meetingId;

	private String meetingTitle;

	private TextView titleCenterView;

	private ManageListAdapter adapter;
	
    // picks an intent by file extension; null when the type is not supported
    public static Intent createOpenIntent(MeetFile info) {
        
        // The path joins getFolderPath and getFileSize with the platform separator; only its
        // ending decides which intent is returned.
        String filePath = info.getFolderPath() + File.separator + info.getFileSize();

        
        // Matching is case-sensitive and by full suffix: report.pdf opens as a PDF, report.PDF
        // falls through to null, and .txt files go to the Word intent.
        if (filePath.endsWith(".pdf"))
            return OpenFileUtil.getPdfFileIntent(filePath);
        else if (filePath.endsWith(".mp3") || filePath.endsWith(".wav")
                || filePath.endsWith(".wma") || filePath.endsWith(".rm"))
            return OpenFileUtil.getAudioFileIntent(filePath);
        else if (filePath.endsWith(".avi") || filePath.endsWith(".3gp")
                || filePath.endsWith(".mp4") || filePath.endsWith(".wmv"))
            return OpenFileUtil.getVideoFileIntent(filePath);
        else if (filePath.endsWith(".docx") || filePath.endsWith(".doc") || filePath.endsWith(".txt"))
            return OpenFileUtil.getWordFileIntent(filePath);
        else if (filePath.endsWith(".xlsx") || filePath.endsWith(".xls"))
            return OpenFileUtil.getExcelFileIntent(filePath);
        else if (filePath.endsWith(".ppt"))
            return OpenFileUtil.getPptFileIntent(filePath);
        else if (filePath.endsWith(".bmp") || filePath.endsWith(".jpeg")
                || filePath.endsWith(".jpg") || filePath.endsWith(".png")
                || filePath.endsWith(".gif"))
            return OpenFileUtil.getImageFileIntent(filePath);
        else if (filePath.endsWith(".html") || filePath.endsWith(".htm"))
            return OpenFileUtil.getHtmlFileIntent(filePath);
        else
            return null;
    }

	private void loadInfos() {
		QueryCondition qc = new QueryCondition();
		// quotes are doubled so the id stays inside the SQL literal
		String safeId = meetingId == null ? null : meetingId.replace("'", "''");
		// Example: O'Neil becomes O''Neil. A null id is written as the word null inside the
		// quotes.
		qc.setWhere(" b0201 = '" + safeId + "' order by a0201  ");
		// Query errors are ignored, and the screen keeps what it already showed.
		try {
			infoList = db.queryList(MeetFile.class,
					qc);
			// The adapter is built only when rows exist; an empty result just shows the empty
			// view.
			if (infoList.size() > 0) {
				emptyView.setVisibility(View.GONE);
				setupListView();
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	private void setupListView() {
		adapter = new ManageListAdapter(getApplicationContext(), infoList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MeetInfoItemClickListener(this));
	}

	final void openOffice(){
        // Needs office.apk in AppState.downloadDir; without it, only a toast asks the user to get
        // the app.
        File apkFile = new File(AppState.downloadDir + "office.apk");
        if (!apkFile.exists()) {
            this.showToast("请下载安装office应用");
            return;
        }
        AppState.apkPath = "file://"+apkFile.toString();
        View contentView  = LayoutInflater.from(appContext).inflate(R.layout.xz_popu_install_office,
                null);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The popup is sized to the whole display, focusable, and has a transparent background, so
        // it covers the screen and takes key input.
        final PopupWindow pw = new PopupWindow(contentView, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.showAtLocation(titleCenterView, Gravity.CENTER, 0, 0);
        pw.update();
        pw.setOnDismissListener(new MeetInfoDismissListener(this));
        View installButton = contentView.findViewById(R.id.popu_delete_left);
        // Both buttons get the popup along with this activity.
        installButton.setOnClickListener(new MeetInfoInstallClickListener(this,pw));
        View laterButton = contentView.findViewById(R.id.popu_delete_right);
        laterButton.setOnClickListener(new MeetInfoDismissClickListener(this,pw));
    }
	
	/**
	 * Joins every installed package name and every label into two strings. It then requires
	 * "office" in the names and, case-insensitively, "OFFICE" in the labels. For example, a
	 * package com.example.office labelled Office passes.
	 */
	final boolean isOfficeInstalled(){
		 String packageNames = "";
		 String appNames = "";
	        List<PackageInfo> packageInfos = getApplication().getPackageManager().getInstalledPackages(0);
	        for (PackageInfo  packageInfo :packageInfos) {
	            appNames = appNames + packageInfo.applicationInfo.loadLabel(getPackageManager()).toString(); 
	            packageNames = packageNames + packageInfo.packageName; 
	        }
	        return  (packageNames.contains("office") && appNames.toUpperCase().contains("OFFICE"));
	}
	
	@Override
	protected Activity getHostActivity() {
		setContentView(R.layout.xz_meet_infomation);
		db = DbManager.create(appContext,
				"zzb.db3", true);
		// Same keys as the id and title fields DemoService builds for meetings.
		meetingId = getIntent().getStringExtra("b0201");
		meetingTitle = getIntent().getStringExtra("b0202");
		return this;
	}

	@Override
	protected void initViews() {
		backButton = (LinearLayout) findViewById(R.id.info_title_left_btn);
		titleCenterView = (TextView) findViewById(R.id.info_title_center_tv);
		listView = (ListView) findViewById(R.id.info_listview);
		emptyView = (LinearLayout) findViewById(R.id.info_list_empty);
		emptyView.setVisibility(View.GONE);

		titleCenterView.setText(meetingTitle);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(new MeetInfoCloseListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the file list on every resume, after the base class has resumed.
		loadInfos();
	}

}
