/*
 * Wraps or logs OkHttp responses depending on the type given at construction. Types 0 and 1
 * proceed with the request and, when the response has a body, rebuild the response around a
 * CachedBody carrying that same type. Every other value leaves the response unchanged and logs
 * whether it came from cache or network.
 */
package app.details;


import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CacheInterceptor implements Interceptor {

    public final int type;


    public CacheInterceptor(int type) {
        this.type = type;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Response response;
        switch (this.type) {
            case 0:
                response = chain.proceed(chain.request());
                ResponseBody body = response.body();
                // A response without a body is returned as is, since there is nothing to wrap.
                if (body != null) {
                    Response.Builder builder = response.newBuilder();
                    builder.body(new CachedBody(body, 0));
                    response = builder.build();
                }

                return response;
            case 1:
                response = chain.proceed(chain.request());
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    Response.Builder responseBuilder = response.newBuilder();
                    responseBuilder.body(new CachedBody(responseBody, 1));
                    response = responseBuilder.build();
                }

                return response;
            default:
                response = chain.proceed(chain.request());
                String source;
                // A null networkResponse means OkHttp served it without touching the network, so
                // it is logged as CACHE.
                if (response.networkResponse() == null) {
                    source = "CACHE";
                } else {
                    source = "NETWORK";
                }

                Log.v("CACHE", response.request().url() + " loaded from " + source);
                return response;
        }
    }
}
