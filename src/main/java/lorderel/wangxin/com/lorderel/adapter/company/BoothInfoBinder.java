/*
 * Binds JobFairInfoBean.ListBean items into booth rows. setData fills four text fields and shows
 * the `fl_out` overlay with greyed count text when the item's finish flag is "1". Tapping a row
 * starts TanWeiRecruitActivity with the row's ecd031 value.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiRecruitActivity;

public class BoothInfoBinder extends ItemViewBinder<JobFairInfoBean.ListBean, BoothInfoBinder.ViewHolder> {

  @Override protected void onBindViewHolder(ViewHolder holder, JobFairInfoBean.ListBean item) {
    holder.setData(item);
  }

  @Override protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_booth_info, parent, false);
    return new ViewHolder(view);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView tv_tanweiName;
    TextView tv_job_city;
    TextView tv_count;
    TextView tv_time;
    FrameLayout fl_out;

    JobFairInfoBean.ListBean postInfoBean;

    /**
     * The click listener is set once per holder and reads `postInfoBean`, so it always opens the
     * item most recently bound by setData.
     */
    public ViewHolder(final View itemView) {
      super(itemView);
      tv_tanweiName = (TextView) itemView.findViewById(R.id.tv_tanweiName);
      tv_job_city = (TextView) itemView.findViewById(R.id.tv_job_city);
      tv_count = (TextView) itemView.findViewById(R.id.tv_count);
      tv_time = (TextView) itemView.findViewById(R.id.tv_time);
      fl_out = (FrameLayout) itemView.findViewById(R.id.fl_out);
      itemView.setOnClickListener(v -> {
        Intent intent=new Intent();
        // The receiving activity reads the id under the same "ecd031" key.
        intent.putExtra("ecd031", postInfoBean.ecd031);
        intent.setClass(itemView.getContext(), TanWeiRecruitActivity.class);
        itemView.getContext().startActivity(intent);
      });

    }

    void setData(JobFairInfoBean.ListBean data) {
      this.postInfoBean = data;
      tv_tanweiName.setText(postInfoBean.acb304);
      tv_job_city.setText(postInfoBean.acb30g);
      // Only the exact string "1" counts as finished; null or any other value takes the else
      // branch, and the constant-first equals avoids a null dereference.
      if ("1".equals(postInfoBean.finish)){
        //finish
        fl_out.setVisibility(View.VISIBLE);
        tv_count.setTextColor(Color.parseColor("#999999"));

      } else {
        fl_out.setVisibility(View.GONE);
        tv_count.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.orange));
      }
      // The count text is set after either colour branch, so both states show the same value.
      tv_count.setText(postInfoBean.acb320);
      tv_time.setText(postInfoBean.acb30b);
    }
  }
}
