/*
 * Shows the cities of one province and returns the chosen city's code. onCreate requests the
 * AAB301 code list for the province value passed in provinceName. Handler code 193 delivers a
 * JSONArray, initLayout parses it, and only then does initData attach the adapter and click
 * handler. A tap saves the city name and code to preferences and returns the code as cityId with
 * result code 60.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;

@ContentView(R.layout.activity_citylist)
public class ProvinceCityActivity extends BaseActivity {
    /**
     * Null until the response arrives; the adapter is attached only after it is set, since
     * getCount reads its size.
     */
    private List<CodeNameAndCodeValueBean> city = null;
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
        initNet();
    }

    private void initData() {
        listview.setAdapter(myBase);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //2、获取cityId
                String cityCode = city.get(position).code_value;
                //1、将当前市和市的参数值保存
                sp.edit()
                        .putString(getString(R.string.sp_save_cityName),
                                city.get(position).code_name)
                        .putString(getString(R.string.sp_save_cityCode), cityCode).commit();
                //2、回传cityId
                Intent intent = new Intent();
                // ProvinceActivity reads cityId from this result under request code 60 and relays
                // it to its own caller.
                intent.putExtra("cityId",cityCode);
                setResult(60, intent);
                finish();
            }
        });
    }

    private JSONArray json = null;
    /**
     * Receives the HttpApi result on the main thread; only code 193 is handled.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                //市列表返回
                case 193:
                    json = (JSONArray) msg.obj;
                    initLayout(json);
                    break;
            }
        }
    };

    private void initLayout(JSONArray json) {
        // Hides the indicator shown in initNet before parsing.
        showProgress(false);
        Type type = new TypeToken<List<CodeNameAndCodeValueBean>>(){}.getType();
        city = HttpApi.gson.fromJson(json.toString(),type);
        initData();
    }

    private void initNet() {
        Intent intent = getIntent();
        // This extra holds the province code value sent by ProvinceActivity.
        String provinceId = intent.getStringExtra("provinceName");
        //进行网络请求
        showProgress(true);
        // AAB301 selects the code type and provinceId the parent whose cities are listed; the
        // result arrives as code 193.
        HttpApi.getMulticodeValuebyType(ProvinceCityActivity.this, "AAB301", provinceId, handler);
    }


    private BaseAdapter myBase = new BaseAdapter() {
        @Override
        public int getCount() {
            return city.size();
        }

        @Override
        public Object getItem(int position) {
            return city == null ? null : city;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused: a new row inflates the layout and keeps its holder as the tag,
            // while a recycled row reads that holder back.
            if(view ==null){
                view = View.inflate(ProvinceCityActivity.this, R.layout.item_province_city_list, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            holder.province_city.setText(city.get(position).code_name);
            return view;
        }
    };
    public class ViewHolder{
        private TextView province_city;
        public ViewHolder(View view){
            province_city = (TextView) view.findViewById(R.id.province_city);
        }
    }
    /**
     * Injected by xUtils, so it is set before initData uses it.
     */
    @ViewInject(R.id.listview_city)
    private ListView listview;
}
