package lorderel.wangxin.com.lorderel.http;

import b.a.e_2;

import c.c.a_2;
import c.c.k;
import c.c.o;
import c.m;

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
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/index")
    e_2<m<String>> getCompanyInfo(@a_2 RequestBody getCompanyInfo);
    /**
     * 企业的基本信息提交
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/saveBaseInfo")
    e_2<m<String>> saveCompanyInfo(@a_2 RequestBody getCompanyInfo);
    /**
     * 完成注册
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/companyRegister")
    e_2<m<String>> getCompanyRegister(@a_2 RequestBody getCompanyInfo);
    /**
     * 职位发布
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/save")
    e_2<m<String>> savePositionInfo(@a_2 RequestBody getCompanyInfo);
    /**
     * 查看子代码
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/codetype/getChildrenByParentId")
    e_2<m<String>> getChildrenByParentId(@a_2 RequestBody getCompanyInfo);
    /**
     * 查询已发布未审核的职位
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/Select1")
    e_2<m<String>> getAlreardRelase(@a_2 RequestBody getCompanyInfo);
    /**
     * 查询未发布未审核的职位
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/Select2")
    e_2<m<String>> getNotRelase(@a_2 RequestBody getCompanyInfo);
    /**
     * 查询预览职位
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/getCd20InfoNew")
    e_2<m<String>> getPositionInfo(@a_2 RequestBody getCompanyInfo);
    /**
     * 刷新职位
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/rest")
    e_2<m<String>> getPositionRefresh(@a_2 RequestBody getCompanyInfo);
    /**
     * 职位置顶
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/top")
    e_2<m<String>> getPositionTop(@a_2 RequestBody getCompanyInfo);
    /**
     * 删除职位
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/del")
    e_2<m<String>>getPositionDel(@a_2 RequestBody getCompanyInfo);
    /**
     * 发布的职位下线
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/Offline")
    e_2<m<String>>getPositionOffline(@a_2 RequestBody getCompanyInfo);
    /**
     * 发布的职位上线
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/postPublish/Release")
    e_2<m<String>> getPositionRelease(@a_2 RequestBody getCompanyInfo);
    /**
     * 校验企业信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/eae052")
    e_2<m<String>>getVerificationCompanyInfo(@a_2 RequestBody getCompanyInfo);
    /**
     * 展位预约
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/saveJobFairApplyNotInfo")
    e_2<m<String>> saveJobFairApplyNotInfo(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取已经收到的简历
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/queryCe33list")
    e_2<m<String>> getReceivedResume(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取当前工商代码
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/codetype/getInitCodeValueList")
    e_2<m<String>> getInitCodeValueList(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取可选展位导览图
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/jobFairInfo")
    e_2<m<String>> getTwRecruit(@a_2 RequestBody getCompanyInfo);

    /**
     * 获取展位展会
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/gotoInterview2")
    e_2<m<String>> getInitInterview2(@a_2 RequestBody getCompanyInfo);

    /**
     * 展位已选
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/boothMaintain/sel")
    e_2<m<String>> getTanWeiSel(@a_2 RequestBody getCompanyInfo);

    /**
     * 展位未选
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/boothMaintain/unSelect")
    e_2<m<String>> getTanWeiNoSel(@a_2 RequestBody getCompanyInfo);

    /**
     * 展位导航
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/boothSearchList")
    e_2<m<String>> getBoothSearchList(@a_2 RequestBody getCompanyInfo);

    /**
     * 展位的取消预约
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/boothCancel")
    e_2<m<String>> boothCancel(@a_2 RequestBody getCompanyInfo);

    /**
     * 展位状态的修改
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/addBoothMaintain")
    e_2<m<String>> addBoothMaintain(@a_2 RequestBody getCompanyInfo);

    /**
     *删除展位状态
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/delBoothMaintain")
    e_2<m<String>> delBoothMaintain(@a_2 RequestBody getCompanyInfo);

    /**
     * 获取投递过来的简历
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/personApplyList")
    e_2<m<String>> getDeliveryResume(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取搜索简历信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/queryResumeList")
    e_2<m<String>> getSearchResumeList(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取招聘会信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/jobFairInfo")
    e_2<m<String>> getJobFairInfo(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取我的招聘会列表
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/boothApplyList")
    e_2<m<String>> getJobFairList(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取校园招聘会信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/common/jobFair/venueUsedInfo")
    e_2<m<String>> getVenueUsedInfo(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取简历反馈
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/resultFeedbackList")
    e_2<m<String>> resultFeedbackList(@a_2 RequestBody getCompanyInfo);
    /**
     * 获取反馈表格样式
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/getUploadInfo")
    e_2<m<String>> getCompanyStyle(@a_2 RequestBody getCompanyInfo);
    /**
     *  保存反馈
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/saveFeedback")
    e_2<m<String>> saveFeedback(@a_2 RequestBody getCompanyInfo);
    /**
     *  忽略简历
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/saveIgnore")
    e_2<m<String>> saveIgnore(@a_2 RequestBody getCompanyInfo);
    /**
     *  收藏简历
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/collectResume")
    e_2<m<String>> collectResume(@a_2 RequestBody getCompanyInfo);
    /**
     *  取消收藏
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/cancelCollectResume")
    e_2<m<String>> cancelCollectResume(@a_2 RequestBody getCompanyInfo);
    /**
     *  取消忽略
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/canceIgnore")
    e_2<m<String>> canceIgnore(@a_2 RequestBody getCompanyInfo);

    /**
     *  获取收藏简历列表
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/compCollectResumeList")
    e_2<m<String>> getCollectionResume(@a_2 RequestBody getCompanyInfo);
    /**
     *  获取初始化面试信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/initInterview")
    e_2<m<String>> getInitInterview(@a_2 RequestBody getCompanyInfo);

    /**
     *  设置密码
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/saveComPassword")
    e_2<m<String>> saveComPassword (@a_2 RequestBody getCompanyInfo);
    /**
     *  保存面试信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/saveInterview")
    e_2<m<String>> saveInterview(@a_2 RequestBody getCompanyInfo);

    /**
     * 查询通知公告
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/queryNoticeList/")
    e_2<m<String>> queryGetNoticeList(@a_2 RequestBody body);

    /**
     * 企业上传图片
     */
    @o(a = PROJECT + "/company/uploadInfo/uploadImage")
    e_2<m<String>> companyStyleLogo(@a_2 RequestBody body);

    /**
     * 企业上传视频
     */
    @o(a = PROJECT + "/company/uploadInfo/uploadVideo")
    e_2<m<String>> companyStyleVideo(@a_2 RequestBody body);

    /**
     * 删除企业反馈文件
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/company/uploadInfo/delete")
    e_2<m<String>> delCompanyStyle(@a_2 RequestBody body);

    /**
     * 保存二维码信息
     */
    @k(a = "Content-Type: application/json")
    @o(a = PROJECT + "/ccard/save")
    e_2<m<String>> createCardSave(@a_2 RequestBody body);

    /**
     * 上传企业logo
     */
    @o(a = PROJECT + "/company/uploadCompanyLogo")
    e_2<m<String>> uploadComInfoLogo(@a_2 RequestBody body);


}
