/*
 * Stamps every outgoing request with the given Authorization value, a JSON Accept header and a
 * fixed tenantUid, replacing any same-named header, before passing it down the OkHttp chain.
 */
package tfl.com.fmbandhan.server

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthenticationInterceptor(private var authToken: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
                .header("Authorization", authToken)
                .header("Accept", "application/json")
                .header("tenantUid", "SNK")
        val request = builder.build()
        return chain.proceed(request)
    }
}
