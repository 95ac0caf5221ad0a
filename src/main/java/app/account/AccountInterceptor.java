/*
 * Hands every intercepted call to AccountProviderInterceptor; the Chain is cast to
 * InterceptorChain, so any other Chain type throws ClassCastException.
 */
package app.account;

import app.interceptor.InterceptorChain;

import net.soldenia.core.repository.interceptor.AccountProviderInterceptor;

import app.http.Chain;
import app.http.Interceptor;
import app.http.Response2;

public final class AccountInterceptor implements Interceptor {
    @Override
    public final Response2 intercept(Chain chain) {
        return AccountProviderInterceptor.interceptAccountProvider((InterceptorChain) chain);
    }
}
