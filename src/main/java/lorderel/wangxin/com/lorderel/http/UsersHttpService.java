/*
 * Declares the user-side and shared server calls, such as banner, login code, login, resume
 * notices, job search, articles, mailbox and app info, as a Retrofit interface that MainRetrofit
 * instantiates. Most methods POST a caller-built RequestBody with a JSON Content-Type header and
 * return an Observable of Response<String> for the caller to parse. getBanner posts with no body
 * or header, and getAboutWe is the only GET.
 */
package lorderel.wangxin.com.lorderel.http;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.Response;

import okhttp3.RequestBody;

/**
 * 用户端接口
 */

public interface UsersHttpService {
    /**
     * Holds the same prefix as CompanyHttpService.PROJECT but is declared separately, so changing
     * the server's context path means editing both. As an interface field it is implicitly a
     * static final constant, which the annotation values require.
     */
    String PROJECT = "/wxjy-api";
    /**
     * 首页轮播
     */
    @POST(PROJECT + "/common/index/banner")
    Observable<Response<String>> getBanner();
    /**
     * 验证码
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/verifyCode/getMobileLoginCord")
    Observable<Response<String>> getMobileRegCord(@Body RequestBody body);
    /**
     * 公司信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/company")
    Observable<Response<String>> getCompanyInfo(@Body RequestBody body);
    /**
     * 登陆
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/login/mobile")
    Observable<Response<String>> getMobileLogin(@Body RequestBody body);
    /**
     * 获取简历是否查看信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/whoreadresume/getInfo")
    Observable<Response<String>> getResumeLookInfo(@Body RequestBody body);


    /**
     * 获取信箱列表
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/SecretaryMailList/getSecretaryMailListIphone")
    Observable<Response<String>> getSecretaryMailListIphone(@Body RequestBody body);

    /**
     * 投递简历中的反馈
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/feedback/getInfo")
    Observable<Response<String>> getGoToJianLiInfo(@Body RequestBody body);
    /**
     * 职位收藏信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/jobfavorites/getInfo")
    Observable<Response<String>> getJobCollectionInfo(@Body RequestBody body);
    /**
     * 面试通知
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/interviewnotice/getInfo")
    Observable<Response<String>> getMianShiInvitionInfo(@Body RequestBody body);
    /**
     * 职位搜索
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobSearchAvg")
    Observable<Response<String>> getJobSearchAvg(@Body RequestBody body);
    /**
     * 职位搜索列表
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobSearchList")
    Observable<Response<String>> getSeachJobInfo(@Body RequestBody body);

    /**
     * 查询新闻公告列表
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/article/getList")
    Observable<Response<String>> getInformationSearchList(@Body RequestBody body);
    /**
     * 保存信箱信息(用户保存)
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/saveSecretaryMailIphone")
    Observable<Response<String>> saveSecretaryMailIphone(@Body RequestBody body);

    /**
     * 关于我们
     */
    @GET(PROJECT + "/common/app/info")
    Observable<Response<String>> getAboutWe();
}
