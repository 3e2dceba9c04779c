/*
 * Builds a Retrofit client for a service interface, with a fresh OkHttpClient on each call,
 * 180-second connect and read timeouts, and lenient Gson conversion. When both username and
 * password are non-empty, their Basic credentials reach every request through
 * AuthenticationInterceptor. Otherwise requests are sent without that interceptor.
 */
package tfl.com.fmbandhan.server

import android.text.TextUtils
import com.google.gson.GsonBuilder
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ServiceGenerator {

    companion object {

        fun <S> createService(serviceClass: Class<S>, baseUrl: String, username: String, password: String): S {
            val httpClient = OkHttpClient.Builder()
            httpClient.connectTimeout(180, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS)
            // Lenient parsing lets Gson accept loosely formed JSON, such as unquoted names,
            // instead of failing.
            val gson = GsonBuilder().setLenient().create()
            // Retrofit requires baseUrl to end with a slash and throws IllegalArgumentException
            // otherwise.
            val builder = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))

            // Basic authentication is only added when both credentials are present
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // Produces "Basic " followed by the Base64 of username:password.
                val authToken = Credentials.basic(username, password)
                val interceptor = AuthenticationInterceptor(authToken)
                if (!httpClient.interceptors().contains(interceptor)) {
                    httpClient.addInterceptor(interceptor)
                }
                builder.client(httpClient.build())
                return builder.build().create(serviceClass)
            } else {
                val retrofit = builder.client(httpClient.build()).build()
                return retrofit.create(serviceClass)
            }
        }
    }

}
