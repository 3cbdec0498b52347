/*
 * Shows a grid of service entries, each an icon with a label, and opens a screen for the tapped
 * entry. Once the view exists, onViewCreated caches the host MainActivity. initView then reads the
 * stored user type and id, blanks entry 6 when required, and attaches the adapter and click
 * listener. The adapter reads the two parallel arrays by position and hides a cell's content when
 * its label is empty. Position 6 opens NewsNoticeActivity; any other position opens
 * InformationListActivity with the position as its noteId extra.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.InformationListActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.company.NewsNoticeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.ScreenUtils;

/**
 * 服务
 */
@ContentView(R.layout.fragment_sercive)
public class ServiceFragment extends BaseFragment {

	@ViewInject(R.id.gridView)
	private GridView gridView;

	/**
	 * Parallel to serviceName: the same index describes one entry, and initView may overwrite
	 * index 6 with 0.
	 */
	private int[] serviceImg = new int[] {R.drawable.ic_s1,R.drawable.ic_s2,R.drawable.ic_s3,R.drawable.ic_s4,
			R.drawable.ic_s5,R.drawable.ic_s6,R.drawable.ic_s7} ;

	/**
	 * A label's index is sent as noteId, and index 6 is the notice entry, so the order matters. An
	 * empty label marks a hidden entry. Blanking edits this instance's arrays and nothing here
	 * restores them.
	 */
	private String[] serviceName = new String[] {"政策法规", "新闻信息","创业服务","就业指导","就业创业培训","就业援助","通知公告"};

	private MainActivity act;
	private String userType;
	private String userId;

	private void initView() {
		// The empty default makes a missing key count as a user who has not logged in.
		userType = act.sp.getString(getString(R.string.sp_save_usertype), "");
		userId = act.sp.getString(getString(R.string.sp_save_userId), "");

		// 未登录，或用户类型为 loginUserType 时，不显示通知公告
		if(TextUtils.isEmpty(userId)){
			serviceImg [6] = 0;
			serviceName [6] = "";
		}else if(AppStatusManager.loginUserType.equals(userType)){
			serviceImg [6] = 0;
			serviceName [6] = "";
		}

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				if(i==6){
					intent.setClass(getActivity(), NewsNoticeActivity.class);
				}else {
					// For example, tapping 就业指导 at position 3 sends noteId 3.
					intent.putExtra("noteId", i);
					intent.setClass(getActivity(), InformationListActivity.class);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before initView, which dereferences act; the cast requires the host to be a
		// MainActivity.
		act = ((MainActivity) getActivity());
		initView();
	}

	private BaseAdapter adapter = new BaseAdapter() {

		public int getCount() {
			return serviceName == null ? 0 : serviceName.length;
		}

		public Object getItem(int position) {
			return serviceName[position];
		}

		public long getItemId(int position) {
			return position;
		}

		// A recycled view carries its ViewHolder in its tag, so the findViewById lookups run only
		// on first inflation.
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = View.inflate(act, R.layout.item_service_info_list, null);
				holder = new ViewHolder(view, act);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if (TextUtils.isEmpty(serviceName[position])) {
				holder.ll_news.setVisibility(View.GONE);
			} else {
				holder.ll_news.setVisibility(View.VISIBLE);
			}
			holder.tv_text.setText(serviceName[position]);
			holder.iv_icon.setImageResource(serviceImg [position]);
			return view;
		}
	};

	public static class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_text;
		public LinearLayout ll_news;
		public View rootView;

		public ViewHolder(View rootView,Context context) {
			this.rootView= rootView ;
			this.iv_icon = (ImageView) rootView.findViewById(R.id.iv_serivce);
			this.tv_text = (TextView) rootView.findViewById(R.id.tv_service);
			this.ll_news = (LinearLayout) rootView.findViewById(R.id.ll_news);
			// Cell height is one third of the screen width less 6 px; for example, a 1080 px wide
			// screen gives 354 px.
			rootView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context)/3-6));
		}
	}

	@Override
	public void currentShowing() {
		// Fills act only if onViewCreated has not already done so.
		if(act==null){
			act = ((MainActivity) getActivity());
		}
	}
}
