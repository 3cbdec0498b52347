/*
 * Binds a code-name choice bean to a row that toggles in a multitype RecyclerView list.
 * onCreateViewHolder inflates the shared item_salary_edu_exp_post row and onBindViewHolder passes
 * each bean to setData. A throttled click on the row flips the bean's checked state and posts the
 * bean on the RxBus singleton.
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

public class SalaryPostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, SalaryPostViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, CodeNameAndCodeValueBean codeNameAndCodeValueBean) {
        holder.setData(codeNameAndCodeValueBean);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_salary_edu_exp_post, root, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView ;
        TextView tv_chiose_tip;
        LinearLayout ll_chiose;
        /**
         * Holds the bean from the latest setData call. The click subscriber built in the
         * constructor reads it at click time, so a recycled holder acts on its current bean.
         */
        CodeNameAndCodeValueBean expectPost;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.textView);
            tv_chiose_tip = (TextView)itemView.findViewById(R.id.tv_chiose_tip);
            ll_chiose = (LinearLayout)itemView.findViewById(R.id.ll_chiose);
            // throttleFirst lets only the first click in each 200 ms window through, so a fast
            // double tap toggles the row once.
            RxView.clicks(itemView)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(value -> {

                        // The selected look is computed from the flag before the next line flips
                        // it, so the view and the bean end on the same new value.
                        ll_chiose.setSelected(!expectPost.isChecked());
                        expectPost.setChecked(!expectPost.isChecked());
                        // Every toggle stamps code_count with 1. The sibling binders for this
                        // layout post the same bean type with 5 and 4.
                        expectPost.code_count = 1;
                        RxBus.singleton().post(expectPost);
                        //改变职位选择
                    });
        }

        void setData(CodeNameAndCodeValueBean expectPost){
            this.expectPost = expectPost;
            // Selection is reset from the bean on each bind because the row may have been recycled
            // from another item.
            ll_chiose.setSelected(this.expectPost.isChecked());
            textView.setText(expectPost.code_name);
            tv_chiose_tip.setVisibility(View.GONE);
        }
    }
}
