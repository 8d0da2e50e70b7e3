/*
 * Builds one Retrofit service per music site. Each factory method makes its own OkHttpClient with
 * 30-second connect, read and write timeouts, then a Retrofit instance with a Gson converter and
 * the base URL returned by ApiConfig.api. It returns retrofit.create(serviceClass). Nothing is
 * cached, so every call builds a new client and Retrofit instance, and a caller that wants reuse
 * must keep the returned service. createQqMusicBaseService, createQqMusicService,
 * createXiamiService and createBaiduService add an interceptor that replaces User-Agent with
 * getDeviceInfo(). The other three leave OkHttp's default User-Agent in place.
 */
package com.free.mp3.music.download.lovemusic.downloader.http;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Retrofit services of the music sites.
 */

public class ServiceFactory {

    /**
     * Builds the User-Agent value from the device brand, model and Android version.
     */
    private static String getDeviceInfo() {
        // The fields are read again on every intercepted request and joined with slashes, e.g.
        // brand b, model m and release 9 give b/m/9, which goes into the header unchanged.
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
    }

    /*******************************QQ Service**********************************/
    //qq baseMusic
    public static <S> S createQqMusicBaseService(Class<S> serviceClass) {
        // Each timeout bounds its own phase at 30 seconds (connecting, each read, each write), not
        // the whole call.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Starts null but is always assigned in either the try or the catch before
                        // it is returned.
                        Response originalResponse = null;
                        Request request = null;
                        // The untouched request is kept so the catch can send it again without the
                        // custom header.
                        Request original = chain.request();
                        try {
                            // header() replaces any User-Agent already on the request. Other
                            // headers, such as the referer from @Headers, are copied unchanged,
                            // and method and body are passed through, so only that one header
                            // differs.
                            request = original.newBuilder()
                                    .header("User-Agent", getDeviceInfo())
                                    .method(original.method(), original.body())
                                    .build();
                            originalResponse = chain.proceed(request);
                        } catch (Throwable e) {
                            // Throwable covers both a failure while building the new request and
                            // any failure from proceed, network IOExceptions included. In either
                            // case the original request is sent a second time. If this second
                            // attempt throws, the exception reaches the caller.
                            originalResponse = chain.proceed(original);
                        }
                        return originalResponse;
                    }
                });
        OkHttpClient httpClient = builder.build();
        // serializeNulls only changes how Gson writes objects, so it has no effect when parsing
        // responses to the GET calls declared in OKGOInterface.
        Gson gson = new GsonBuilder().serializeNulls().create();

        // The string given to ApiConfig.api ends with a slash. Retrofit throws
        // IllegalArgumentException for a base URL without a trailing slash, and it needs one to
        // join relative paths.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.api("http://base.music.qq.com/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();
        // create requires serviceClass to be an interface and returns a proxy; no request is made
        // until a returned Call runs.
        return retrofit.create(serviceClass);
    }

    //qq music site
    public static <S> S createQqMusicService(Class<S> serviceClass) {
        // Same client setup as createQqMusicBaseService, but this one uses a default Gson instead
        // of the serializeNulls one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = null;
                        Request request = null;
                        Request original = chain.request();
                         try {
                            request = original.newBuilder()
                                    .header("User-Agent", getDeviceInfo())
                                    .method(original.method(), original.body())
                                    .build();
                            // A request sent through this client carries both the header set here
                            // and any @Headers values from the interface method.
                            originalResponse = chain.proceed(request);
                         } catch (Throwable e) {
                            originalResponse = chain.proceed(original);
                         }

                        return originalResponse;
                    }
                });
        OkHttpClient httpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.api("http://c.y.qq.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }

    /*******************************Xiami Service**********************************/

    //XiaMi Music Site
    public static <S> S createXiamiService(Class<S> serviceClass) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                         Response originalResponse = null;
                        Request request = null;
                        Request original = chain.request();
                         try {
                            request = original.newBuilder()
                                    .header("User-Agent", getDeviceInfo())
                                    .method(original.method(), original.body())
                                    .build();
                            // Same fallback as the other intercepting factories: if this throws,
                            // the request is sent once more without the custom User-Agent.
                            originalResponse = chain.proceed(request);
                         } catch (Throwable e) {
                            originalResponse = chain.proceed(original);
                         }

                        return originalResponse;
                    }
                });

        OkHttpClient httpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.api("http://api.xiami.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }

    /*******************************Baidu Service**********************************/
    //Baidu Music Site
    public static <S> S createBaiduService(Class<S> serviceClass) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                         Response originalResponse = null;
                        Request request = null;
                        Request original = chain.request();

                         try {
                            request = original.newBuilder()
                                    .header("User-Agent", getDeviceInfo())
                                    .method(original.method(), original.body())
                                    .build();
                            originalResponse = chain.proceed(request);
                         } catch (Throwable e) {
                            originalResponse = chain.proceed(original);
                         }
                        return originalResponse;
                    }
                });

        OkHttpClient httpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.api("http://tingapi.ting.baidu.com/v1/restserver/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }


    /*******************************Jamendo Service**********************************/
    public static <S> S createJamendoService(Class<S> serviceClass) {
        // No interceptor here, so requests carry only the annotation headers plus OkHttp's
        // defaults. The client id is supplied per call as a query argument.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.api("https://api.jamendo.com/v3.0/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }


    /*******************************Soundcloud Service**********************************/
    public static <S> S createSoundCloudService(Class<S> serviceClass) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient httpClient = builder.build();
        // Like createJamendoService, this adds no User-Agent interceptor, and the client id also
        // comes from each call's arguments.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.api("http://api.soundcloud.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }


    /*******************************Free Service**********************************/
    //free music site
    public static <S> S createFreeMusicArchiveService(Class<S> serviceClass) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient httpClient = builder.build();
        // Built with serializeNulls as in createQqMusicBaseService, which again only affects
        // writing JSON, not reading responses.
        Gson gson = new GsonBuilder().serializeNulls().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.api("https://freemusicarchive.org/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();
        return retrofit.create(serviceClass);
    }


}
