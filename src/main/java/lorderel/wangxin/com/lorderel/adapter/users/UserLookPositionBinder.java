/*
 * Shows each UserLookPositionBean.ListBean as a row and opens PositionInfoActivity with the item's
 * ecd200 when the row is tapped. onCreateViewHolder inflates item_goto_resume_job_list and the
 * constructor looks up its views once. setData stores the item and then shows or hides four
 * optional text views, depending on whether their values are empty. The stored item is what the
 * click listener reads, so each tap follows the latest bind.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.users.UserLookPositionBean;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

/**
 * 求职者查看过的职位
 */
public class UserLookPositionBinder extends ItemViewBinder<UserLookPositionBean.ListBean, UserLookPositionBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, UserLookPositionBean.ListBean item) {
        holder.setData(item);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView; the parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.item_goto_resume_job_list, parent, false);

        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_companyName;
        TextView tv_jobMoney;
        TextView tv_jobName;
        TextView tv_jobXL;
        TextView tv_jobAddress;
        TextView tv_jobTime;
        TextView tv_jobJY;
        /**
         * Filled from eec310, and hidden whenever that value is null or empty.
         */
        TextView tv_collectionTime;
        TextView tv_time;
        TextView tv_jobAll;
        /**
         * Replaced on every bind and read by the click listener at tap time.
         */
        UserLookPositionBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_companyName = (TextView) itemView.findViewById(R.id.tv_companyName);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_jobMoney = (TextView) itemView.findViewById(R.id.tv_jobMoney);
            tv_jobName = (TextView) itemView.findViewById(R.id.tv_jobName);
            tv_collectionTime = (TextView) itemView.findViewById(R.id.tv_collectionTime);
            tv_jobXL = (TextView) itemView.findViewById(R.id.tv_jobXL);
            tv_jobAddress = (TextView) itemView.findViewById(R.id.tv_jobAddress);
            tv_jobJY = (TextView) itemView.findViewById(R.id.tv_jobJY);
            tv_jobTime = (TextView) itemView.findViewById(R.id.tv_jobTime);

            // The listener is set once per holder; since holders are recycled, it must read
            // postInfoBean when tapped rather than capture an item here.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("ecd200",postInfoBean.ecd200);
                intent.setClass(v.getContext(),PositionInfoActivity.class);
                v.getContext().startActivity(intent);
            });
        }

        void setData(UserLookPositionBean.ListBean item) {
            this.postInfoBean = item;

            // Each optional field sets visibility in both branches so that a recycled holder does
            // not keep a view hidden by an earlier item with an empty value.
            if (TextUtils.isEmpty(postInfoBean.aac011)) {
                tv_jobXL.setVisibility(View.GONE);
            } else {
                tv_jobXL.setVisibility(View.VISIBLE);
                tv_jobXL.setText(postInfoBean.aac011);
            }
            if (TextUtils.isEmpty(postInfoBean.eec103)) {
                tv_jobJY.setVisibility(View.GONE);
            } else {
                tv_jobJY.setVisibility(View.VISIBLE);
                tv_jobJY.setText(postInfoBean.eec103);
            }
            // eec310 follows the same show-or-hide rule as the other optional fields, so
            // tv_collectionTime disappears for an empty value.
            if (TextUtils.isEmpty(postInfoBean.eec310)) {
                tv_collectionTime.setVisibility(View.GONE);
            } else {
                tv_collectionTime.setVisibility(View.VISIBLE);
                tv_collectionTime.setText(postInfoBean.eec310);
            }
            if (TextUtils.isEmpty(postInfoBean.ecd217)) {
                tv_jobMoney.setVisibility(View.GONE);
            } else {
                tv_jobMoney.setVisibility(View.VISIBLE);
                tv_jobMoney.setText(postInfoBean.ecd217);
            }
            // aab004 and aaq001 are written without empty checks, so these views are never hidden
            // here.
            tv_companyName.setText(postInfoBean.aab004);
            tv_jobName.setText(postInfoBean.aaq001);
            // tv_jobTime is not written directly; AppStatusManager.TimeCompare receives eec122 and
            // the view.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.eec122,tv_jobTime);

        }
    }
}
