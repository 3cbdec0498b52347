/*
 * Shows each NewListBean.ListBean as a text-only row and opens WebStringActivity with the item's
 * urlX when the row is tapped. setData stores the bound item for the click listener and writes the
 * title, publish date and view count into three text views.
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
import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;

public class NewsAllBinder extends ItemViewBinder<NewListBean.ListBean, NewsAllBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, NewListBean.ListBean item) {
    holder.setData(item);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_information_list, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_content,tv_contentCount,tv_time_list;
        /**
         * Replaced on every bind; the click listener reads it at tap time, so setData must have
         * run before any tap.
         */
        NewListBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            this.tv_contentCount = (TextView) itemView.findViewById(R.id.tv_contentCount);
            this.tv_time_list= (TextView) itemView.findViewById(R.id.tv_time_list);

            this.tv_contentCount = (TextView) itemView.findViewById(R.id.tv_contentCount);
            this.tv_time_list= (TextView) itemView.findViewById(R.id.tv_time_list);

            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                // urlX travels under the key "url", so the receiving screen must read that key.
                intent.putExtra("url",postInfoBean.urlX);
                intent.setClass(v.getContext(), WebStringActivity.class);
                v.getContext().startActivity(intent);

            });
        }
        void setData(NewListBean.ListBean postInfoBean){
            this.postInfoBean = postInfoBean;
            this.tv_content.setText(this.postInfoBean.f_titleX);
            this.tv_time_list.setText(this.postInfoBean.f_publish_dateX);
            // String concatenation accepts f_viewsX whether it is numeric or text, and appends a
            // fixed suffix.
            this.tv_contentCount.setText(this.postInfoBean.f_viewsX+"阅读量");

        }
    }
}
