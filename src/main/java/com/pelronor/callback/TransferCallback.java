package com.pelronor.callback;

/**
 * 访问网络传输流程回调<br>
 * 
 * <pre>
 * 1.点击按钮或其他原因开启网络请求,需要界面等待时,使用onStart()开启等待动画<br>
 * 2.网络请求数据,在界面上显示进度时,使用onProgress(long current, long count)<br>
 * 3.已经收到后台返回的数据,通知界面更新时,使用onResult(Object obj)<br>
 * 4.请求出错时,使用onError(Throwable t, String strMsg)弹窗提示用户<br>
 * 
 */
public abstract class TransferCallback {
	/**
	 * No setters exist here, so subclasses always see enabled as true and interval as 1000.
	 */
	private boolean enabled = true;
	private int interval = 1000;

	public abstract void onStart();

	public abstract void onProgress(long current, long count);

	public abstract void onResult(Object obj);

	public abstract void onError(Throwable t, String strMsg);

	public boolean isEnabled() {
		return enabled;
	}

	public int getInterval() {
		return interval;
	}

}
