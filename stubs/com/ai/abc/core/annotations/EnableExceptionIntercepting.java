// Stand-in for the platform annotation EnableExceptionIntercepting: a plain marker; the platform's
// interceptor is not rebuilt, so the exception reaches the caller.
package com.ai.abc.core.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EnableExceptionIntercepting {
}
