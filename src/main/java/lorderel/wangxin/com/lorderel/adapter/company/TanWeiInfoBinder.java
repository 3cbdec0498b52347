/*
 * Binds a job-fair booth list entry to a card with a left maintenance panel and a right
 * apply-or-withdraw panel. Tapping the row opens TanWeiInfoActivity and tapping the left panel
 * opens TanWeiAdmActivity. Tapping the right panel either opens ChangeTanweiActivity or posts the
 * bean on the RxBus singleton, depending on isShow(). setData styles the card in three passes, by
 * finish, then statusflag, then isTimes(), and the later passes overwrite some settings of the
 * earlier ones.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.company.ChangeTanweiActivity;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiAdmActivity;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiInfoActivity;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import android.support.v4.content.ContextCompat;

public class TanWeiInfoBinder extends ItemViewBinder<JobFairInfoBean.ListBean, TanWeiInfoBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, JobFairInfoBean.ListBean postInfoBean) {
        holder.setData(postInfoBean);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_tanwei_info, root, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tanweiName ;
        TextView tv_job_city ;
        TextView tv_count ;
        TextView tv_time ;
        TextView tv_right ;
        TextView tv_left ;
        LinearLayout ll_tanwei_left;
        LinearLayout ll_tanwei_right;
        ImageView iv_left;
        ImageView iv_right;
        FrameLayout fl_out;
        LinearLayout ll_tanwei;

        /**
         * Set by setData. The item click listener made once in the constructor reads it at click
         * time.
         */
        JobFairInfoBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tanweiName = (TextView)itemView.findViewById(R.id.tv_tanweiName);
            tv_job_city = (TextView)itemView.findViewById(R.id.tv_job_city);
            tv_count = (TextView)itemView.findViewById(R.id.tv_count);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_right = (TextView)itemView.findViewById(R.id.tv_right);
            tv_left = (TextView)itemView.findViewById(R.id.tv_left);
            ll_tanwei_left = (LinearLayout)itemView.findViewById(R.id.ll_tanwei_left);
            ll_tanwei_right = (LinearLayout)itemView.findViewById(R.id.ll_tanwei_right);
            iv_left = (ImageView)itemView.findViewById(R.id.iv_left);
            iv_right = (ImageView)itemView.findViewById(R.id.iv_right);
            fl_out = (FrameLayout)itemView.findViewById(R.id.fl_out);
            ll_tanwei = (LinearLayout)itemView.findViewById(R.id.ll_tanwei);

            // This passes "type" as the string "0", while the right panel passes the int 0 under
            // the same key.
            itemView.setOnClickListener( v -> {
                Intent intent = new Intent();
                intent.putExtra("ecd031",postInfoBean.ecd031);
                intent.putExtra("finish",postInfoBean.finish);
                intent.putExtra("statusflag",postInfoBean.statusflag);
                intent.putExtra("isShow",postInfoBean.isShow());
                intent.putExtra("type","0");
                intent.setClass(itemView.getContext(), TanWeiInfoActivity.class);
                itemView.getContext().startActivity(intent);
            });

        }

        void setData(JobFairInfoBean.ListBean postInfoBean){
            this.postInfoBean = postInfoBean;
            // One Intent made per bind is shared by both panel listeners, so extras put by one
            // click stay on it when the other panel is clicked later.
            Intent intent = new Intent();
            tv_tanweiName.setText(this.postInfoBean.acb304);
            tv_job_city.setText(this.postInfoBean.acb30g);

            // A finish of "1" greys and disables both action texts and greys the count. Other
            // values re-enable the texts and recolour the right text and the count. The fl_out
            // visibility set here does not last, because the isTimes() pass below sets it again.
            if ("1".equals(this.postInfoBean.finish)){
                tv_left.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                tv_left.setEnabled(false);
                tv_right.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                tv_right.setEnabled(false);
                fl_out.setVisibility(View.VISIBLE);

                tv_count.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));

            } else {
                // tv_left is only re-enabled here. Its colour is left to the statusflag pass
                // below.
                tv_left.setEnabled(true);
                tv_right.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_shen));
                tv_right.setEnabled(true);
                tv_count.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.orange));
            }
            // This pass always overwrites tv_left's colour. With finish "1" and a statusflag other
            // than "0", the left text ends up blue_shen while still disabled.
            if ("0".equals(this.postInfoBean.statusflag)){
                tv_left.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                iv_left.setImageResource(R.drawable.tanwei_weihu_no);
                ll_tanwei_left.setEnabled(false);
            }
            else {
                tv_left.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_shen));
                iv_right.setImageResource(R.drawable.tanwei_back);
                iv_left.setImageResource(R.drawable.tanwei_weihu);
                ll_tanwei_left.setEnabled(true);
            }

            // The right label is the isShow() text itself, which the right panel's click compares
            // against "申请".
            tv_right.setText(this.postInfoBean.isShow());
            tv_count.setText(this.postInfoBean.leftnum);
            // Joins start and end with a dash, so "A" and "B" give "A - B".
            tv_time.setText(this.postInfoBean.acb30b_a+" - "+this.postInfoBean.acb30e_a);

            ll_tanwei_right.setOnClickListener( v -> {
                // Any other isShow() text takes the RxBus branch, with ischange set to "che".
                if (("申请").equals(this.postInfoBean.isShow())) {
                    intent.setClass(itemView.getContext(), ChangeTanweiActivity.class);
                    intent.putExtra("ecd031", this.postInfoBean.ecd031);
                    intent.putExtra("rest", this.postInfoBean.leftnum);
                    intent.putExtra("total", this.postInfoBean.acb30i);
                    intent.putExtra("type", 0);
                    itemView.getContext().startActivity(intent);
                }else {
                    this.postInfoBean.ischange = "che";
                    RxBus.singleton().post(this.postInfoBean);
                }
            });
            ll_tanwei_left.setOnClickListener( v -> {
                intent.setClass(itemView.getContext(), TanWeiAdmActivity.class);
                intent.putExtra("ecd031",this.postInfoBean.ecd031);
                intent.putExtra("ecd021",this.postInfoBean.ecd021);
                itemView.getContext().startActivity(intent);
            });
            // Last pass. When isTimes() is true it shows fl_out, swaps in the greyed icon that
            // matches the right label, and disables the icons, ll_tanwei and the row. Otherwise it
            // hides fl_out and re-enables them, undoing a disable left over from a recycled row.
            if (this.postInfoBean.isTimes()){
                fl_out.setVisibility(View.VISIBLE);
                if (("申请").equals(this.postInfoBean.isShow())) {
                    iv_right.setImageResource(R.drawable.tanwei_shen_no);
                } else {
                    iv_right.setImageResource(R.drawable.tanwei_back_no);
                }
                iv_left.setImageResource(R.drawable.tanwei_weihu_no);
                tv_left.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                iv_right.setEnabled(false);
                iv_left.setEnabled(false);
                ll_tanwei.setEnabled(false);
                // A disabled itemView does not fire its click listener, so TanWeiInfoActivity
                // cannot be opened from such a row.
                itemView.setEnabled(false);
            }
            else {
                fl_out.setVisibility(View.GONE);
                iv_right.setEnabled(true);
                iv_left.setEnabled(true);
                ll_tanwei.setEnabled(true);
                itemView.setEnabled(true);
            }
        }
    }
}
