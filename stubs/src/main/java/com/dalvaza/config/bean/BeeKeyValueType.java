// Stand-in for the platform API that loads connectors: an annotation on config bean setters, read at run time.
package com.dalvaza.config.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BeeKeyValueType
{
    String value();
}
