/*
 * Shows each OpinionListBean.ListBean as a row of three text views. On tap it opens
 * OpinionFeedbackWeActivity and passes the whole item as a single extra rather than separate
 * fields. setData stores the item that the click listener later reads.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.OpinionListBean;
import lorderel.wangxin.com.lorderel.ui.OpinionFeedbackWeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

public class OpinionListBinder extends ItemViewBinder<OpinionListBean.ListBean, OpinionListBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, OpinionListBean.ListBean item) {
        holder.setData(item);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.opinion_item_list, parent, false);
        return new ViewHolder(root);
    }
    static class ViewHolder extends  RecyclerView.ViewHolder{
        private TextView tv_work_child, tv_work_count ,tv_style;
        /**
         * Set by each setData call; the click listener sends whatever item it holds when the row
         * is tapped.
         */
        OpinionListBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_work_child = (TextView)itemView.findViewById(R.id.tv_work_child);
            this.tv_work_count = (TextView)itemView.findViewById(R.id.tv_work_count);
            this.tv_style = (TextView)itemView.findViewById(R.id.tv_style);

            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), OpinionFeedbackWeActivity.class);
                // Putting the object itself into the Intent compiles only because ListBean is
                // Serializable or Parcelable.
                intent.putExtra("postInfoBean",postInfoBean);
                v.getContext().startActivity(intent);
            });
        }
        void setData( OpinionListBean.ListBean postInfoBean){
            this.postInfoBean = postInfoBean;
            // eec045 and eec049_name are written without empty checks, so these views are never
            // hidden here.
            this.tv_work_child.setText(this.postInfoBean.eec045);
            this.tv_style.setText(this.postInfoBean.eec049_name);

            // tv_work_count gets no text from this class; TimeCompare receives aae036 and the
            // view.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.aae036,tv_work_count);
        }
    }

}
