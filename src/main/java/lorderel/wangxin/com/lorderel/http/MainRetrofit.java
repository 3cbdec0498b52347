/*
 * Builds one Retrofit instance and from it creates the company and user service interfaces, which
 * package-private getters expose. Every call goes through an OkHttp client carrying
 * HeaderParamInterceptor, uses the GSON converter, and runs on RxJava's io scheduler.
 */
package lorderel.wangxin.com.lorderel.http;

import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * main
 */

public class MainRetrofit {

    //项目连接
    public static final String ENDPOINT = System.getProperty("lorderel.endpoint", "http://203.0.113.4:8088/");

    /**
     * Maps camelCase Java field names to lower-case underscore JSON names, e.g. companyName to
     * company_name, and reads dates with a numeric time-zone suffix.
     */
    public static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();


    final CompanyHttpService company;
    final UsersHttpService users;
    boolean debug = false;

    MainRetrofit(){


        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Added before build(), so it applies to every request sent by both services.
        httpClientBuilder.addInterceptor(new HeaderParamInterceptor());//设置请求头


        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }



        OkHttpClient httpClient = httpClientBuilder.build();

        // createWithScheduler(io) subscribes each call on the io scheduler, so callers need not
        // set subscribeOn themselves. ENDPOINT can be replaced through the lorderel.endpoint
        // system property.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(ENDPOINT))
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(httpClient)
                .build();

        // Both services share this one client and converter setup.
        company = retrofit.create(CompanyHttpService.class);
        users = retrofit.create(UsersHttpService.class);



    }


    CompanyHttpService getCompany() {
        return company;
    }
    UsersHttpService getUsers() {
        return users;
    }



}
