/*
 * Binds each JobList to a recycled row, caching the seven TextViews in a ViewHolder stored as the
 * view's tag so findViewById runs only when a row is first inflated. Every field is set as plain
 * text except the publish date, which goes with tv_jobTime to AppStatusManager's TimeCompare. The
 * list is held by reference, so the caller must call notifyDataSetChanged after changing it.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

/**
 * Job rows of a ListView, in the row layout of the collected jobs. Taps are left to the
 * ListView's item click listener.
 */
public class JobInfoListAdapter extends BaseAdapter {

    private List<JobList> list;
    private Context context;

    public JobInfoListAdapter(List<JobList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the root's layout_ attributes are not applied at
            // inflation and the ListView supplies its own layout parameters.
            view = View.inflate(context, R.layout.item_collection_job_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every field is rewritten on each bind because a recycled row still shows the previous
        // job's text.
        JobList job = list.get(position);
        holder.tv_jobName.setText(job.aaq001);
        holder.tv_companyName.setText(job.aab004);
        holder.tv_jobMoney.setText(job.ecd217);
        holder.tv_jobAddress.setText(job.aab301);
        holder.tv_jobXL.setText(job.aac011);
        holder.tv_jobJY.setText(job.eec103);
        // The raw aae036 string and the target view go to TimeCompare; this adapter sets no text
        // on tv_jobTime itself.
        AppStatusManager.getInstance().TimeCompare(job.aae036, holder.tv_jobTime);
        return view;
    }

    /**
     * Built once per inflated row and reused through the view tag.
     */
    static class ViewHolder {
        TextView tv_jobName;
        TextView tv_companyName;
        TextView tv_jobMoney;
        TextView tv_jobAddress;
        TextView tv_jobXL;
        TextView tv_jobJY;
        TextView tv_jobTime;

        ViewHolder(View view) {
            tv_jobName = (TextView) view.findViewById(R.id.tv_jobName);
            tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
            tv_jobMoney = (TextView) view.findViewById(R.id.tv_jobMoney);
            tv_jobAddress = (TextView) view.findViewById(R.id.tv_jobAddress);
            tv_jobXL = (TextView) view.findViewById(R.id.tv_jobXL);
            tv_jobJY = (TextView) view.findViewById(R.id.tv_jobJY);
            tv_jobTime = (TextView) view.findViewById(R.id.tv_jobTime);
        }
    }
}
