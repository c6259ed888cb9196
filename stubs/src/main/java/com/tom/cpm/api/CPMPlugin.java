// Stand-in for CPM's @CPMPlugin: marks a class that CPM gives its API to.
package com.tom.cpm.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CPMPlugin {
}
