/*
 * Renders one selectable code/name option in a multi-choice list and toggles it on tap, in the
 * same way as EduPostViewBinder. setData mirrors the bean's checked flag into ll_chiose's selected
 * state. The throttled click handler flips both the view and the bean, sets code_count to 3, and
 * posts the bean on RxBus.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class ExpPostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, ExpPostViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, CodeNameAndCodeValueBean item) {
        holder.setData(item);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_salary_edu_exp_post, parent, false);
        return new ViewHolder(root);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_chiose_tip;
        LinearLayout ll_chiose;
        CodeNameAndCodeValueBean expectPost;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            tv_chiose_tip = itemView.findViewById(R.id.tv_chiose_tip);
            ll_chiose = itemView.findViewById(R.id.ll_chiose);
            // Only the first click in each 200 ms window passes. Taps at 0 ms and 120 ms give one
            // toggle, and a tap at 300 ms gives a second one.
            RxView.clicks(itemView).throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        // Both statements use the pre-toggle isChecked, so the selected state and
                        // the bean's flag stay in step.
                        ll_chiose.setSelected(!expectPost.isChecked());
                        expectPost.setChecked(!expectPost.isChecked());
                        // EduPostViewBinder posts the same bean type with 2, so this value is what
                        // distinguishes events from this binder on RxBus.
                        expectPost.code_count = 3;
                        RxBus.singleton().post(expectPost);
                    });
        }
        void setData(CodeNameAndCodeValueBean item) {
            this.expectPost = item;
            // The selected state is restored from the bean on every bind, so a recycled row shows
            // the new item's choice rather than the previous one's.
            ll_chiose.setSelected(expectPost.isChecked());
            textView.setText(item.code_name);
            tv_chiose_tip.setVisibility(View.GONE);

        }
    }
}
