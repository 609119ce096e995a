// Stand-in for GrowingIO's marker annotation (the analytics reporter is not rebuilt).
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Instrumented {
}
