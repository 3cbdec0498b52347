/*
 * Binds one entry of a TanWeiAdmBean list to a job row whose optional detail fields hide when
 * empty. The isFlag given to the constructor is passed into every bind. It decides the stick
 * button's label and what the two click handlers write into the bean. A tap on stick sets ischange
 * and posts the bean on the RxBus singleton. A tap on ll_pay_change sets isType and hands the bean
 * to the listener registered with setOnItemClickListener.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.TanWeiAdmBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class TanWeiAdmBinder extends ItemViewBinder<TanWeiAdmBean.ListBean, TanWeiAdmBinder.ViewHolder> {
    /**
     * Read at bind time, so a listener set after a row is bound reaches that row only when it is
     * bound again.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Read on every bind, so changing it affects rows as they are next bound, not rows already on
     * screen.
     */
    public boolean isFlag;
    @Override
    protected void onBindViewHolder(ViewHolder holder, TanWeiAdmBean.ListBean postInfoBean) {
        holder.setData(postInfoBean,isFlag,mOnItemClickListener);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_tanwei_adm_post, root, false);
        return new ViewHolder(view);
    }


    public TanWeiAdmBinder(boolean isFlag){
        this.isFlag = isFlag;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jobName;
        TextView tv_jobMoney;
        TextView tv_jobJY;
        TextView tv_jobXL;
        TextView tv_jobType;
        TextView tv_jobAddress;
        TextView tv_jobCount;
        Button stick;
        LinearLayout ll_pay_change;
        TanWeiAdmBean.ListBean postInfoBean;
        boolean isFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_jobName = (TextView)itemView.findViewById(R.id.tv_jobName);
            tv_jobMoney = (TextView)itemView.findViewById(R.id.tv_jobMoney);
            tv_jobJY = (TextView)itemView.findViewById(R.id.tv_jobJY);
            tv_jobXL = (TextView)itemView.findViewById(R.id.tv_jobXL);
            tv_jobType = (TextView)itemView.findViewById(R.id.tv_jobType);
            tv_jobAddress = (TextView)itemView.findViewById(R.id.tv_jobAddress);
            tv_jobCount = (TextView)itemView.findViewById(R.id.tv_jobCount);
            stick = (Button) itemView.findViewById(R.id.stick);
            ll_pay_change = (LinearLayout)itemView.findViewById(R.id.ll_pay_change);
        }

        void setData(TanWeiAdmBean.ListBean postInfoBean,boolean isFlag,final OnRecyclerViewItemClickListener onItemClickListener){
            this. postInfoBean = postInfoBean;
            this.isFlag = isFlag;
            this.isFlag = isFlag;
            // A true flag shows "增加" and a false flag shows "删除". The same flag is written into
            // ischange and isType when the row is clicked.
            stick.setText(isFlag?"增加":"删除");
            // Each optional field takes both branches: it hides on null or empty text and
            // otherwise shows and fills. Both are needed because a recycled row may still carry
            // another item's visibility and text.
            if (TextUtils.isEmpty(this.postInfoBean.acb21i)) tv_jobMoney.setVisibility(View.GONE); else { tv_jobMoney.setVisibility(View.VISIBLE); tv_jobMoney.setText(this.postInfoBean.acb21i); }
            if (TextUtils.isEmpty(this.postInfoBean.eec103_name)) tv_jobJY.setVisibility(View.GONE); else { tv_jobJY.setVisibility(View.VISIBLE); tv_jobJY.setText(this.postInfoBean.eec103_name); }
            if (TextUtils.isEmpty(this.postInfoBean.aac011)) tv_jobXL.setVisibility(View.GONE); else { tv_jobXL.setVisibility(View.VISIBLE); tv_jobXL.setText(this.postInfoBean.aac011); }
            if (TextUtils.isEmpty(this.postInfoBean.ecc06z_name)) tv_jobType.setVisibility(View.GONE); else { tv_jobType.setVisibility(View.VISIBLE); tv_jobType.setText(this.postInfoBean.ecc06z_name); }
            if (TextUtils.isEmpty(this.postInfoBean.aab301)) tv_jobAddress.setVisibility(View.GONE); else { tv_jobAddress.setVisibility(View.VISIBLE); tv_jobAddress.setText(this.postInfoBean.aab301); }
            // A missing head count hides the count; 3 is shown as "3人".
            if (TextUtils.isEmpty(this.postInfoBean.ecc07n)) tv_jobCount.setVisibility(View.GONE); else { tv_jobCount.setVisibility(View.VISIBLE); tv_jobCount.setText(this.postInfoBean.ecc07n+"人"); }
            // The job name has no empty check, so it is always set, even to empty text.
            tv_jobName.setText(this.postInfoBean.aaq001);

            // Both listeners are replaced on every bind. The lambdas capture the isFlag parameter,
            // so a click uses the flag from this bind.
            stick.setOnClickListener(v -> {
                this.postInfoBean.ischange = isFlag;
                RxBus.singleton().post(this.postInfoBean);
            });
            ll_pay_change.setOnClickListener(v -> {
                // A true isFlag stores "no" and a false one stores "yes". The listener is optional
                // and the call is skipped when it is null.
                this.postInfoBean.isType = isFlag?"no":"yes";
                if (onItemClickListener != null) {
                    onItemClickListener.onOnClick(
                            this.postInfoBean
                    );
                }
            });

        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the bean after a tap on ll_pay_change has set its isType.
     */
    public interface OnRecyclerViewItemClickListener{

        void onOnClick(TanWeiAdmBean.ListBean postInfoBean);
    }
}
