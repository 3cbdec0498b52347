/*
 * Binds positions for PositionAdmActivity's multitype list and routes every action button back to
 * that activity. Which buttons show depends on the activity's released flag, read at bind time, so
 * one binder serves both the released and the unreleased lists; after the flag changes the list
 * must be rebound for the buttons to follow. onAction receives the clicked view's id, so the
 * activity tells the actions apart by the ids tv_top, tv_refresh, tv_offline, tv_release and
 * tv_del.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.PositionAdmBean;
import lorderel.wangxin.com.lorderel.ui.company.PositionAdmActivity;

/**
 * One position of PositionAdmActivity: a released one offers top, refresh, offline and delete, one
 * not released offers release and delete. A tap hands the button id and ecd200 to the activity.
 */
public class PositionAdmBinder extends ItemViewBinder<PositionAdmBean.ListBean, PositionAdmBinder.ViewHolder> {
    /**
     * Kept as the concrete activity, not a plain Context, because binding reads its released field
     * and clicks call its onAction.
     */
    private final PositionAdmActivity context;

    public PositionAdmBinder(PositionAdmActivity context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, PositionAdmBean.ListBean item) {
        holder.tv_jobName.setText(item.aaq001);
        holder.tv_jobMoney.setText(item.ecd217);
        holder.tv_jobAddress.setText(item.aab301);
        holder.tv_jobXL.setText(item.aac011);
        holder.tv_jobJY.setText(item.eec103);
        // The count gets the suffix 人 appended, so "3" shows as "3人".
        holder.tv_jobCount.setText(item.ecc07n + "人");
        holder.tv_jobTime.setText(item.aae036);
        // One visibility value shared by the three buttons of a released position; release takes
        // the opposite value, and delete's visibility is left as the layout sets it, so it shows
        // in both states.
        int released = context.released ? View.VISIBLE : View.GONE;
        holder.tv_top.setVisibility(released);
        holder.tv_refresh.setVisibility(released);
        holder.tv_offline.setVisibility(released);
        holder.tv_release.setVisibility(context.released ? View.GONE : View.VISIBLE);
        // Listeners are reassigned on every bind so a recycled holder sends the ecd200 of the item
        // it now shows, together with the id of the tapped button.
        for (TextView button : new TextView[]{holder.tv_top, holder.tv_refresh, holder.tv_offline, holder.tv_release, holder.tv_del}) {
            button.setOnClickListener(v -> context.onAction(v.getId(), item.ecd200));
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_position_adm, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jobName, tv_jobMoney, tv_jobAddress, tv_jobXL, tv_jobJY, tv_jobCount, tv_jobTime;
        TextView tv_top, tv_refresh, tv_offline, tv_release, tv_del;

        ViewHolder(View itemView) {
            super(itemView);
            tv_jobName = itemView.findViewById(R.id.tv_jobName);
            tv_jobMoney = itemView.findViewById(R.id.tv_jobMoney);
            tv_jobAddress = itemView.findViewById(R.id.tv_jobAddress);
            tv_jobXL = itemView.findViewById(R.id.tv_jobXL);
            tv_jobJY = itemView.findViewById(R.id.tv_jobJY);
            tv_jobCount = itemView.findViewById(R.id.tv_jobCount);
            tv_jobTime = itemView.findViewById(R.id.tv_jobTime);
            tv_top = itemView.findViewById(R.id.tv_top);
            tv_refresh = itemView.findViewById(R.id.tv_refresh);
            tv_offline = itemView.findViewById(R.id.tv_offline);
            tv_release = itemView.findViewById(R.id.tv_release);
            tv_del = itemView.findViewById(R.id.tv_del);
        }
    }
}
