/*
 * Source-retained set of int constants NO_AUTH=0, AUTH_ING=1, AUTH_FAILED=2 and AUTH_SUCCEED=3.
 * Through @IntDef, lint flags any other int passed where this annotation is applied.
 */
package com.belbevo.sc.x.interfaces;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        AuthStatus.NO_AUTH,
        AuthStatus.AUTH_ING,
        AuthStatus.AUTH_FAILED,
        AuthStatus.AUTH_SUCCEED,
})
public @interface AuthStatus {

    int NO_AUTH = 0;
    int AUTH_ING = 1;
    int AUTH_FAILED = 2;
    int AUTH_SUCCEED = 3;
}
