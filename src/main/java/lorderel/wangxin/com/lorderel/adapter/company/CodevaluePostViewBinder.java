/*
 * Binds CodeNameAndCodeValueBean items as rows that can be picked. On bind, the checked state is
 * derived from the item's `selected` string and mirrored onto `ll_chiose`. On tap, the `selected`
 * string is rewritten from the checked state, and the item is posted on RxBus.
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

public class CodevaluePostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, CodevaluePostViewBinder.ViewHolder> {

  @Override protected void onBindViewHolder(ViewHolder holder, CodeNameAndCodeValueBean item) {
    holder.setData(item);
  }

  @Override protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_salary_edu_exp_post, parent, false);
    return new ViewHolder(view);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView;
    TextView tv_chiose_tip;
    LinearLayout ll_chiose;

    CodeNameAndCodeValueBean expectPost;

    public ViewHolder(final View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.textView);
      tv_chiose_tip = (TextView) itemView.findViewById(R.id.tv_chiose_tip);
      ll_chiose = (LinearLayout) itemView.findViewById(R.id.ll_chiose);

      // The checked flag passes through ll_chiose unchanged, and `selected` is then set to "0"
      // when checked and "1" when not. For example, an item bound with selected "1" is checked, so
      // a tap posts it with selected "0" while isChecked stays true.
      RxView.clicks(itemView).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe(o -> {
          ll_chiose.setSelected(expectPost.isChecked());
          expectPost.setChecked(ll_chiose.isSelected());
          expectPost.selected = expectPost.isChecked() ? "0" : "1";
          RxBus.singleton().post(expectPost);
      });
    }

    void setData(CodeNameAndCodeValueBean data) {
      this.expectPost = data;
      // Only the exact string "1" marks an item checked; `selected` must be non-null here, or
      // equals throws a NullPointerException.
      expectPost.setChecked(expectPost.selected.equals("1") ? true : false);
      ll_chiose.setSelected(expectPost.isChecked());
      textView.setText(expectPost.code_name);
      // The tip is hidden on every bind, so this layout never shows it.
      tv_chiose_tip.setVisibility(View.GONE);

    }
  }
}
