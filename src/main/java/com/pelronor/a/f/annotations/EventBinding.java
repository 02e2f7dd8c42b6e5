/*
 * Runtime-retained field annotation that pairs a required view id with an InjectView and the names
 * of handler methods for click, long-click, item click and item long-click, each empty by default.
 */
package com.pelronor.a.f.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBinding {
	int viewId();
	
	InjectView view() default @InjectView( name = "" );
	
	String clickMethod() default "";

	String longClickMethod() default "";

	String itemClickMethod() default "";

	String itemLongClickMethod() default "";
}
