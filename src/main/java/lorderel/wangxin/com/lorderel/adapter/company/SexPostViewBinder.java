/*
 * Binds a code-name choice bean to a row that toggles, using the same item_salary_edu_exp_post
 * layout as the other choice binders. Each bind stores the bean and restores its selected look. A
 * click passed through a 200 ms throttle flips the bean's checked state, stamps code_count with 5
 * and posts the bean on the RxBus singleton.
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

public class SexPostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, SexPostViewBinder.ViewHolder> {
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
         * Holds the bean from the latest setData call. The click subscriber created once per
         * holder reads this field when the click happens, so it never uses a bean captured
         * earlier.
         */
        CodeNameAndCodeValueBean expectPost;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.textView);
            tv_chiose_tip = (TextView)itemView.findViewById(R.id.tv_chiose_tip);
            ll_chiose = (LinearLayout)itemView.findViewById(R.id.ll_chiose);
            // Only the first click in any 200 ms window passes throttleFirst, so a double tap
            // cannot toggle the row back.
            RxView.clicks(itemView)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(value -> {

                        // This reads isChecked before the following line inverts it, so the view
                        // and the bean both take the inverted value.
                        ll_chiose.setSelected(!expectPost.isChecked());
                        expectPost.setChecked(!expectPost.isChecked());
                        // The value 5 is the only field this binder sets differently from
                        // SalaryPostViewBinder (1) and WorkTypePostViewBinder (4).
                        expectPost.code_count = 5;
                        RxBus.singleton().post(expectPost);
                        //改变职位选择
                    });
        }

        void setData(CodeNameAndCodeValueBean expectPost){
            this.expectPost = expectPost;
            // Selection is restored from the bean on every bind because holders are recycled. The
            // tip is always hidden in this list.
            ll_chiose.setSelected(this.expectPost.isChecked());
            textView.setText(expectPost.code_name);
            tv_chiose_tip.setVisibility(View.GONE);
        }
    }
}
