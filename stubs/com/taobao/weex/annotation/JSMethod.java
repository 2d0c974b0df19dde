// Stand-in for weex's JSMethod annotation (bundled in the uni-app runtime, not served): marks a
// module method that JS may call; the host finds it by reflection.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /** Whether the host calls the method on the UI thread. */
    boolean uiThread() default true;
}
