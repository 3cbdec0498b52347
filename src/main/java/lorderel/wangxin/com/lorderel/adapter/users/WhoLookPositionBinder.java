/*
 * Binds each viewing company into item_who_look_list: aab004 as the name, eab025 into the address
 * view, and the view time eec112 handed with tv_jobTime to AppStatusManager's TimeCompare. Rows
 * have no click handling here.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.users.WhoLookPositionBean;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

/**
 * 谁看过我的简历: one company that viewed it.
 */
public class WhoLookPositionBinder extends ItemViewBinder<WhoLookPositionBean.ListBean, WhoLookPositionBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder holder, WhoLookPositionBean.ListBean item) {
        holder.tv_companyName.setText(item.aab004);
        holder.tv_jobAddress.setText(item.eab025);
        // TimeCompare gets the raw string and the target view; this binder never sets that view's
        // text itself.
        AppStatusManager.getInstance().TimeCompare(item.eec112, holder.tv_jobTime);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_who_look_list, parent, false));
    }

    /**
     * Looks each of the three views up once per created holder; binds only reset their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_companyName;
        TextView tv_jobAddress;
        TextView tv_jobTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_companyName = (TextView) itemView.findViewById(R.id.tv_companyName);
            tv_jobAddress = (TextView) itemView.findViewById(R.id.tv_jobAddress);
            tv_jobTime = (TextView) itemView.findViewById(R.id.tv_jobTime);
        }
    }
}
