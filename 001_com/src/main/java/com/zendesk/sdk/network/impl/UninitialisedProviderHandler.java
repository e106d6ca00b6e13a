package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * <p>Handler to intercept target methods on provider APIs when Zendesk has not been initialised.
 * </p>
 *
 * <p>Checks for methods which include a {@code #ZendeskCallback} parameter and passes back an
 * {@code #ErrorResponse} indicating the object in use has not been initialised.</p>
 *
 * <p>Other methods will be treated as no operations.</p>
 */
final class UninitialisedProviderHandler implements InvocationHandler {

    private Class apiClass;

    UninitialisedProviderHandler(Class apiClass) {
        this.apiClass = apiClass;
    }

    /**
     * Every call on the proxy logs and returns null. Only the first ZendeskCallback argument, if
     * there is one, is sent the error.
     */
    @Override
    public final Object invoke(final Object proxy,
                               final Method method,
                               final Object[] args) throws Throwable {

        ZendeskCallback callback = null;
        // Args is null when the proxied method takes no parameters.
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof ZendeskCallback) {
                    callback = (ZendeskCallback) arg;
                    break;
                }
            }
        }

        final String className = apiClass.getSimpleName();
        final String message = String.format(
                Locale.US,
                "Zendesk not initialised! You tried to call: %s#%s(...)",
                className,
                method.getName());

        // This is logged whether or not a callback was found, so calls with no callback still
        // leave a trace.
        Logger.d(className,message);
        if (callback != null) {
           callback.onError(new ErrorResponseAdapter(message));
        }

        return null;
    }
}
