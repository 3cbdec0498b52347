/*
 * Lets the user pick a province from a list bundled as a raw resource, or keep the current
 * location. initLayout parses the resource before initData builds parallel name and value lists
 * for the adapter. Tapping a province opens ProvinceCityActivity with request code 60. The city id
 * it returns, or the saved code for the current location, is passed back to this screen's caller
 * with result code 60 and this screen closes.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.ProvinceAndCityBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.LogUtils;

@ContentView(R.layout.activity_provincelist)
public class ProvinceActivity extends BaseActivity {
    @ViewInject(R.id.tv_province)
    private TextView tv_province;
    /**
     * province and provinceValue are parallel: index i holds the name and the code of the same
     * entry, so one list position maps to both.
     */
    private List<String> province = null;
    private List<String> provinceValue = null;
    private String city = null;
    @ViewInject(R.id.listview_province)
    private ListView listview;
    /**
     * Parsed province entries; stays null if the raw JSON has no readable obj array.
     */
    private List<ProvinceAndCityBean.ObjBean> majorobj;
    private String cityId;
    //初始化标题
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((view)->{
            finish();
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_change_address));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // initLayout must run first, since initData iterates majorobj.
        initLayout();
        initData();
    }
    private void initData() {
        //初始化当前城市
        city = sp.getString(getString(R.string.current_location),"");
        tv_province.setText(city);
        province = new ArrayList<>();
        provinceValue = new ArrayList<>();
        Iterator<ProvinceAndCityBean.ObjBean> iterator = majorobj.iterator();
        while (iterator.hasNext()){
            ProvinceAndCityBean.ObjBean objBean = iterator.next();
            province.add(objBean.code_name);
            provinceValue.add(objBean.code_value);
        }
        // The adapter is set after the lists are filled, since getCount reads province.size().
        listview.setAdapter(myBase);
        listview.setOnItemClickListener((parent, view, position, id)->{
            //点击省的item进入到市的列表
            Intent intent = new Intent();
            intent.setClass(ProvinceActivity.this, ProvinceCityActivity.class);
            // The province's code value, not its name, is passed under the key provinceName.
            intent.putExtra("provinceName", provinceValue.get(position));
            startActivityForResult(intent, 60);
       });
    }

    private void initLayout() {
        // The whole text, values included, is lowercased before parsing.
        String jsonProvince = LogUtils.getString(this.getResources().openRawResource(R.raw.province), "utf-8").toLowerCase();
        JSONArray json = null;
        try {
            // A parse error is only logged and leaves json null, so the method returns without
            // setting majorobj.
            json = new JSONObject(jsonProvince).getJSONArray("obj");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null)
            return;
        Type type = new TypeToken<List<ProvinceAndCityBean.ObjBean>>(){}.getType();
        majorobj = HttpApi.gson.fromJson(json.toString(), type);
    }

    private BaseAdapter myBase = new BaseAdapter() {
        @Override
        public int getCount() {
            return province.size();
        }

        @Override
        public Object getItem(int position) {
            return province == null ? null : province;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are reused: a new row inflates the layout and stores its holder as the tag,
            // while a recycled row reads that holder back.
            ViewHolder holder = null;
            if(view ==null){
                view = View.inflate(ProvinceActivity.this, R.layout.item_province_city_list, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            holder.province_city.setText(province.get(position));
            return view;
        }
    };
    public class ViewHolder{
        private TextView province_city;
        public ViewHolder(View view){
            province_city = (TextView) view.findViewById(R.id.province_city);
        }
    }

    @Event(value = R.id.nowProvince, type = View.OnClickListener.class)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.nowProvince:
                // Choosing the current location saves it as the city name and returns the city
                // code already saved, which is empty if none was stored.
                sp.edit().putString(getString(R.string.sp_save_cityName),city).commit();
                initData(city);
                cityId = sp.getString(getString(R.string.sp_save_cityCode), "");
                //将当前城市回传
                Intent intent = new Intent();
                intent.putExtra("cityId",cityId);
                setResult(60, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将ProvinceCityActivity的数据回传
        if(requestCode == 60){
            if(data == null){
                return;
            }
            cityId = data.getStringExtra("cityId");
            Intent intent = new Intent();
            intent.putExtra("cityId",cityId);
            Log.e("cityId==2",cityId);
            setResult(60, intent);
            finish();
        }
    }
}
