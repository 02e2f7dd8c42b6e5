/*
 * Runtime-retained field annotation with a required name and an optional description that defaults
 * to an empty string.
 */
package com.pelronor.a.f.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	String name();

	String description() default "";
}
