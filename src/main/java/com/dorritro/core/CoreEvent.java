/*
 * Marks a method with a coreClientClass value; RUNTIME retention lets reflection read it while the
 * app runs.
 */
package com.dorritro.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CoreEvent {
    Class<?> coreClientClass();
}
