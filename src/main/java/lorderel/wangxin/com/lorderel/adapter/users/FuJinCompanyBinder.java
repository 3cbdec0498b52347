/*
 * Binds nearby companies from the map search into a multitype list; the holder keeps the bound
 * item, and the click listener set once in its constructor reads that field at tap time. A tap
 * starts CompanyJobActivity with the company's ecd001 under the extra key "ecd001", using the
 * clicked view's context.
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
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;
import lorderel.wangxin.com.lorderel.ui.CompanyJobActivity;

/**
 * One nearby company (name, distance, size, nature) in item_fujin_company; a tap opens its
 * positions in CompanyJobActivity.
 */
public class FuJinCompanyBinder extends ItemViewBinder<MapWorkBean.ObjBean.ListBean, FuJinCompanyBinder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_fujin_company, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MapWorkBean.ObjBean.ListBean item) {
        // Stored on every bind because the click listener installed at creation reads holder.item,
        // so a recycled holder opens the company it currently shows.
        holder.item = item;
        holder.tv_companyName.setText(item.aab004);
        holder.tv_companyJuLi.setText(item.distance);
        holder.tv_companyNumber.setText(item.aab024);
        holder.tv_companyProdurt.setText(item.eab025);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_companyName;
        TextView tv_companyJuLi;
        TextView tv_companyNumber;
        TextView tv_companyProdurt;
        /**
         * Null until the first bind; the listener reads it when tapped rather than capturing a
         * value at creation.
         */
        MapWorkBean.ObjBean.ListBean item;

        ViewHolder(View itemView) {
            super(itemView);
            tv_companyName = (TextView) itemView.findViewById(R.id.tv_companyName);
            tv_companyJuLi = (TextView) itemView.findViewById(R.id.tv_companyJuLi);
            tv_companyNumber = (TextView) itemView.findViewById(R.id.tv_companyNumber);
            tv_companyProdurt = (TextView) itemView.findViewById(R.id.tv_companyProdurt);
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), CompanyJobActivity.class);
                intent.putExtra("ecd001", item.ecd001);
                v.getContext().startActivity(intent);
            });
        }
    }
}
