package com.pelronor.framework;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pelronor.a.f.annotations.EventBinding;
import com.pelronor.a.f.annotations.InjectView;
import com.pelronor.a.f.listeners.ReflectiveListener;
import com.pelronor.framework.log.Logger;

import java.lang.reflect.Field;

/**
 * 注入Activity中标注的组件
 */
public class ViewInjector {

	/**
	 * Fills each field of the activity's own class marked @InjectView (the view whose id resource
	 * has that name) or @EventBinding (the view of viewId), and hands the named event methods of an
	 * @EventBinding to a ReflectiveListener on the activity.
	 */
	public static void inject(Activity activity) {
		// Only fields declared on the activity's own class are injected; inherited ones are not.
		for (Field field : activity.getClass().getDeclaredFields()) {
			InjectView injectView = field.getAnnotation(InjectView.class);
			EventBinding binding = field.getAnnotation(EventBinding.class);
			if (injectView == null && binding == null) {
				continue;
			}
			// EventBinding wins when a field has both annotations. getIdentifier gives 0 for an
			// unknown name.
			int id = binding != null ? binding.viewId() : activity.getResources()
					.getIdentifier(injectView.name(), "id", activity.getPackageName());
			// Views are found only after setContentView has run.
			View view = activity.findViewById(id);
			try {
				field.setAccessible(true);
				// The field is set even when no view is found, to null.
				field.set(activity, view);
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
				// Events are not bound for a field that could not be set.
				continue;
			}
			if (binding != null && view != null) {
				bindEvents(activity, view, binding);
			}
		}
	}

	private static void bindEvents(Activity activity, View view, EventBinding binding) {
		// An empty method name leaves that event unbound. Each event gets its own
		// ReflectiveListener.
		if (!"".equals(binding.clickMethod())) {
			view.setOnClickListener(new ReflectiveListener(activity).setClickMethod(binding.clickMethod()));
		}
		if (!"".equals(binding.longClickMethod())) {
			view.setOnLongClickListener(new ReflectiveListener(activity).setLongClickMethod(binding.longClickMethod()));
		}
		// Item events need the view to be an AdapterView, or the cast throws out of inject.
		if (!"".equals(binding.itemClickMethod())) {
			((AdapterView) view).setOnItemClickListener(new ReflectiveListener(activity).setItemClickMethod(binding.itemClickMethod()));
		}
		if (!"".equals(binding.itemLongClickMethod())) {
			((AdapterView) view).setOnItemLongClickListener(new ReflectiveListener(activity).setItemLongClickMethod(binding.itemLongClickMethod()));
		}
	}
}
