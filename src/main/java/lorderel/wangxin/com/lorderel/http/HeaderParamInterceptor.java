/*
 * OkHttp interceptor that rebuilds each outgoing request with the two headers, replacing any
 * values already set, then passes it down the chain.
 */
package lorderel.wangxin.com.lorderel.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Marks every request as JSON in and JSON out. */
public class HeaderParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("Accept", "application/json")
                .build());
    }
}
