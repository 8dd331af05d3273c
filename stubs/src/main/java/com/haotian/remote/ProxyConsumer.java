/* Stand-in for com.haotian.remote (the HSF remote-call framework, served by no registry): written from this project's callers only. */
package com.haotian.remote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ProxyConsumer {
    String beanId();

    String group();

    String version();
}
