/*
 * Shows a footer row in a MultiType list whose only content is the text of Footer.value, written
 * into the single TextView tv_info.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.Footer;

public class FooterViewBinder extends ItemViewBinder<Footer, FooterViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(ViewHolder holder, Footer footer) {
        // The holder has no setData, so binding writes straight to its view, and a recycled footer
        // row is overwritten on each bind.
        holder.infoTv.setText(footer.value);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_footer, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView infoTv;

        ViewHolder(View itemView) {
            super(itemView);
            infoTv = itemView.findViewById(R.id.tv_info);
        }
    }
}
