/*
 * Renders one company-style entry as a row showing its type, description, date and picture, and
 * wires two taps. Tapping the row opens file_app_path in WebStringActivity, and tapping the delete
 * area posts the item on RxBus. setData stores the item in postInfoBean, and both listeners read
 * that field at click time, so each acts on the item from the latest bind.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.CompanyStyleBean;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class CompangStyleBinder extends ItemViewBinder<CompanyStyleBean.ListBean, CompangStyleBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, CompanyStyleBean.ListBean item) {
        holder.setData(item);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_compang_style, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_styleName;
        TextView tv_styleContext;
        TextView tv_styleTime;
        LinearLayout ll_delStyle;
        ImageView tv_examine;
        FrameLayout fl_out;
        ImageView iv_style;
        CompanyStyleBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_styleName = itemView.findViewById(R.id.tv_styleName);
            tv_styleContext = itemView.findViewById(R.id.tv_styleContext);
            tv_styleTime = itemView.findViewById(R.id.tv_styleTime);
            ll_delStyle = itemView.findViewById(R.id.ll_delStyle);
            tv_examine = itemView.findViewById(R.id.tv_examine);
            fl_out = itemView.findViewById(R.id.fl_out);
            iv_style = itemView.findViewById(R.id.iv_style);
            // Registered once per holder. Only file_app_path is passed as the url, while the
            // picture in the row comes from the separate path field.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("url", postInfoBean.file_app_path);
                intent.setClass(v.getContext(), WebStringActivity.class);
                v.getContext().startActivity(intent);
            });
        }

        void setData(CompanyStyleBean.ListBean item) {
            this.postInfoBean = item;
            tv_styleName.setText(postInfoBean.file_type);
            tv_styleContext.setText(postInfoBean.file_bus_description);
            tv_styleTime.setText(postInfoBean.file_addtime_date);
            String url = postInfoBean.path;
            // An empty path clears the image so a recycled row does not show the previous item's
            // picture.
            if (!TextUtils.isEmpty(postInfoBean.path)) {
                x.image().bind(iv_style, url);
            } else {
                iv_style.setImageDrawable(null);
            }
            // Set anew on every bind, replacing the previous listener. What happens to the posted
            // CompanyStyleBean.ListBean is left to whichever RxBus subscribers receive it.
            ll_delStyle.setOnClickListener(v -> {
                RxBus.singleton().post(postInfoBean);
            });

        }
    }
}
