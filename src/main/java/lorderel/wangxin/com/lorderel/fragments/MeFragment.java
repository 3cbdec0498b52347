/*
 * Shows the profile tab with two scroll views, one for job seekers and one for company accounts,
 * chosen from the stored user type. Each onResume calls initNet, which rereads the account from
 * preferences. It then either posts a signed personal-info request answered through handler
 * message 113, or starts CompanyInfoPresenter, whose onLoadResult fills the company header and
 * status code. currentShowing swaps the visible panel, which relies on initNet having set
 * userType. Click handlers first check the saved login flag and then open the matching screen;
 * most company entries are blocked by isStatus while the company is in status
 * AppStatusManager.CompanyStatus1.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.InterviewInvitationActivity;
import lorderel.wangxin.com.lorderel.ui.JobAppcationActivity;
import lorderel.wangxin.com.lorderel.ui.JobCollectionActivity;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.LookPositionActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.PeopleInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.BoothQueryActivity;
import lorderel.wangxin.com.lorderel.ui.company.CollectionResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyFairInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanySearchResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyStyleActivity;
import lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.PositionAdmActivity;
import lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.SettingActivity;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewListActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.fragment_me)
public class MeFragment extends BaseFragment implements CompanyInfoPresenter.View{

	/**
	 * Host activity, set in onViewCreated and, if still null, in currentShowing; all preference
	 * reads go through act.sp.
	 */
	private MainActivity act;
	@ViewInject(R.id.iphone)
	TextView iphone;
	@ViewInject(R.id.sl_me)
	ScrollView sl_me;
	@ViewInject(R.id.sl_company)
	ScrollView sl_company;
	
	@ViewInject(R.id.username)
	TextView username;
	@ViewInject(R.id.companyname)
	TextView companyname;
	@ViewInject(R.id.companycardId)
	TextView companycardId;
	
	@ViewInject(R.id.userHead)
	ImageView userHead;

	@ViewInject(R.id.companyHead)
	ImageView companyHead;

	/**
	 * Filled by initNet; the panel switch in currentShowing depends on it having been set first.
	 */
	private String userType;
	/**
	 * Personal record from message 113; passed on to PeopleInfoActivity and null until that
	 * response arrives.
	 */
	private UserInfo userInfo;
	private String userId;
	private String baseinfoid;
	private CompanyInfoPresenter info = null;
	/**
	 * Starts as an empty bean so ll_companyList can pass a non-null object before company info
	 * loads; onLoadResult replaces it.
	 */
	private MeCompanyInfoBean companyBean = new MeCompanyInfoBean();
	private String cityName;
	/**
	 * Request code for PeopleInfoActivity, checked in onActivityResult to refresh the avatar.
	 */
	public static final int UPDATE_USERINFO_ACTIVITY = 1100;
	private String userImg = null;
	/**
	 * Company status from cd01.eae052; it stays null until onLoadResult runs, which makes isStatus
	 * return false.
	 */
	private String codeType = null;
	/**
	 * Only message 113 is handled, and its obj must be a UserInfo.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 113:
				userInfo = (UserInfo) msg.obj;
				initLayout(userInfo);
				break;

			}
		}

	};

	/**
	 * Shows the personal panel for the user type and the company panel for the company type; any
	 * other value leaves both visibilities as they were.
	 */
	private void initLayout() {
		if (AppStatusManager.loginUserType.equals(userType)) {
			sl_me.setVisibility(View.VISIBLE);
			sl_company.setVisibility(View.GONE);
		}else if (AppStatusManager.loginCompanyType.equals(userType)) {
			sl_me.setVisibility(View.GONE);
			sl_company.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Fills name and phone; a non-empty logo URL is saved synchronously with commit under
	 * sp_save_userHeda and bound to the avatar, so onActivityResult can read it back. An empty URL
	 * leaves the previous image.
	 */
	private void initLayout(UserInfo userInfo){
		username.setText(userInfo.aac003);
		iphone.setText(userInfo.aae005);
		
		if(!TextUtils.isEmpty(userInfo.logo_url)){
			userImg = userInfo.logo_url;
			act.sp.edit().putString(getString(R.string.sp_save_userHeda), userInfo.logo_url).commit();
	        x.image().bind(userHead, userImg);
		}
	}


	/**
	 * Rereads the account on each resume. A personal user with no stored id sends nothing;
	 * otherwise the request body is the JSON of userid and baseinfoid, with an RSA-derived header
	 * and an MD5 signature of that same JSON.
	 */
	private void initNet() {
		userType = act.sp.getString(getString(R.string.sp_save_usertype), "");
		userId = act.sp.getString(getString(R.string.sp_save_userId), "");
		baseinfoid = act.sp.getString(getString(R.string.sp_save_baseinfoid), "");
		if (AppStatusManager.loginUserType.equals(userType)) {
			if (!TextUtils.isEmpty(userId)) {
				Gson gson = new Gson();
				Map<String, Object> parmsMap = new HashMap<String, Object>();
				parmsMap.put("userid", userId);
				parmsMap.put("baseinfoid", baseinfoid);
				
				String json = gson.toJson(parmsMap);
				
				try {
					String head = RSAUtil.getNetHead(json);
					String sign = MD5Util.MD5Encode(json);
					// The response arrives on handler as message 113.
					HttpApi.getPsonterInfo(getActivity(),sign,head, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}else if (AppStatusManager.loginCompanyType.equals(userType)) {
			// Company branch: the result comes back through onLoadResult.
			info = new CompanyInfoPresenter(this);
			info.load(userId, baseinfoid);
		}
		
		
	}
	

	
	
	
	/**
	 * Personal-panel clicks; each one needs the saved login flag, and without it the login screen
	 * opens with isNotLoginOrIsOutLogin set to 1 and nothing else happens.
	 */
	@Event(type = View.OnClickListener.class, value = {R.id.ll_userList, R.id.ll_good_neighor, R.id.ll_job_appcation, R.id.ll_job_collection,
			R.id.ll_my_interview, R.id.ll_pay_record, R.id.ll_phone_service})
	private void onCilck(View view){
		Intent intent  = new Intent();
		if(!act.sp.getBoolean(getString(R.string.sp_save_islogin), false)){
			intent.setClass(act, LoginActivity.class);
			intent.putExtra("isNotLoginOrIsOutLogin",1); //未登录
			startActivity(intent);
			return;
		}
		switch (view.getId()){
			case R.id.ll_userList:
				// userInfo is still null if the info request has not answered; the screen is
				// started for a result so the avatar can be refreshed afterwards.
				intent.putExtra("psonterInfo",userInfo);
				intent.setClass(getActivity(),PeopleInfoActivity.class);
				startActivityForResult(intent,UPDATE_USERINFO_ACTIVITY);
				break;

			case R.id.ll_good_neighor:
				intent.setClass(getActivity(),ResumeAllActivity.class);

				startActivity(intent);
				break;

			case R.id.ll_job_appcation:
				intent.setClass(getActivity(),JobAppcationActivity.class);
				startActivity(intent);
				break;

			case R.id.ll_job_collection:
				intent.setClass(getActivity(),JobCollectionActivity.class);
				startActivity(intent);
				break;

			case R.id.ll_my_interview:
				intent.setClass(getActivity(),InterviewInvitationActivity.class);
				startActivity(intent);
				break;

			case R.id.ll_pay_record:
				intent.setClass(getActivity(),LookPositionActivity.class);
				startActivity(intent);
				break;
		}
	}
	/**
	 * Company-panel clicks; each case only picks the target class and extras, and the single
	 * startActivity at the end launches it.
	 */
	@Event(type = View.OnClickListener.class, value = {R.id.ll_company_1, R.id.ll_company_2,
			R.id.ll_company_3, R.id.ll_company_4, R.id.ll_company_5,
			R.id.ll_company_6,R.id.ll_company_7,R.id.ll_company_8,R.id.ll_company_set,R.id.ll_companyList})
	private void onCompanyCilck(View view){

		Intent intent  = new Intent();
		if(!act.sp.getBoolean(getString(R.string.sp_save_islogin), false)){
			intent.setClass(act, LoginActivity.class);
			intent.putExtra("isNotLoginOrIsOutLogin",1); //未登录
			startActivity(intent);
			return;
		}
		switch (view.getId()){

		// Company details and settings open whatever the status; the numbered entries check
		// isStatus first.
		case R.id.ll_companyList:
			intent.setClass(getActivity(), MeCompanyInfoActivity.class);
			intent.putExtra("bean", companyBean);
			intent.putExtra("type", "0");
			break;


			case R.id.ll_company_set:
				intent.setClass(getActivity(), SettingActivity.class);
			break;

			case R.id.ll_company_1:
				if(isStatus()){ return;}
				intent.setClass(getActivity(), CompanySearchResumeActivity.class);
				break;
			case R.id.ll_company_2:
				if(isStatus()){ return;}
				intent.setClass(getActivity(), PositionAdmActivity.class);

				break;
			case R.id.ll_company_3:
				if(isStatus()){ return;}
				intent.setClass(getActivity(), ReceivedResumeActivity.class);
				break;
			case R.id.ll_company_4:
				if(isStatus()){ return;}
				intent.setClass(getActivity(), CompanyFairInfoActivity.class);
				// ecd001 is read from cd01 of the loaded company record, so these entries rely on
				// onLoadResult having replaced the empty bean.
				intent.putExtra("ecd001", companyBean.cd01.ecd001);
				break;
			case R.id.ll_company_5:
				if(isStatus()){ return;}
				intent.setClass(getActivity(), CollectionResumeActivity.class);
				break;
			case R.id.ll_company_6:
				if(isStatus()){ return;}
				intent.setClass(getActivity(), BoothQueryActivity.class);
				intent.putExtra("ecd001", companyBean.cd01.ecd001);
				break;
			case R.id.ll_company_7:
				if(isStatus()){ return;}
				intent.setClass(getActivity(), YaoInterViewListActivity.class);
				intent.putExtra("ecd001", companyBean.cd01.ecd001);
				break;

			case R.id.ll_company_8:
				if(isStatus()){ return;}
				intent.setClass(getActivity(), CompanyStyleActivity.class);
				break;

			// Any other id launches nothing.
			default:
				return;
		}
		startActivity(intent);
	}

	/**
	 * Blocks the entry and shows the cancel dialog when codeType equals
	 * AppStatusManager.CompanyStatus1.
	 */
	private boolean isStatus() {
		if (AppStatusManager.CompanyStatus1.equals(codeType)) {
			DialogUtils.cancelDialog(act, companyBean);
			return true;
		}
		
		return false;
	}
	
	/**
	 * The first call with act unset only captures the activity and returns without switching
	 * panels; later calls pick the panel from userType.
	 */
	@Override
	public void currentShowing() {
		if (act == null) {
			act = (MainActivity) getActivity();
			return;
		}
		initLayout();

	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		act  =(MainActivity)getActivity();
	}
	/**
	 * After profile editing, reloads the avatar from the URL saved in preferences; resultCode is
	 * not checked.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == UPDATE_USERINFO_ACTIVITY){
			userImg = act.sp.getString(getString(R.string.sp_save_userHeda), "");
			x.image().bind(userHead, userImg);
		}
	}
	/**
	 * Fills the company header, stores ecd001 in preferences with apply, keeps the status code for
	 * isStatus, and binds the logo with headOptions only when a URL is present.
	 */
	@Override
	public void onLoadResult(MeCompanyInfoBean companyBean) {
		this.companyBean = companyBean;
		codeType = this.companyBean.cd01.eae052;
		companyname.setText(this.companyBean.cd01.aab004);
		companycardId.setText(this.companyBean.cd01.aab003);
		act.sp.edit().putString(getString(R.string.sp_save_ecd001), this.companyBean.cd01.ecd001).apply();
		
		String url = this.companyBean.cd01.logo_url;
		if(!TextUtils.isEmpty(url)){
			x.image().bind(companyHead, url, BitmapUtils.headOptions);
		}
		
	}

	@Override
	public void onSaveResult(String tips) {

	}

	@Override
	public void onLoadError(String msg) {

	}

	@Override
	public void onError(String msg) {

	}

	/**
	 * Runs initNet on every return so changes made in other screens show up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initNet();
	}
}
