package lorderel.wangxin.com.lorderel.http;

import b.a.e_2;

import c.c.a_2;
import c.c.f;
import c.c.k;
import c.c.o;
import c.m;

import okhttp3.RequestBody;

/**
 * 用户端接口
 */

public interface UsersHttpService {
    String PROJECT = "/wxjy-api";
    /**
     * 首页轮播
     */
    @o(a = PROJECT + "/common/index/banner")
    e_2<m<String>> getBanner();
    /**
     * 验证码
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/verifyCode/getMobileLoginCord")
    e_2<m<String>> getMobileRegCord(@a_2 RequestBody loadersResponse);
    /**
     * 公司信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/company")
    e_2<m<String>> getCompanyInfo(@a_2 RequestBody loadersResponse);
    /**
     * 登陆
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/login/mobile")
    e_2<m<String>> getMobileLogin(@a_2 RequestBody loadersResponse);
    /**
     * 获取简历是否查看信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/person/whoreadresume/getInfo")
    e_2<m<String>> getResumeLookInfo(@a_2 RequestBody loadersResponse);


    /**
     * 获取信箱列表
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/SecretaryMailList/getSecretaryMailListIphone")
    e_2<m<String>> getSecretaryMailListIphone(@a_2 RequestBody loadersResponse);

    /**
     * 投递简历中的反馈
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/person/feedback/getInfo")
    e_2<m<String>> getGoToJianLiInfo(@a_2 RequestBody loadersResponse);
    /**
     * 职位收藏信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/person/jobfavorites/getInfo")
    e_2<m<String>> getJobCollectionInfo(@a_2 RequestBody loadersResponse);
    /**
     * 面试通知
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/person/interviewnotice/getInfo")
    e_2<m<String>> getMianShiInvitionInfo(@a_2 RequestBody loadersResponse);
    /**
     * 职位搜索
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/jobSearchAvg")
    e_2<m<String>> getJobSearchAvg(@a_2 RequestBody loadersResponse);
    /**
     * 职位搜索列表
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/jobSearchList")
    e_2<m<String>> getSeachJobInfo(@a_2 RequestBody loadersResponse);

    /**
     * 查询新闻公告列表
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/article/getList")
    e_2<m<String>> getInformationSearchList(@a_2 RequestBody loadersResponse);
    /**
     * 保存信箱信息(用户保存)
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/saveSecretaryMailIphone")
    e_2<m<String>> saveSecretaryMailIphone(@a_2 RequestBody body);

    /**
     * 关于我们
     */
    @f(a = PROJECT + "/common/app/info")
    e_2<m<String>> getAboutWe();
}
