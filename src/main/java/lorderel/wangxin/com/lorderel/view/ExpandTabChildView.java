/*
 * A two-column popup picker: the left list shows one group title and the right list shows the city
 * names loaded for it. The code/title constructor adds the title as the only group and starts an
 * HttpApi request. The handler receives message 193 carrying a JSONArray. showCitys turns that
 * array into parallel name and value lists stored under group 0, then calls init, which inflates
 * the layout and wires both adapters. Clicking a left row refills the lists behind the right
 * adapter, and clicking a right row passes its name and value to the OnSelectListener.
 */
package lorderel.wangxin.com.lorderel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.ExpanTapChildAdapter;
import lorderel.wangxin.com.lorderel.bean.ProvinceAndCityBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;

/**
 * 自定义的弹出式列表
 */
public class ExpandTabChildView extends LinearLayout {
    private ListView regionListView;
    private ListView plateListView;
    private ExpanTapChildAdapter earaListViewAdapter;
    private ExpanTapChildAdapter plateListViewAdapter;
    /**
     * Holds the title from the second constructor; its one element becomes the only entry in
     * groups.
     */
    private String[] LeftFaString = new String[1];
    private int[] sparseInt = null;
    /**
     * groups backs the left list, while children and childrenValue map each group index to its
     * names and codes, kept in the same order.
     */
    private ArrayList<String> groups = new ArrayList<>();
    /**
     * These two lists are the objects the right adapter was built with, so they are cleared and
     * refilled in place, never reassigned.
     */
    private LinkedList<String> childrenItem = null;
    private LinkedList<String> childValue = null;
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
    private SparseArray<LinkedList<String>> childrenValue = new SparseArray<>();
    /**
     * Initial highlighted rows for the left and right lists; nothing here changes them from 0.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private OnSelectListener mOnSelectListener;
    private Context mcontext;
    private String showString = "";
    private String showValue = "";
    private String codeValue = null;
    private List<ProvinceAndCityBean.ObjBean> majorobj;
    private List<ProvinceAndCityBean.ObjBean.ChildredBeanX> childred;
    private JSONArray json = null;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 193: 城市代码数据返回
            if (msg.what == 193) {
                // msg.obj must be a JSONArray or the cast throws ClassCastException.
                json = (JSONArray) msg.obj;
                showCitys(json);
            }
        }
    };

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public ExpandTabChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        childrenItem = new LinkedList<String>();
        childValue = new LinkedList<String>();
        // This path inflates at once with no group and no children, so both lists start empty.
        init(context);
    }


    public ExpandTabChildView(Context context, String code, String titles) {
        super(context);
        mcontext = context;
        childrenItem = new LinkedList<String>();
        childValue = new LinkedList<String>();
        // mcontext is set first because initNet passes it to the request and showCitys later
        // passes it to init; inflation waits until the city data arrives.
        initNet(code, titles);

    }


     private void init(Context context) {
         LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         mInflater.inflate(R.layout.item_expandtab_child_chiose, this, true);
         regionListView = (ListView) findViewById(R.id.listView);
         plateListView = (ListView) findViewById(R.id.listView2);

         // 区域（一般传进来的才只有一个）

         earaListViewAdapter = new ExpanTapChildAdapter(context, groups, null, R.drawable.selector_choose,
                 R.drawable.selector_choose_eara_item);
         earaListViewAdapter.setTextSize(14);
         earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
         regionListView.setAdapter(earaListViewAdapter);
         earaListViewAdapter.setOnItemClickListener(new ExpanTapChildAdapter.OnItemClickListener() {

             @Override
             public void onItemClick(View item, int position) {

                 // Only groups that have an entry in children are loaded, so with one group only
                 // position 0 does anything.
                 if (position< children.size()){
                        childrenItem.clear();
                     childValue.clear();
                     // Copying into the existing lists keeps the right adapter's references valid
                     // for notifyDataSetChanged.
                     childrenItem.addAll(children.get(position));
                     childValue.addAll(childrenValue.get(position));
                     plateListViewAdapter.notifyDataSetChanged();
                 }

             }
         });


         // 板块
         if (tEaraPosition < children.size()) {
             // Group tEaraPosition is loaded before the right adapter is built, so its cities show
             // without a click.
             childrenItem.addAll(children.get(tEaraPosition));
             childValue.addAll(childrenValue.get(tEaraPosition));

         }
         plateListViewAdapter = new ExpanTapChildAdapter(context, childrenItem, childValue, R.drawable.choose_item_right,
                 R.drawable.selector_expand_tab);
         plateListViewAdapter.setTextSize(14);
         plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
         plateListView.setAdapter(plateListViewAdapter);
         plateListViewAdapter.setOnItemClickListener(new ExpanTapChildAdapter.OnItemClickListener() {

             @Override
             public void onItemClick(View item, int position) {
                 // One position reads both lists; they were filled in the same order, so the name
                 // at i matches the code at i.
                 showString = childrenItem.get(position);
                 showValue = childValue.get(position);
                 if (mOnSelectListener != null) {
                     mOnSelectListener.getValue(showString, showValue);

                 }
             }
         });
         // Gives getShowText a default before any click; if the list is empty it stays "".
         if (tBlockPosition < childrenItem.size()) {
             showString = childrenItem.get(tBlockPosition);
         }
         setDefaultSelect();

     }

    private void initNet(String code, String titles) {

         // Each call appends another group, so this is meant to run once per view.
         LeftFaString[0] = titles;
         groups.add(LeftFaString[0]);
         // The response comes back through handler as message 193 with a JSONArray.
         HttpApi.getMulticodeValuebyType(mcontext, "AAB301", code, handler);
    }

    private void showCitys(JSONArray json) {
        LinkedList<String> childItem = null;
        LinkedList<String> childValue = null;
        childItem = new LinkedList<String>();
        childValue = new LinkedList<String>();

        // For an empty array, children stays empty and init still runs, leaving the right list
        // empty.
        if (json.length() > 0 && json != null) {
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject strObj = json.getJSONObject(i);
                    childItem.add(strObj.getString("code_name"));// 名称
                    childValue.add(strObj.getString("code_value"));// 将code_value添加到List

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Every city goes under key 0, which matches the single group added in initNet.
            children.put(0, childItem);
            childrenValue.put(0, childValue);

        }
        // init runs only after children is filled, so its preload of group 0 finds the cities.
        init(mcontext);
    }

    /********
     * 获得选中的name
     */

    public String getShowText() {
        return showString;
    }

    /*****
     * 设置默认选中项
     */

    public void setDefaultSelect() {
        // regionListView and plateListView are null until init has run.
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    public interface OnSelectListener {
        /**
         * Receives the display name and code value of the clicked right-hand row.
         */
        public void getValue(String showText, String value);
    }
}
