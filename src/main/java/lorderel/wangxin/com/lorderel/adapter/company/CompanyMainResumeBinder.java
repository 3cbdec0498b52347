/*
 * Renders resume search results with the same layout and field mapping as
 * CompanySearchResumeBinder, but can block opening a resume through a MainFragment. The binder is
 * built with the fragment and passes it into every setData call, because the static ViewHolder has
 * no reference to its outer binder. A tap opens WebResumeActivity with base_url, the item and type
 * "0", unless the fragment's isStatus() returns true at that moment.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.fragments.MainFragment;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class CompanyMainResumeBinder extends ItemViewBinder<CompanySearchResumeBean.ListBean, CompanyMainResumeBinder.ViewHolder> {
    /**
     * Set once in the constructor and shared by every holder this binder creates.
     */
    private MainFragment context;
    public CompanyMainResumeBinder(MainFragment context) {
        this.context=context;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CompanySearchResumeBean.ListBean item) {
        // The fragment travels with each bind because onCreateViewHolder builds holders without
        // it.
        holder.setData(item,context);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_resume_info_img_list, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_workName;
        TextView tv_positionName;
        TextView tv_resumeTime;
        TextView tv_workExp;
        TextView tv_schoolType;
        TextView tv_salary;
        TextView tv_address;
        ImageView iv_userHead;
        CompanySearchResumeBean.ListBean postInfoBean;
        /**
         * Copied in on every setData so the click listener can consult it.
         */
        private MainFragment context;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_workName = itemView.findViewById(R.id.tv_workName);
            tv_positionName = itemView.findViewById(R.id.tv_positionName);
            tv_resumeTime = itemView.findViewById(R.id.tv_resumeTime);
            tv_positionName = itemView.findViewById(R.id.tv_positionName);
            tv_workExp = itemView.findViewById(R.id.tv_workExp);
            tv_schoolType = itemView.findViewById(R.id.tv_schoolType);
            tv_salary = itemView.findViewById(R.id.tv_salary);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_userHead = itemView.findViewById(R.id.iv_userHead);
            itemView.setOnClickListener(v -> {
                // Checked on each tap rather than at bind time, so a change in the fragment's
                // status takes effect without rebinding. When it is true, the tap does nothing.
                if (context.isStatus()) return;
                Intent intent = new Intent();
                intent.putExtra("url", postInfoBean.base_url);
                intent.putExtra("postInfoBean", postInfoBean);
                intent.putExtra("type", "0");
                intent.setClass(v.getContext(), WebResumeActivity.class);
                v.getContext().startActivity(intent);
            });
        }

        void setData(CompanySearchResumeBean.ListBean item,MainFragment mainFragment) {
            this.postInfoBean = item;
            this.context=mainFragment;
            // Visibility is set on both branches so that a recycled row hidden for one item is
            // shown again for the next. TextUtils.isEmpty hides the view for both null and "".
            if (TextUtils.isEmpty(postInfoBean.eec103)) {
                tv_workExp.setVisibility(View.GONE);
            } else {
                tv_workExp.setVisibility(View.VISIBLE);
                tv_workExp.setText(postInfoBean.eec103);
            }
            if (TextUtils.isEmpty(postInfoBean.aac011)) {
                tv_schoolType.setVisibility(View.GONE);
            } else {
                tv_schoolType.setVisibility(View.VISIBLE);
                tv_schoolType.setText(postInfoBean.aac011);
            }
            // Address comes from ecc028 and salary from acb21i, whereas the received-resume binder
            // uses eec358 and ecd217. Position text here is ecc024 with no label prefix.
            if (TextUtils.isEmpty(postInfoBean.ecc028)) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setVisibility(View.VISIBLE);
                tv_address.setText(postInfoBean.ecc028);
            }
            if (TextUtils.isEmpty(postInfoBean.acb21i)) {
                tv_salary.setVisibility(View.GONE);
            } else {
                tv_salary.setVisibility(View.VISIBLE);
                tv_salary.setText(postInfoBean.acb21i);
            }
            tv_positionName.setText(postInfoBean.ecc024);
            tv_workName.setText(postInfoBean.aac003);

            String url = postInfoBean.file_rel_path;
            // An empty path clears the drawable so the previous applicant's head image does not
            // linger on a recycled row.
            if (!TextUtils.isEmpty(postInfoBean.file_rel_path)) {
                x.image().bind(iv_userHead, url, BitmapUtils.headOptions);

            } else {
                iv_userHead.setImageDrawable(null);
            }
            // Time text comes from ecc063; the formatting is delegated to
            // AppStatusManager.TimeCompare, which writes into tv_resumeTime.
            AppStatusManager.getInstance().TimeCompare(postInfoBean.ecc063, tv_resumeTime);

        }
    }
}
