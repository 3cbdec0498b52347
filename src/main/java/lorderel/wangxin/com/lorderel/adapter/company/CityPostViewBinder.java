/*
 * Binds CodeNameAndCodeValueBean items as rows showing their code_name. A tap writes 7 into the
 * bound item's code_count and posts that same item on RxBus.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class CityPostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, CityPostViewBinder.ViewHolder> {

  @Override protected void onBindViewHolder(ViewHolder holder, CodeNameAndCodeValueBean item) {
    holder.setData(item);
  }

  @Override protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_position_city, parent, false);
    return new ViewHolder(view);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    /**
     * Replaced on every bind; the click handler reads it, so taps always refer to the currently
     * shown item.
     */
    CodeNameAndCodeValueBean expectPost;

    public ViewHolder(View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.tv_city);

      // Taps within 200 ms of the first are dropped. Setting code_count changes the shared bean
      // itself, so the value stays on the list's item after posting.
      RxView.clicks(itemView).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe(o -> {
          expectPost.code_count=7;
          RxBus.singleton().post(expectPost);
      });
    }

    void setData(CodeNameAndCodeValueBean data) {
      expectPost = data;
      textView.setText(expectPost.code_name);
    }
  }
}
