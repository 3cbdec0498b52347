/*
 * Fills a two-field row per recommended job, recycling the inflated view but looking both
 * TextViews up again on each bind since no holder is kept. The list is held by reference, so
 * changes to it show only after notifyDataSetChanged.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;

/**
 * Recommended jobs of the company shown on the map: name and salary. Taps are left to the
 * ListView's item click listener.
 */
public class MapJobListAdapter extends BaseAdapter {

    private List<MapWorkBean.ObjBean.ListBean.RecommendJobListBean> list;
    private Context context;

    public MapJobListAdapter(List<MapWorkBean.ObjBean.ListBean.RecommendJobListBean> list, Context context) {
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
        if (view == null) {
            // Inflated once per row; later binds reuse the view and only reset its two texts.
            view = View.inflate(context, R.layout.item_map_job_list, null);
        }
        // aaq001 goes to the name view and ecd217 to the salary view.
        MapWorkBean.ObjBean.ListBean.RecommendJobListBean job = list.get(position);
        ((TextView) view.findViewById(R.id.tv_jobName)).setText(job.aaq001);
        ((TextView) view.findViewById(R.id.tv_jobMoney)).setText(job.ecd217);
        return view;
    }
}
