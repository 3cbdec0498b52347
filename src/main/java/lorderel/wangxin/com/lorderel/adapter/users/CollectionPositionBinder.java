/*
 * Turns each CollectionPositionBean.ListBean into one RecyclerView row through the MultiType
 * ItemViewBinder contract. onCreateViewHolder inflates item_collection_job_list, and the
 * ViewHolder looks up its text views once. onBindViewHolder then passes each item to setData,
 * which stores it and fills or hides the views. The stored item is shared with the row's click
 * listener, which opens PositionInfoActivity with that item's ecd200, so setData must run before
 * the row can be tapped.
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
import lorderel.wangxin.com.lorderel.bean.users.CollectionPositionBean;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

public class CollectionPositionBinder extends ItemViewBinder<CollectionPositionBean.ListBean, CollectionPositionBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, CollectionPositionBean.ListBean item) {
        holder.setData(item);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView; the parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.item_collection_job_list, parent, false);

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
         * Holds the item last bound to this holder and is replaced on every bind, so a recycled
         * row's click uses the item it currently shows.
         */
        CollectionPositionBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_companyName = (TextView) itemView.findViewById(R.id.tv_companyName);
            this.tv_jobMoney = (TextView) itemView.findViewById(R.id.tv_jobMoney);
            this.tv_jobName = (TextView) itemView.findViewById(R.id.tv_jobName);
            this.tv_jobXL = (TextView) itemView.findViewById(R.id.tv_jobXL);
            this.tv_jobAddress = (TextView) itemView.findViewById(R.id.tv_jobAddress);
            this.tv_jobJY = (TextView) itemView.findViewById(R.id.tv_jobJY);
            this.tv_jobTime = (TextView) itemView.findViewById(R.id.tv_jobTime);

            // The listener is created once per holder rather than once per bind, and it reads
            // postInfoBean only at tap time.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("ecd200",postInfoBean.ecd200);
                intent.setClass(v.getContext(),PositionInfoActivity.class);
                v.getContext().startActivity(intent);
            });
        }

        void setData(CollectionPositionBean.ListBean item) {
            this.postInfoBean = item;
            // Each optional field sets visibility in both branches because holders are recycled:
            // without the VISIBLE branch, a view hidden for an earlier item with an empty value
            // would stay GONE. TextUtils.isEmpty treats null and "" alike.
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
            if (TextUtils.isEmpty(postInfoBean.ecd217)) {
                tv_jobMoney.setVisibility(View.GONE);
            } else {
              tv_jobMoney.setVisibility(View.VISIBLE);
              tv_jobMoney.setText(postInfoBean.ecd217);
            }
            // aab004 and aaq001 are written without an empty check, so these two views are never
            // hidden here.
            tv_companyName.setText(postInfoBean.aab004);
            tv_jobName.setText(postInfoBean.aaq001);
            // The time view's text is not set here; AppStatusManager.TimeCompare receives eec112
            // together with the view.
            AppStatusManager.getInstance().TimeCompare(postInfoBean.eec112,tv_jobTime);

        }
    }
}
