/*
 * Declares a custom Dagger scope annotation whose retention is runtime, so it stays readable by
 * reflection.
 */
package com.dormelin.weeye.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface UserScope {
}
