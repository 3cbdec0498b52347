/*
 * Declares the company-side server calls as a Retrofit interface, whose instance MainRetrofit
 * creates with its base URL, converter and io scheduler. Each method POSTs a caller-built
 * RequestBody to a path under PROJECT and returns an RxJava Observable of Response<String>. The
 * caller therefore builds the request body and reads the raw string reply itself, and sees the
 * HTTP status through the Response. Most methods fix a JSON Content-Type header, but
 * companyStyleLogo, companyStyleVideo and uploadComInfoLogo do not, so their bodies send their own
 * media type. getTwRecruit and getJobFairInfo post to the same path.
 */
package lorderel.wangxin.com.lorderel.http;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.Response;

import okhttp3.RequestBody;

/**
 *
 * 企业端
 */
public interface CompanyHttpService {

    static final String PROJECT = "/wxjy-api";

    /**
     * 企业的基本信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/index")
    Observable<Response<String>> getCompanyInfo(@Body RequestBody body);
    /**
     * 企业的基本信息提交
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveBaseInfo")
    Observable<Response<String>> saveCompanyInfo(@Body RequestBody body);
    /**
     * 完成注册
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/companyRegister")
    Observable<Response<String>> getCompanyRegister(@Body RequestBody body);
    /**
     * 职位发布
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/save")
    Observable<Response<String>> savePositionInfo(@Body RequestBody body);
    /**
     * 查看子代码
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/codetype/getChildrenByParentId")
    Observable<Response<String>> getChildrenByParentId(@Body RequestBody body);
    /**
     * 查询已发布未审核的职位
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/Select1")
    Observable<Response<String>> getAlreardRelase(@Body RequestBody body);
    /**
     * 查询未发布未审核的职位
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/Select2")
    Observable<Response<String>> getNotRelase(@Body RequestBody body);
    /**
     * 查询预览职位
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/getCd20InfoNew")
    Observable<Response<String>> getPositionInfo(@Body RequestBody body);
    /**
     * 刷新职位
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/rest")
    Observable<Response<String>> getPositionRefresh(@Body RequestBody body);
    /**
     * 职位置顶
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/top")
    Observable<Response<String>> getPositionTop(@Body RequestBody body);
    /**
     * 删除职位
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/del")
    Observable<Response<String>>getPositionDel(@Body RequestBody body);
    /**
     * 发布的职位下线
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/Offline")
    Observable<Response<String>>getPositionOffline(@Body RequestBody body);
    /**
     * 发布的职位上线
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/Release")
    Observable<Response<String>> getPositionRelease(@Body RequestBody body);
    /**
     * 校验企业信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/eae052")
    Observable<Response<String>>getVerificationCompanyInfo(@Body RequestBody body);
    /**
     * 展位预约
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveJobFairApplyNotInfo")
    Observable<Response<String>> saveJobFairApplyNotInfo(@Body RequestBody body);
    /**
     * 获取已经收到的简历
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/queryCe33list")
    Observable<Response<String>> getReceivedResume(@Body RequestBody body);
    /**
     * 获取当前工商代码
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/codetype/getInitCodeValueList")
    Observable<Response<String>> getInitCodeValueList(@Body RequestBody body);
    /**
     * 获取可选展位导览图
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobFairInfo")
    Observable<Response<String>> getTwRecruit(@Body RequestBody body);

    /**
     * 获取展位展会
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/gotoInterview2")
    Observable<Response<String>> getInitInterview2(@Body RequestBody body);

    /**
     * 展位已选
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothMaintain/sel")
    Observable<Response<String>> getTanWeiSel(@Body RequestBody body);

    /**
     * 展位未选
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothMaintain/unSelect")
    Observable<Response<String>> getTanWeiNoSel(@Body RequestBody body);

    /**
     * 展位导航
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothSearchList")
    Observable<Response<String>> getBoothSearchList(@Body RequestBody body);

    /**
     * 展位的取消预约
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothCancel")
    Observable<Response<String>> boothCancel(@Body RequestBody body);

    /**
     * 展位状态的修改
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/addBoothMaintain")
    Observable<Response<String>> addBoothMaintain(@Body RequestBody body);

    /**
     *删除展位状态
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/delBoothMaintain")
    Observable<Response<String>> delBoothMaintain(@Body RequestBody body);

    /**
     * 获取投递过来的简历
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/personApplyList")
    Observable<Response<String>> getDeliveryResume(@Body RequestBody body);
    /**
     * 获取搜索简历信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/queryResumeList")
    Observable<Response<String>> getSearchResumeList(@Body RequestBody body);
    /**
     * 获取招聘会信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobFairInfo")
    Observable<Response<String>> getJobFairInfo(@Body RequestBody body);
    /**
     * 获取我的招聘会列表
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothApplyList")
    Observable<Response<String>> getJobFairList(@Body RequestBody body);
    /**
     * 获取校园招聘会信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobFair/venueUsedInfo")
    Observable<Response<String>> getVenueUsedInfo(@Body RequestBody body);
    /**
     * 获取简历反馈
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/resultFeedbackList")
    Observable<Response<String>> resultFeedbackList(@Body RequestBody body);
    /**
     * 获取反馈表格样式
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/getUploadInfo")
    Observable<Response<String>> getCompanyStyle(@Body RequestBody body);
    /**
     *  保存反馈
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveFeedback")
    Observable<Response<String>> saveFeedback(@Body RequestBody body);
    /**
     *  忽略简历
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveIgnore")
    Observable<Response<String>> saveIgnore(@Body RequestBody body);
    /**
     *  收藏简历
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/collectResume")
    Observable<Response<String>> collectResume(@Body RequestBody body);
    /**
     *  取消收藏
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/cancelCollectResume")
    Observable<Response<String>> cancelCollectResume(@Body RequestBody body);
    /**
     *  取消忽略
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/canceIgnore")
    Observable<Response<String>> canceIgnore(@Body RequestBody body);

    /**
     *  获取收藏简历列表
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/compCollectResumeList")
    Observable<Response<String>> getCollectionResume(@Body RequestBody body);
    /**
     *  获取初始化面试信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/initInterview")
    Observable<Response<String>> getInitInterview(@Body RequestBody body);

    /**
     *  设置密码
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveComPassword")
    Observable<Response<String>> saveComPassword (@Body RequestBody body);
    /**
     *  保存面试信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveInterview")
    Observable<Response<String>> saveInterview(@Body RequestBody body);

    /**
     * 查询通知公告
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/queryNoticeList/")
    Observable<Response<String>> queryGetNoticeList(@Body RequestBody body);

    /**
     * 企业上传图片
     */
    @POST(PROJECT + "/company/uploadInfo/uploadImage")
    Observable<Response<String>> companyStyleLogo(@Body RequestBody body);

    /**
     * 企业上传视频
     */
    @POST(PROJECT + "/company/uploadInfo/uploadVideo")
    Observable<Response<String>> companyStyleVideo(@Body RequestBody body);

    /**
     * 删除企业反馈文件
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/uploadInfo/delete")
    Observable<Response<String>> delCompanyStyle(@Body RequestBody body);

    /**
     * 保存二维码信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/ccard/save")
    Observable<Response<String>> createCardSave(@Body RequestBody body);

    /**
     * 上传企业logo
     */
    @POST(PROJECT + "/company/uploadCompanyLogo")
    Observable<Response<String>> uploadComInfoLogo(@Body RequestBody body);


}
