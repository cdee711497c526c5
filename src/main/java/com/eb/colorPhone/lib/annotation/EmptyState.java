/*
 * Integer constants naming empty-state kinds; source-only retention keeps the annotation out of
 * class files.
 */
package com.eb.colorPhone.lib.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EmptyState {

    int NORMAL = 0;
    int EMPTY_ARTICLE = 1;
    int EMPTY_CODE = 2;
    int EMPTY_SEARCH = 3;
    int EMPTY_COLLECT = 4;
}
