/*
 * Forwards Android view and adapter-view events to methods of a target object, chosen by name
 * through reflection. Each setter records the handler name for one event kind and returns this, so
 * calls can be chained after the constructor. When an event fires, the matching private helper
 * looks the name up among the methods declared directly on the target's runtime class, with the
 * exact parameter list that event supplies, and invokes it with the event's arguments. Lookup and
 * invocation failures are passed to Logger.error rather than thrown. For the two long-click
 * events, the handler's return value becomes the boolean the framework receives.
 */
package com.pelronor.a.f.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.pelronor.framework.exception.FrameworkException;
import com.pelronor.framework.log.Logger;

import java.lang.reflect.Method;

/**
 * 自动绑定监听器
 */
public class ReflectiveListener implements
		android.view.View.OnClickListener, android.view.View.OnLongClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Object whose methods receive every event; when it is null no lookup happens, void events do
	 * nothing and long clicks report false.
	 */
	private Object target;
	/**
	 * 点击事件要调用的方法名称
	 */
	private String clickMethod;
	/**
	 * 长按事件要调用的方法名称
	 */
	private String longClickMethod;
	/**
	 * 元素点击事件要调用的方法名称
	 */
	private String itemClickMethod;
	/**
	 * 元素长按事件要调用的方法名称
	 */
	private String itemLongClickMethod;
	/**
	 * 选中要调用的方法名称
	 */
	private String itemSelectedMethod;
	/**
	 * 未选中时要调用的方法名称
	 */
	private String nothingSelectedMethod;


	/**
	 * All handler names start null; getDeclaredMethod throws NullPointerException for a null name,
	 * so an event whose name was never set is only logged.
	 */
	public ReflectiveListener(Object target) {
		this.target = target;
	}

	/**
	 * 使用反射调用方法
	 * 
	 * @param obj
	 *            对象
	 * @param methodName
	 *            方法名称
	 * @param params
	 *            方法参数
	 * @return 方法执行结果
	 */
	private static Object invokeClickMethod(Object obj, String methodName,
			Object... params) {
		// Stays null when the target is null or the call fails; onClick ignores it anyway.
		Object result = null;
		if (obj != null) {
			try {
				// getDeclaredMethod sees only methods declared on the target's own class, not
				// inherited ones, and needs exactly one View parameter, e.g. void onSave(View v);
				// NoSuchMethodException, IllegalAccessException and InvocationTargetException all
				// end in the catch below.
				Method md = obj.getClass().getDeclaredMethod(methodName,
						View.class);
				if (md != null) {
					result = md.invoke(obj, params);
				} else {
					throw new FrameworkException("no such method:" + methodName);
				}
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
		return result;
	}
	
	/**
	 * 使用反射调用方法
	 * 
	 * @param obj
	 *            对象
	 * @param methodName
	 *            方法名称
	 * @param params
	 *            方法参数
	 * @return 方法执行结果
	 */
	private static boolean invokeLongClickMethod(Object obj, String methodName,
			Object... params) {
		// Starts false, so a null target, a failed lookup or a handler that throws all leave the
		// long click unconsumed.
		boolean result = false;
		if (obj != null) {
			try {
				Method md = obj.getClass().getDeclaredMethod(methodName,
						View.class);
				if (md != null) {
					Object tmp_result = md.invoke(obj, params);
					if ( tmp_result != null ) {
						// Boolean.valueOf(String) is true only for "true" in any letter case: a
						// handler returning Boolean.TRUE gives true, a void handler gives null
						// from invoke and keeps false, and any other value gives false.
						result = Boolean.valueOf(tmp_result.toString());
					}
				} else {
					throw new FrameworkException("no such method:" + methodName);
				}
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
		return result;
	}
	/**
	 * 使用反射调用方法
	 * 
	 * @param obj
	 *            对象
	 * @param methodName
	 *            方法名称
	 * @param params
	 *            方法参数
	 * @return 方法执行结果
	 */
	private static Object invokeItemClickMethod(Object obj, String methodName,
			Object... params) {
		Object result = null;
		if (obj != null) {
			try {
				// Item handlers need the signature (AdapterView, View, int, long); position and id
				// arrive boxed as Integer and Long, and Method.invoke unboxes them to match.
				Method md = obj.getClass().getDeclaredMethod(methodName,
						AdapterView.class, View.class, int.class, long.class);
				if (md != null) {
					result = md.invoke(obj, params);
				} else {
					throw new FrameworkException("no such method:" + methodName);
				}
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
		return result;
	}
	
	/**
	 * 使用反射调用方法
	 * 
	 * @param obj
	 *            对象
	 * @param methodName
	 *            方法名称
	 * @param params
	 *            方法参数
	 * @return 方法执行结果
	 */
	private static boolean invokeItemLongClickMethod(Object obj, String methodName,
			Object... params) {
		boolean result = false;
		if (obj != null) {
			try {
				Method md = obj.getClass().getDeclaredMethod(methodName,
						AdapterView.class, View.class, int.class, long.class);
				if (md != null) {
					Object r = md.invoke(obj, params);
					// Applies the same rule as the view long click: a null result is false,
					// otherwise the text of the result must read "true".
					result = Boolean.valueOf(r == null? false : Boolean.valueOf(r.toString())); 
				} else {
					throw new FrameworkException("no such method:" + methodName);
				}
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
		return result;
	}
	
	/**
	 * 使用反射调用方法
	 * 
	 * @param obj
	 *            对象
	 * @param methodName
	 *            方法名称
	 * @param params
	 *            方法参数
	 * @return 方法执行结果
	 */
	private static Object invokeItemSelectedMethod(Object obj, String methodName,
			Object... params) {
		Object result = null;
		if (obj != null) {
			try {
				// Selection handlers use the same four-parameter signature as item click handlers.
				Method md = obj.getClass().getDeclaredMethod(methodName,
						AdapterView.class, View.class, int.class, long.class);
				if (md != null) {
					result = md.invoke(obj, params);
				} else {
					throw new FrameworkException("no such method:" + methodName);
				}
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
		return result;
	}
	
	/**
	 * 使用反射调用方法
	 * 
	 * @param obj
	 *            对象
	 * @param methodName
	 *            方法名称
	 * @param params
	 *            方法参数
	 * @return 方法执行结果
	 */
	private static Object invokeNothingSelectedMethod(Object obj, String methodName,
			Object... params) {
		Object result = null;
		if (obj != null) {
			try {
				// The nothing-selected handler takes only the AdapterView, matching the single
				// argument onNothingSelected passes.
				Method md = obj.getClass().getDeclaredMethod(methodName,
						AdapterView.class);
				if (md != null) {
					result = md.invoke(obj, params);
				} else {
					throw new FrameworkException("no such method:" + methodName);
				}
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
		return result;
	}
	
	/**
	 * 设置点击事件对应要调用的方法名称
	 * @param clickMethod 方法名
	 * @return 当前对象
	 */
	public ReflectiveListener setClickMethod(String clickMethod){
		// Returns this so names can be chained, e.g. new
		// ReflectiveListener(this).setClickMethod("a").setLongClickMethod("b").
		this.clickMethod = clickMethod;
		return this;
	}
	
	/**
	 * 设置长按事件对应要调用的方法名称
	 * @param longClickMethod 方法名
	 * @return 当前对象
	 */
	public ReflectiveListener setLongClickMethod(String longClickMethod){
		this.longClickMethod = longClickMethod;
		return this;
	}
	
	/**
	 * 设置元素点击事件对应要调用的方法名称
	 * @param itemClickMethod 方法名
	 * @return 当前对象
	 */
	public ReflectiveListener setItemClickMethod(String itemClickMethod){
		this.itemClickMethod = itemClickMethod;
		return this;
	}
	
	/**
	 * 设置元素长按事件对应要调用的方法名称
	 * @param itemLongClickMethod 方法名
	 * @return 当前对象
	 */
	public ReflectiveListener setItemLongClickMethod(String itemLongClickMethod){
		this.itemLongClickMethod = itemLongClickMethod;
		return this;
	}
	
	/**
	 * 设置选中后对应要调用的方法名称
	 * @param itemSelectedMethod 方法名
	 * @return 当前对象
	 */
	public ReflectiveListener setItemSelectedMethod(String itemSelectedMethod){
		this.itemSelectedMethod = itemSelectedMethod;
		return this;
	}
	
	/**
	 * 设置未选中时对应要调用的方法名称
	 * @param nothingSelectedMethod 方法名
	 * @return 当前对象
	 */
	public ReflectiveListener setNothingSelectedMethod(String nothingSelectedMethod){
		this.nothingSelectedMethod = nothingSelectedMethod;
		return this;
	}

	@Override
	public void onClick(View v) {
		invokeClickMethod(target, clickMethod, v);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		invokeItemClickMethod(target, itemClickMethod, parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The boolean tells the AdapterView whether the long click was consumed, which decides
		// whether further long-click handling happens.
		return invokeItemLongClickMethod(target, itemLongClickMethod, parent, view, position, id);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		invokeItemSelectedMethod(target, itemSelectedMethod, parent, view, position, id);
	}

	@Override
	public boolean onLongClick(View v) {
		// A false result, including every failure case, leaves the view's long click unconsumed.
		return invokeLongClickMethod(target, longClickMethod, v);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		invokeNothingSelectedMethod(target, nothingSelectedMethod, parent);
	}

}
