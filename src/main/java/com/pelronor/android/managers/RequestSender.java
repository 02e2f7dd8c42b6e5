package com.pelronor.android.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pelronor.android.config.DemoMode;
import com.pelronor.android.demo.DemoService;
import com.pelronor.android.demo.JsonMap;
import com.pelronor.android.demo.JsonUtil;
import com.pelronor.callback.TransferCallback;
import com.pelronor.framework.HttpHelper;
import com.pelronor.framework.http.RequestHandle;
import com.pelronor.http.HttpMethod;
import com.pelronor.http.RequestParams;

import java.lang.reflect.Method;

/**
 * 请求发送器
 */
public class RequestSender {
	private Context context;
	private static RequestSender instance;
	/**
	 * Static settings filled in by the constructor; they stay empty or zero until getInstance has
	 * been called once.
	 */
	private static String urlTemplate = "";
	private static long timeoutMillis = 0;
	private static String urlPlaceholder = "";
	
	/**
	 * 初始化 
	 */
	private RequestSender(Context context) {
		String protocol = "http://" , host = "192.168.10.197" , port = "8080" , 
				urlparameter = "/zzb/android/androidAction!?.do";
		// The server is a setting: "host" and "port" in the app's preferences, the literals above
		// being their defaults.
		SharedPreferences settings = context.getSharedPreferences("com.pelronor.xz.mobile.sharedpreferences", Context.MODE_PRIVATE);
		host = settings.getString("host", host);
		port = settings.getString("port", port);
		// The "?" in urlparameter is replaced by the service method name, e.g. method "login"
		// gives ".../androidAction!login.do".
		urlPlaceholder = "?";
		// Read timeout in milliseconds used by callService.
		timeoutMillis = 10000;  
		urlTemplate = protocol + host + ":" + port + urlparameter;
		this.context = context;
	}
	
	/**
	 * 创建请求发送器
	 */
	public static RequestSender getInstance(Context context) {
		if ( instance == null || instance.context != context ) {
			// Another context (a new application) reads the server settings again.
			instance = new RequestSender(context);
		}
		return instance;
		
	}
	
	/**
	 * 发送Service请求
	 * @param serviceName Service名称
	 * @param requestData 请求数据
	 * @param requestListener 请求监听器
	 * @return 返回RequestHandle对象
	 */
	public RequestHandle request(String serviceName, String requestData, TransferCallback requestListener) {
		HttpHelper dh = new HttpHelper();
		return dh.request(serviceName, requestData, requestListener, context);
		
	}
	
	
	/**
	 * 使用Service方法名称sendRequest方式调用
	 * @param methodName Service方法名
	 * @param params 请求参数
	 * @param listener 请求监听器
	 */
	public void callService( final String methodName , final RequestParams params , final TransferCallback listener ) {
		// Needs DemoMode.getInstance(Context) to have run first, otherwise getInstance() returns
		// null.
		if ( DemoMode.getInstance().isDemoMode() ){
			// The callbacks show dialogs, so they run on the main looper, as HttpHelper's do.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
			try {
				listener.onStart();
				// In demo mode the call goes to a public DemoService method with the same name
				// taking RequestParams.
				Method m = DemoService.class.getMethod(methodName, RequestParams.class);
				DemoService ds = new DemoService();
				JsonMap returnValue = (JsonMap) m.invoke(ds, params);
				// The demo result is handed on as one JSON object, the shape of a server reply.
				listener.onResult(JsonUtil.valueToString(returnValue.getMap()));
			} catch (Exception e) {
				// Any reflection or demo failure is reported through onError instead of being
				// thrown.
				listener.onError(e, e.getMessage());
				e.printStackTrace();
			}
			}
			});
		} else {
			HttpHelper dh = new HttpHelper();
			// Connect timeout is fixed at 30 s, while the read timeout comes from timeoutMillis
			// (10 s).
			dh.setConnectTimeout(30000);
			dh.setReadTimeout(timeoutMillis);
			String url = urlTemplate.replace(urlPlaceholder, methodName);
		    dh.send(HttpMethod.POST, url, params, listener,context);
		}
	}

}
