package lorderel.wangxin.com.lorderel.http;

import b.a.i.a_2;

import c.a.a.h;
import c.n;

import com.a.a.d_2;
import com.a.a.f;
import com.a.a.g;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * main
 */

public class MainRetrofit {

    //项目连接
    public static final String ENDPOINT = "http://203.0.113.4:8088/";

    public static final f GSON = new g()
            .a("yyyy-MM-dd'T'HH:mm:ssZ")
            .a(d_2.LOWER_CASE_WITH_UNDERSCORES)
            .a();


    final CompanyHttpService company;
    final UsersHttpService users;
    boolean debug = false;

    MainRetrofit(){


        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new HeaderParamInterceptor());//设置请求头


        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }



        OkHttpClient httpClient = httpClientBuilder.build();

        n retrofit = new n.a_2()
                .a(HttpUrl.parse(ENDPOINT))
                .a(c.b.a.a_2.a(GSON))
                .a(h.a(a_2.b()))
                .a(httpClient)
                .a();

        company = retrofit.a(CompanyHttpService.class);
        users = retrofit.a(UsersHttpService.class);



    }


    CompanyHttpService getCompany() {
        return company;
    }
    UsersHttpService getUsers() {
        return users;
    }



}
