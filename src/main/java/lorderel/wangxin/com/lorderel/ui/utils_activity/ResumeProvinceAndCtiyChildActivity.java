/*
 * Lets the user check districts of one city into the picks passed in by the caller, then hands the
 * updated picks back. onPick adds or removes the tapped district in both code_value and code_name
 * and updates count, the picks across all cities, and newCount, the change made on this screen.
 * isPicked reads code_value alone to decide the check marks, and notifyDataSetChanged rebinds them
 * after each tap. Back, from the title or the device, ends through onBackPressed.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.ProvinceAndCityBean;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * Districts of one city (index 0 is the city itself): checks them into the ",code" / ",name" lists,
 * at most countNum picks in all, and always returns code_name, code_value, count and newCount.
 */
@ContentView(R.layout.activity_citylist)
public class ResumeProvinceAndCtiyChildActivity extends BaseActivity {
    @ViewInject(R.id.listview_city)
    ListView listview_city;

    /**
     * Must be non-empty, because the title reads its first entry.
     */
    private List<ProvinceAndCityBean.ObjBean.ChildredBeanX.ChildredBean> childList;
    private String code_name;
    private String code_value;
    /**
     * Total picks held, starting from the caller's count and capped by countNum.
     */
    private int count;
    private int countNum;
    /**
     * Net change in picks made here; it goes negative when this screen only removes picks the
     * caller passed in.
     */
    private int newCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        childList = (List<ProvinceAndCityBean.ObjBean.ChildredBeanX.ChildredBean>) intent.getSerializableExtra("childList");
        // Null extras become empty strings, so the ",item" appends and removals work from the
        // first tap.
        code_name = intent.getStringExtra("code_name") == null ? "" : intent.getStringExtra("code_name");
        code_value = intent.getStringExtra("code_value") == null ? "" : intent.getStringExtra("code_value");
        count = intent.getIntExtra("count", 0);
        countNum = intent.getIntExtra("countNum", 0);

        titleLeftivUser.setVisibility(View.GONE);
        // Routing the title's back button through onBackPressed makes it return the result too.
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(childList.get(0).code_name);
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);

        listview_city.setAdapter(adapter);
        listview_city.setOnItemClickListener((parent, view, position, id) -> onPick(childList.get(position)));
    }

    /**
     * A tap on a row or on its CheckBox (which has toggled itself already): the lists decide, and the rebind shows them.
     */
    private void onPick(ProvinceAndCityBean.ObjBean.ChildredBeanX.ChildredBean bean) {
        // Removing cuts the ",code" and ",name" entries out and lowers both counters.
        if (isPicked(bean)) {
            code_value = code_value.replace("," + bean.code_value, "");
            code_name = code_name.replace("," + bean.code_name, "");
            count--;
            newCount--;
        } else if (count >= countNum) {
            ToastUtils.getInstans(this).show("最多只能选择" + countNum + "个地区");
        } else {
            // Code and name are appended together, so entry n of one list matches entry n of the
            // other.
            code_value = code_value + "," + bean.code_value;
            code_name = code_name + "," + bean.code_name;
            count++;
            newCount++;
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isPicked(ProvinceAndCityBean.ObjBean.ChildredBeanX.ChildredBean bean) {
        // Wrapping both sides in commas matches whole entries only: with code_value ",12,3", code
        // "1" looks for ",1," in ",12,3," and is not picked, while "12" is.
        return (code_value + ",").contains("," + bean.code_value + ",");
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Only new rows hide tv_work_count; recycled rows already have it hidden.
            if (view == null) {
                view = View.inflate(ResumeProvinceAndCtiyChildActivity.this, R.layout.open_records_child_tiem, null);
                view.findViewById(R.id.tv_work_count).setVisibility(View.GONE);
            }
            TextView tv_work_child = view.findViewById(R.id.tv_work_child);
            // The row's text view must implement Checkable, or the cast on the next line throws
            // ClassCastException.
            tv_work_child.setText(childList.get(position).code_name);
            ((Checkable) tv_work_child).setChecked(isPicked(childList.get(position)));
            // Set on every bind because recycled rows change position; a click here goes to onPick
            // just like a row tap.
            tv_work_child.setOnClickListener(v -> onPick(childList.get(position)));
            return view;
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("code_name", code_name);
        intent.putExtra("code_value", code_value);
        intent.putExtra("count", count);
        intent.putExtra("newCount", newCount);
        // Always result 22 with all four extras, even when nothing changed, so the caller can read
        // them without checks.
        setResult(22, intent);
        finish();
    }
}
