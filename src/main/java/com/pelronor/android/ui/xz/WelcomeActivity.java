/*
 * Splash screen that checks for an app update and for an installed office viewer before moving on
 * to MenuActivity. onCreate schedules a SplashTimerTask about 100 ms ahead on a Timer that
 * onDestroy cancels. requestAppData sends getAppData with a VersionCheckCallback, and
 * handleVersionInfo reads the reply. A version that differs from the running one starts AppUpdater
 * for the app. Otherwise a missing office app is offered from a saved office.apk or downloaded,
 * and an installed one goes straight to the menu. goToMenu closes the progress dialog, opens
 * MenuActivity and finishes.
 */
package com.pelronor.android.ui.xz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelronor.android.base.BaseActivity;
import com.pelronor.android.managers.RequestSender;
import com.pelronor.android.ui.AppUpdater;
import com.pelronor.android.ui.xz.util.AppState;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity{
	private TextView welcomeText;

	Dialog loadingDialog; 

	private Timer timer;
	
	
	@Override
	protected Activity getHostActivity() {
		setContentView(R.layout.welcome);
		loadingDialog=super.createProgressDialog("正在检查更新,请稍候...",R.color.col_black);
		return this;
	}

	@Override
	protected void initViews() {
		welcomeText=(TextView) findViewById(R.id.welcome_tv);
	}


	@Override
	protected void initData() {
	}
	
	
	/**检查版本并自动更新*/
	final void requestAppData(){
		RequestSender.getInstance(appContext).callService("getAppData", null, new VersionCheckCallback(this));
	}
	
	/**解析服务端传回来的版本信息，判断客户端是否需要升级，安装Office客户端*/
	final void handleVersionInfo(JSONObject json){
		try{
			boolean isImportant=false;
			String verNo=json.getString("c0102");
			String url=json.getString("c0103");
			String remark=json.getString("c0104");
			String impVer=json.getString("c0105");
			String officeVer=json.getString("c0106");
			String officeUrl=json.getString("c0107");
			// Any difference from the running version, older or newer, triggers the update. A
			// c0105 of "0" gives a normal update; any other value, such as "1", makes it
			// important.
			if(!(this.getAppVersion().equals(verNo))){
				if(!"0".equals(impVer)) isImportant=true;
				AppUpdater updater=new AppUpdater(this, remark, url,isImportant,"zzb.apk");
				updater.start(null);
			}
			else{
				if(!this.isOfficeInstalled()){
					// The apk is looked for as office.apk directly under downloadDir, so
					// downloadDir must end with a separator.
					File file=new File(AppState.downloadDir+"office.apk");
					if(file.exists()){
						AppState.apkPath="file://"+file.toString();
						showInstallOfficePopup();
					}
					else{
						AppUpdater updater=new AppUpdater(this, "检测到系统未安装office应用，为保证文件的正常阅读请下载安装。", officeUrl,false,"office.apk");
						updater.start(new ApkInstallCallback(this));
					}
				}
				else{
					goToMenu();
				}
			}
		}
		catch(Exception ex){
			// A reply without one of the fields goes on to the menu.
			goToMenu();
		}
	}
	
	/**判断当前手机是否已安装Office*/
	private  boolean isOfficeInstalled(){
		// All package names and labels are concatenated, so the test passes when any package name
		// contains lower-case office and any label contains OFFICE in any case; they need not
		// belong to the same app.
		List<PackageInfo> packageInfos=getApplication().getPackageManager().getInstalledPackages(0);
		String packStr="";
		String appStr="";
		for(PackageInfo p :packageInfos){
			String appName = p.applicationInfo.loadLabel(getPackageManager()).toString(); 
			appStr+=appName;
			packStr+=p.packageName;
		}
		if(packStr.contains("office")){
			if(appStr.toUpperCase().contains("OFFICE")){
				return true;
			}
			else{
				return false;
			}
		}
		return false;
	}
	
	/**显示提示安装Office应用*/
	private void showInstallOfficePopup(){
		View popuView = LayoutInflater.from(appContext).inflate(R.layout.xz_popu_install_office, null);
		WindowManager windowManager=(WindowManager) getSystemService(WINDOW_SERVICE);
		// The popup fills the whole display, is focusable, has a transparent background and is
		// anchored to welcomeText, so the views must be bound first.
		final PopupWindow popupWindow = new PopupWindow(popuView,windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
	    popupWindow.setBackgroundDrawable(dw);
	    popupWindow.showAtLocation(welcomeText,Gravity.CENTER,0,0);
	    popupWindow.update();
	    popupWindow.setOnDismissListener(new WelcomeDismissListener(this));
		// The left button installs and the right one postpones; both listeners also get the popup.
		View installButton=popuView.findViewById(R.id.popu_delete_left);
		View laterButton=popuView.findViewById(R.id.popu_delete_right);
		
		installButton.setOnClickListener(new ApkInstallClickListener(this,popupWindow));
		laterButton.setOnClickListener(new LaterClickListener(this,popupWindow));
		
	}
	
	public void goToMenu(){
		loadingDialog.cancel();
		Intent intent = new Intent(WelcomeActivity.this, MenuActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity result, whatever its codes, continues to the menu.
		goToMenu();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timer=new Timer();
		// Example: the task runs once, at the current time plus 100 ms.
		Date d=new Date(System.currentTimeMillis()+100);
		timer.schedule(new SplashTimerTask(this), d);
	}

	@Override
	protected void onDestroy() {
		// The one-shot splash task needs the Timer's thread no longer.
		timer.cancel();
		super.onDestroy();
	}
}
