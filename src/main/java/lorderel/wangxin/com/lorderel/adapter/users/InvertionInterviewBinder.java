/*
 * Turns each InterViewInvertionBean.ListBean into one RecyclerView row through the MultiType
 * ItemViewBinder. onBindViewHolder delegates to setData, which keeps the item and fills four text
 * views. The click listener built in the constructor later reads that kept item and forwards eight
 * of its fields as extras to InterviewInvitationInfoActivity.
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
import lorderel.wangxin.com.lorderel.bean.users.InterViewInvertionBean;
import lorderel.wangxin.com.lorderel.ui.InterviewInvitationInfoActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

public class InvertionInterviewBinder extends ItemViewBinder<InterViewInvertionBean.ListBean, InvertionInterviewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, InterViewInvertionBean.ListBean item) {
  holder.setData(item);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_interview_invitation_list, parent, false);
        return new ViewHolder(root);
    }
   static class ViewHolder extends RecyclerView.ViewHolder{
       private TextView tv_MSCompayName ,tv_MSPosition,tv_MSMoney,tv_MSTime;
       /**
        * Set by setData on every bind and read by the click listener, so a recycled holder opens
        * the item it currently shows.
        */
       InterViewInvertionBean.ListBean postInfoBean;

       public ViewHolder(View itemView) {
           super(itemView);
           this.tv_MSCompayName = (TextView) itemView.findViewById(R.id.tv_MSCompayName);
           this.tv_MSPosition = (TextView) itemView.findViewById(R.id.tv_MSPosition);
           this.tv_MSMoney = (TextView) itemView.findViewById(R.id.tv_MSCompayMoney);
           this.tv_MSTime= (TextView) itemView.findViewById(R.id.tv_MSTime);

           // The extra keys are plain strings, so the receiving activity must read exactly these
           // names.
           itemView.setOnClickListener(v -> {
               Intent intent = new Intent();
               intent.setClass(v.getContext(), InterviewInvitationInfoActivity.class);
               intent.putExtra("ecd200", postInfoBean.ecd200);
               // ecc009 is sent as userTime and is also the value setData hands to TimeCompare for
               // this row.
               intent.putExtra("userTime", postInfoBean.ecc009);
               intent.putExtra("userAddress", postInfoBean.aae006);
               intent.putExtra("userName", postInfoBean.aae004);
               intent.putExtra("userIphone", postInfoBean.aae005);
               intent.putExtra("gps_lat", postInfoBean.gps_lat);
               intent.putExtra("gps_lon", postInfoBean.gps_lon);
               intent.putExtra("aab004", postInfoBean.aab004);
               v.getContext().startActivity(intent);
           });
       }
       void setData(InterViewInvertionBean.ListBean postInfoBean){
           this.postInfoBean = postInfoBean;
           // Visibility is set in both branches because holders are reused; a row once hidden for
           // an empty ecd217 would otherwise stay hidden for later items.
           if (TextUtils.isEmpty(this.postInfoBean.ecd217)){
                tv_MSMoney.setVisibility(View.GONE);
           }else{
               tv_MSMoney.setVisibility(View.VISIBLE);
               tv_MSMoney.setText(this.postInfoBean.ecd217);
           }
           this.tv_MSCompayName.setText(this.postInfoBean.aab004);
           this.tv_MSPosition.setText(this.postInfoBean.aca112);
           // tv_MSTime is not written directly; AppStatusManager.TimeCompare receives ecc009 and
           // the view.
           AppStatusManager.getInstance().TimeCompare(this.postInfoBean.ecc009,tv_MSTime);

       }
   }
}
