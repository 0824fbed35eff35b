/*
 * Annotation kept at runtime, holding one text value that defaults to empty.
 */
package com.classic.okhttp.gbb.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface ReadText {
    public String text() default "";
}
