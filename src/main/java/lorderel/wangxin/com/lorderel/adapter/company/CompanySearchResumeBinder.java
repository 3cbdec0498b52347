/*
 * Renders one resume search result as a row and opens it in WebResumeActivity with type "0" when
 * tapped. onCreateViewHolder inflates item_resume_info_img_list, and onBindViewHolder passes each
 * item to setData, which keeps it in postInfoBean. The click listener is registered once and reads
 * that field at tap time. Unlike CompanyMainResumeBinder, there is no fragment check, so every tap
 * opens the resume.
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
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class CompanySearchResumeBinder extends ItemViewBinder<CompanySearchResumeBean.ListBean, CompanySearchResumeBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, CompanySearchResumeBean.ListBean item) {
        holder.setData(item);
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
        /**
         * Latest bound item; the constructor's click listener reads it when tapped, so a recycled
         * holder always opens the item it currently shows.
         */
        CompanySearchResumeBean.ListBean postInfoBean;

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
            // Passes base_url, the whole item, and type "0"; the received-resume binder sends "2"
            // for the same activity.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("url", postInfoBean.base_url);
                intent.putExtra("postInfoBean", postInfoBean);
                intent.putExtra("type", "0");
                intent.setClass(v.getContext(), WebResumeActivity.class);
                v.getContext().startActivity(intent);
            });
        }

        void setData(CompanySearchResumeBean.ListBean item) {
            this.postInfoBean = item;
            // Both branches set visibility so rebinding a recycled row restores a view that a
            // previous item with empty eec103 had hidden. Null and "" both count as empty.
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
            // The same show-or-hide rule applies to address (ecc028) and, below, salary (acb21i).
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
            // Position and name are shown unconditionally, with no label prefix on ecc024.
            tv_positionName.setText(postInfoBean.ecc024);
            tv_workName.setText(postInfoBean.aac003);
            String url = postInfoBean.file_rel_path;
            // Clearing the drawable on an empty path stops a recycled row from showing the
            // previous applicant's head image.
            if (!TextUtils.isEmpty(postInfoBean.file_rel_path)) {
                x.image().bind(iv_userHead, url, BitmapUtils.headOptions);

            } else {
                iv_userHead.setImageDrawable(null);
            }
            // Fills tv_resumeTime from ecc063 through AppStatusManager.TimeCompare rather than
            // formatting it here.
            AppStatusManager.getInstance().TimeCompare(postInfoBean.ecc063, tv_resumeTime);

        }
    }
}
