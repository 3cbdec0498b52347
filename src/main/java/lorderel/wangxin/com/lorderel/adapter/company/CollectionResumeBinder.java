/*
 * Renders one received-resume entry as a row in a MultiType RecyclerView list and opens that
 * resume in WebResumeActivity when tapped. onCreateViewHolder inflates item_resume_info_img_list,
 * and the ViewHolder looks up its views once. onBindViewHolder then hands each item to setData,
 * which stores it in postInfoBean and fills the views. The row click listener is registered once
 * in the constructor and reads postInfoBean only when tapped, so it acts on the item from the
 * latest bind.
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
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class CollectionResumeBinder extends ItemViewBinder<ReceivedResumeBean.ListBean, CollectionResumeBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, ReceivedResumeBean.ListBean item) {
        // All per-item work is in the holder, so this binder holds no state of its own.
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
         * Item from the most recent setData. The click listener reads this field when tapped
         * rather than capturing an item, because RecyclerView rebinds the same holder to different
         * items as rows scroll.
         */
        ReceivedResumeBean.ListBean postInfoBean;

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
            // Sends base_url as the url, the whole item, and type "2"; the two search binders send
            // "0" instead. putExtra accepts the ListBean only because it is Parcelable or
            // Serializable.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("url", postInfoBean.base_url);
                intent.putExtra("postInfoBean", postInfoBean);
                intent.putExtra("type", "2");
                intent.setClass(v.getContext(), WebResumeActivity.class);
                v.getContext().startActivity(intent);
            });
        }

        void setData(ReceivedResumeBean.ListBean item) {
            this.postInfoBean = item;
            // Each optional field sets visibility on both branches. Without that, a recycled
            // holder that was hidden for an item with empty eec103 would stay GONE when rebound to
            // an item that has it. TextUtils.isEmpty treats null and "" alike, so either one hides
            // the view.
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
            if (TextUtils.isEmpty(postInfoBean.eec358)) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setVisibility(View.VISIBLE);
                tv_address.setText(postInfoBean.eec358);
            }
            if (TextUtils.isEmpty(postInfoBean.ecd217)) {
                tv_salary.setVisibility(View.GONE);
            } else {
                tv_salary.setVisibility(View.VISIBLE);
                tv_salary.setText(postInfoBean.ecd217);
            }
            // Unlike the four optional fields, position and name are always shown; position gets a
            // fixed label in front of aaq001.
            tv_positionName.setText("应聘职位：" + postInfoBean.aaq001);
            tv_workName.setText(postInfoBean.aac003);
            String url = postInfoBean.file_rel_path;
            // An empty path clears the drawable so a recycled row does not keep the previous
            // applicant's head image; otherwise the path is bound with BitmapUtils.headOptions.
            if (!TextUtils.isEmpty(postInfoBean.file_rel_path)) {
                x.image().bind(iv_userHead, url, BitmapUtils.headOptions);

            } else {
                iv_userHead.setImageDrawable(null);
            }
            // Filling the time text from eec122 is left to AppStatusManager.TimeCompare, which is
            // given the target view directly.
            AppStatusManager.getInstance().TimeCompare(postInfoBean.eec122, tv_resumeTime);

        }
    }
}
