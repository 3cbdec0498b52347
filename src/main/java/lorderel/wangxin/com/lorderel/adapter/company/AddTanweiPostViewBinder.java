/*
 * Binds AddTanweiBean.Cd36Bean items into rows that can be picked. setData styles each row from
 * the item's isChecked flag and its isSelected text. A click posts the bound item on RxBus unless
 * the item reports isChiose, in which case only a toast appears.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.graphics.Color;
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
import lorderel.wangxin.com.lorderel.bean.company.AddTanweiBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

public class AddTanweiPostViewBinder extends ItemViewBinder<AddTanweiBean.Cd36Bean, AddTanweiPostViewBinder.ViewHolder> {

  @Override protected void onBindViewHolder(ViewHolder holder, AddTanweiBean.Cd36Bean item) {
    holder.setData(item);
  }

  @Override protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_change_tanwei_post, parent, false);
    return new ViewHolder(view);
  }

  /**
   * The click subscription is made once per holder but reads `expectPost`, which each setData
   * replaces, so a tap acts on whatever item is bound at that moment.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView;
    TextView tv_chiose_tip;
    LinearLayout ll_chiose;

    AddTanweiBean.Cd36Bean expectPost;

    public ViewHolder(View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.textView);
      tv_chiose_tip = (TextView) itemView.findViewById(R.id.textchiose);
      ll_chiose = (LinearLayout) itemView.findViewById(R.id.ll_chiose);

      // throttleFirst passes the first tap and drops further taps within the next 200 ms.
      RxView.clicks(itemView).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe(o -> {
          // Items already flagged by isChiose are rejected with a toast and never posted.
          if (expectPost.isChiose()){
            ToastUtils.getInstans(itemView.getContext()).show("不能选择已选摊位");
            return;
          }
          expectPost.setChecked(expectPost.isChecked());
          RxBus.singleton().post(expectPost);

      });
    }

    /**
     * The tip label starts as the item's isSelected text and is overwritten with "选择" in the
     * checked branch.
     */
    void setData(AddTanweiBean.Cd36Bean data) {
      expectPost = data;
      textView.setText(expectPost.acb320);
      tv_chiose_tip.setText(expectPost.isSelected());
      // A checked row gets a yellow background, and its main text is replaced by a check mark.
      if (expectPost.isChecked()){
        //被选中
          ll_chiose.setBackgroundResource(R.drawable.shape_yellow_record_bg);
          tv_chiose_tip.setText("选择");
          textView.setText("√");
          textView.setTextColor(Color.parseColor("#ffffff"));
          tv_chiose_tip.setTextColor(Color.parseColor("#f39700"));

      }else {
          ll_chiose.setBackgroundResource(R.drawable.shape_hui_line_bg);
          textView.setTextColor(Color.parseColor("#757575"));
          tv_chiose_tip.setTextColor(Color.parseColor("#757575"));
      }
      // Applied after the checked branch, so an item whose isSelected is "已选择" always ends with
      // the blue background. Its tip colour is parsed from isColor, and Color.parseColor throws
      // IllegalArgumentException on a malformed colour string.
      if ("已选择".equals(data.isSelected())){
        ll_chiose.setBackgroundResource(R.drawable.shape_blue_btn_selected);
        tv_chiose_tip.setTextColor(Color.parseColor(expectPost.isColor()));
        textView.setTextColor(Color.parseColor("#ffffff"));
      }

    }
  }
}
