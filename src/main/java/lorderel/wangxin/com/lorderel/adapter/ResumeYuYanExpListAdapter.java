/*
 * Shows a list of YuYanExpBean entries in a ListView, in one of two modes chosen by whether `act`
 * is non-null. With `act` set, it inflates item_yuyan_exp and fills three text fields. With `act`
 * null, it works from `yuyan` and item_edu_exp_list, and `dex` decides whether a delete icon
 * shows. Tapping delete stores the row position in `index` and sends a delete request built from
 * the saved user ids. The Handler then drops that row when message 205 arrives, or toasts the
 * message text on 206.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.YuYanExpBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeProjectExpActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

public class ResumeYuYanExpListAdapter extends BaseAdapter {

    /**
     * The caller's list is stored by reference, so the removal done on a 205 reply also shrinks
     * the caller's list.
     */
    private List<YuYanExpBean> json = null;
    private ResumeAllActivity act;
    private ResumeProjectExpActivity yuyan;
    /**
     * Only read in preview mode: 0 hides the delete icon and shows the arrow, and any other value
     * does the reverse.
     */
    private int dex = 0;
    /**
     * Holds just the most recently tapped delete position; the 205 branch of the handler removes
     * whatever row this points to when the reply arrives.
     */
    private int index = 0;

    public interface onItemDeleteListener {

        void onDeleteClick(int i);
    }

    private onItemDeleteListener mOnItemDeleteListener;
    /**
     * In preview mode `yuyan` must be non-null, because getView, initNet and the handler's toasts
     * all dereference it.
     */
    public ResumeYuYanExpListAdapter(List<YuYanExpBean> json, ResumeAllActivity act, ResumeProjectExpActivity yuyan, int dex, ListView lv_edu_exp) {
        this.json = json;
        this.act = act;
        this.yuyan = yuyan;
        this.dex = dex;

    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter, so the
     * adapter must be created on the UI thread for notifyDataSetChanged to run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 205:
                    ToastUtils.getInstans(yuyan).show("删除成功");
                    // The size check keeps a reply from hitting an already emptied list; `index`
                    // itself is not range-checked.
                    if (json != null && json.size()>0){
                        json.remove(index);
                    }
                    notifyDataSetChanged();
                    break;
                case 206:
                    ToastUtils.getInstans(yuyan).show(msg.obj.toString());
                    break;

            }
        }
    };

    /**
     * Serialises user id, base-info id and the row id to one JSON string, then passes both an RSA
     * header and an MD5 digest of that same string to the request. Any exception is printed and
     * swallowed, so no message reaches the handler and the row stays.
     */
    private void initNet(String ids) {
        // Both ids come from the activity's shared preferences and default to empty strings when
        // absent.
        String userId = yuyan.sp.getString(yuyan.getString(R.string.sp_save_userId), "");
        String baseinfoid = yuyan.sp.getString(yuyan.getString(R.string.sp_save_baseinfoid), "");

        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("baseinfoid", baseinfoid);
        map.put("ecc005", ids);
        // This local `json` shadows the list field for the rest of the method.
        String json = HttpApi.gson.toJson(map);

        try {
            String netHead = RSAUtil.getNetHead(json);
            String MD5 = MD5Util.MD5Encode(json);
            HttpApi.delResumeLanguageInfo(yuyan,MD5, netHead, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return json == null ? 0 : json.size();
    }

    @Override
    public Object getItem(int position) {
        return json == null ? null : json.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            //第一次
            BaseActivity defAct = act == null ? yuyan : act;
            // Mode picks the layout: item_yuyan_exp when `act` is set, item_edu_exp_list for
            // preview.
            int layout = act == null ? R.layout.item_edu_exp_list : R.layout.item_yuyan_exp;
            view = View.inflate(defAct, layout, null);
            //产生一个ViewHolder对象
            holder = new ViewHolder(view);
            //将holder对象保存在view中
            view.setTag(holder);
        } else {
            //第二次以后
            //取出保存的值
            holder = (ViewHolder) view.getTag();
        }
        if (act != null) {
            //人才简历
            holder.tv_companyname.setText(json.get(i).acc334_name);
            holder.tv_job_time.setText("" + json.get(i).acc335_name);
            holder.tv_softName.setText(json.get(i).aae013_name);

        } else {
            //预览简历
            holder.tv_companyname.setText(json.get(i).acc334_name);
            holder.tv_job_time.setText("" + json.get(i).acc335_name);
            if (dex == 0) {
                //0：没有删除功能
                holder.iv_del.setVisibility(View.GONE);
                holder.iv_right.setVisibility(View.VISIBLE);
            } else {
                //1：给删除功能
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.iv_right.setVisibility(View.GONE);

            }
            // A fresh listener is set on every bind, so a recycled view always deletes the
            // position it currently shows, not the one it was first inflated for.
            holder.iv_del.setOnClickListener(v -> {
                index = i;
                initNet(""+json.get(i).eec005);
            });

        }



        return view;
    }

    //装载childView
    public class ViewHolder {
        private LinearLayout ll_title;
        private TextView tv_job_time;
        private TextView tv_companyname;
        private TextView tv_softName;
        private ImageView iv_right;

        private ImageView iv_del;

        public ViewHolder(View view) {
            tv_job_time = (TextView) view.findViewById(R.id.tv_edu_time);
            tv_companyname = (TextView) view.findViewById(R.id.tv_edu_school);

            tv_softName = (TextView) view.findViewById(R.id.tv_softName);

            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        }

    }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

}
