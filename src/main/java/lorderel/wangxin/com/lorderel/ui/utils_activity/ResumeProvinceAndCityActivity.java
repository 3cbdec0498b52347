/*
 * Lets the user pick up to countNum entries from a three-level tree of coded items (groups, their
 * children and the children's own children) loaded from a raw JSON resource, and shows the first
 * two levels in an expanded list. The picks live in two parallel comma-prefixed strings,
 * code_value for codes and code_name for names, together with count, three slot TextViews that
 * show up to three picked names, and per-row flags in mapMajor. initLayout seeds the strings from
 * the launching intent and backCount rebuilds the slots; initData then parses the tree and
 * attaches the adapter, whose binding methods re-derive every check mark from code_value on each
 * refresh. Clicking a child row sends the strings to ResumeProvinceAndCtiyChildActivity under
 * request code 22, and going back returns both strings to the caller.
 */
package lorderel.wangxin.com.lorderel.ui.utils_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.ProvinceAndCityBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.utils.LogUtils;

/**
 * 多级列表;
 */

@ContentView(R.layout.activity_resume_type_province)
public class ResumeProvinceAndCityActivity extends BaseActivity {
    @ViewInject(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * The grandchild list of the most recently clicked child row, kept so onActivityResult can
     * take back the entry that was inserted at index 0 before launch.
     */
    public List<ProvinceAndCityBean.ObjBean.ChildredBeanX.ChildredBean> childred;
    /**
     * Parsed item tree. It is null until initData parses it, and the adapter reads it directly, so
     * the adapter must not be attached before then.
     */
    public List<ProvinceAndCityBean.ObjBean> majorobj;
    /**
     * Shows count, the number of current picks.
     */
    @ViewInject(R.id.tv_change_num)
    TextView tv_change_num;
    /**
     * First of three slot views showing picked names. changeCountInfo reads the visibility of all
     * three as state, so hiding or showing a slot changes which branch later picks take.
     */
    @ViewInject(R.id.te_chiose1)
    TextView te_chiose1;
    @ViewInject(R.id.te_chiose2)
    TextView te_chiose2;
    @ViewInject(R.id.te_chiose3)
    TextView te_chiose3;
    /**
     * Shows "/" followed by countNum, the pick limit.
     */
    @ViewInject(R.id.tv_fixed_num)
    TextView tv_fixed_num;
    /**
     * Shown while there is at least one pick; ll_tip is shown instead when nothing is picked or a
     * pick is refused at the limit.
     */
    @ViewInject(R.id.ll_listInfo)
    LinearLayout ll_listInfo;
    @ViewInject(R.id.ll_tip)
    LinearLayout ll_tip;
    @ViewInject(R.id.tv_change_title)
    TextView tv_change_title;
    /**
     * Check flags keyed by position strings: "i" for a group, "i-k" for a child and "i-k-m" for a
     * grandchild. Binding rewrites the "i" and "i-k" entries from code_value, and the size loops
     * count true values of all key kinds together.
     */
    Map<String, Boolean> mapMajor = new android.support.v4.util.ArrayMap<>();
    Map<String, Boolean> mapMajor2 = new android.support.v4.util.ArrayMap<>();
    Map<String, Boolean> mapMajor3 = new android.support.v4.util.ArrayMap<>();
    /**
     * The "obj" array from the raw JSON; it stays null when parsing fails, which makes initData
     * stop before attaching the adapter.
     */
    private JSONArray typeMajorJson = null;
    int count = 0;
    /**
     * Taken from the child screen's result and only logged.
     */
    private int newCount = 0;

    /**
     * The group/child pairs record the first three child-row clicks in turn, each pair keeping -1
     * until filled.
     */
    int group = -1;
    int group1 = -1;
    int group2 = -1;
    int child = -1;
    int child1 = -1;
    int child2 = -1;
    public boolean isSelectState = false;
    TextView textView1 = null;
    TextView textView2 = null;
    TextView textView3 = null;
    /**
     * Comma-prefixed list of picked codes, for example ",AAAAAA,BBBBBB" for two picks. Removal is
     * done by replacing "," plus a code with nothing, so every entry must keep its leading comma.
     */
    String code_value = null;
    /**
     * Names in the same order as code_value, starting from the "addressAll" extra; backCount
     * splits it to refill the slots.
     */
    String code_name = null;
    /**
     * Flags keyed by integer position; the key one past the last group holds whether every group
     * counted as checked.
     */
    Map<Integer, Boolean> groupMap = new ArrayMap<>();
    boolean flag = false;
    boolean flag1 = false;
    boolean flag2 = false;
    /**
     * True when the number of true flags in mapMajor equals the number of groups, recomputed at
     * each bind.
     */
    boolean isGroupFlag = false;
    /**
     * strName/strValue, strName2/strValue2 and strName3/strValue3 hold the name and code shown in
     * slots one to three. An empty or null value marks a slot as free in the child-click path.
     */
    private String strName = null;
    private String strName2 = null;
    private String strName3 = null;
    private String strValue = null;
    private String strValue2 = null;
    private String strValue3 = null;
    /**
     * Copy of the clicked child, inserted at index 0 of its own grandchild list before the child
     * screen is launched.
     */
    private ProvinceAndCityBean.ObjBean.ChildredBeanX.ChildredBean childredBean;

    /**
     * Rebuilds the three slots from code_name and code_value. Because both strings start with a
     * comma, split gives an empty first element, so ",A,B" yields length 3 and two picks in slots
     * one and two. count is set only for one to three picks; for other lengths it keeps its
     * previous value, and count decides whether the list bar or the tip is shown.
     */
    private void backCount() {
        String[] nameArray = null;
        String[] codeArray = null;
        if (!TextUtils.isEmpty(code_name)) {
            // Spaces are removed from both strings before splitting so names and codes compare
            // without padding. code_value must be set whenever code_name is non-empty, since both
            // are read here.
            code_name = code_name.replace(" ", "");
            code_value = code_value.replace(" ", "");
            nameArray = code_name.split(",");
            codeArray = code_value.split(",");
            // Element 0 is the empty string before the leading comma, so slots take elements 1 to
            // 3.
            Log.e("code-=-=-=", nameArray.length + "=-==" + code_name);
            if (nameArray.length == 2) {//如果是刚进入页面,并且选择了一项;
                count = 1;
                strName = nameArray[1] == null ? "" : nameArray[1];
                strValue = codeArray[1] == null ? "" : codeArray[1];
                te_chiose1.setText(strName + "");
                te_chiose2.setText("");
                te_chiose3.setText("");
                te_chiose1.setVisibility(View.VISIBLE);
                te_chiose2.setVisibility(View.GONE);
                te_chiose3.setVisibility(View.GONE);
            } else if (nameArray.length == 3) {//如果是刚进入页面,并且选择了两项;
                count = 2;
                strName = nameArray[1];
                strValue = codeArray[1];
                te_chiose1.setText(strName + "");
                te_chiose1.setVisibility(View.VISIBLE);
                strName2 = nameArray[2];
                strValue2 = codeArray[2];
                te_chiose2.setText(strName2 + "");
                te_chiose2.setVisibility(View.VISIBLE);
                te_chiose3.setText("");
                te_chiose3.setVisibility(View.GONE);
            } else if (nameArray.length == 4) {//如果是刚进入页面,并且选择了三项;
                count = 3;
                strName = nameArray[1];
                strValue = codeArray[1];
                te_chiose1.setText(strName + "");
                te_chiose1.setVisibility(View.VISIBLE);
                strName2 = nameArray[2];
                strValue2 = codeArray[2];
                te_chiose2.setText(strName2 + "");
                te_chiose2.setVisibility(View.VISIBLE);
                strName3 = nameArray[3];
                strValue3 = codeArray[3];
                te_chiose3.setText(strName3 + "");
                te_chiose3.setVisibility(View.VISIBLE);
            }

        }
        // With no picks the slot texts are blanked too, so changeCountOut's text comparisons
        // cannot match stale names.
        if (count != 0) {//底部需要显示的状态
            ll_listInfo.setVisibility(View.VISIBLE);
            ll_tip.setVisibility(View.GONE);
        } else {
            ll_listInfo.setVisibility(View.GONE);
            ll_tip.setVisibility(View.VISIBLE);
            te_chiose1.setText("");
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setText("");
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setText("");
            te_chiose3.setVisibility(View.GONE);
        }
        tv_change_num.setText(count + "");
        // Redraws the list so check marks are re-derived from the new code_value.
        myBase.notifyDataSetChanged();
    }

    //二级列表数据改变;
    final void changeCountInfo(int currentCount, String secondName, String secondVal) {
        // Splits the concatenated codes into prefixes, assuming six-character codes: the first two
        // and four characters of the first, second and third codes. For ",AAAAAA,BBBBBB,CCCCCC"
        // the commas go, the length is 18, and the result is themeOne "AA", themeTwo "AAAA",
        // colTwo "BB", colThree "BBBB", rowTwo "CC", rowThree "CCCC".
        String themeOne = null;
        String themeTwo = null;
        String colTwo = null;
        String colThree = null;
        String rowTwo = null;
        String rowThree = null;
        if (!TextUtils.isEmpty(code_value)) {
            String codes = code_value.replace(",", "");
            // Lengths 1 to 7 set only the first-code prefixes, 8 to 12 add the second code's, and
            // above 13 add the third code's; any prefix not set stays null.
            if (codes.length() > 0 && codes.length() <= 7) {
                themeOne = codes.substring(0, 2);
                themeTwo = codes.substring(0, 4);
            } else if (codes.length() > 6 && codes.length() < 13) {
                themeOne = codes.substring(0, 2);
                themeTwo = codes.substring(0, 4);
                colTwo = codes.substring(6, 8);
                colThree = codes.substring(6, 10);
            } else if (codes.length() > 13) {
                themeOne = codes.substring(0, 2);
                themeTwo = codes.substring(0, 4);
                colTwo = codes.substring(6, 8);
                colThree = codes.substring(6, 10);
                rowTwo = codes.substring(12, 14);
                rowThree = codes.substring(12, 16);
            }
        }
        // Nothing is added while count is 0; picking starts through the group or child click
        // paths, which set count to at least 1.
        if (count <= 0) {
            return;
        }
        int i = te_chiose1.getVisibility();
        int j = te_chiose2.getVisibility();
        int k = te_chiose3.getVisibility();
        Log.e("-----count", themeOne + "======" + colTwo + "======" + rowTwo);
        // Slot one hidden, whatever slots two and three show: the new pick goes into slot one and
        // is appended to both lists.
        if ((i == View.GONE && j == View.GONE && k == View.GONE) || (i == View.GONE && j == View.VISIBLE && k == View.VISIBLE) || (i == View.GONE && j == View.GONE && k == View.VISIBLE) || (i == View.GONE && j == View.VISIBLE && k == View.GONE)) {
            ll_tip.setVisibility(View.GONE);
            ll_listInfo.setVisibility(View.VISIBLE);
            te_chiose1.setVisibility(View.VISIBLE);
            strValue = secondVal;
            strName = secondName;
            te_chiose1.setText(strName);
            code_value = code_value + "," + secondVal;
            code_name = code_name + "," + secondName;
            count++;
        } else if ((i == View.VISIBLE && j == View.GONE && k == View.GONE) || (i == View.VISIBLE && j == View.GONE && k == View.VISIBLE)) {
            if (themeOne.equals(colTwo) && !themeTwo.equals(colThree)) {
                code_value = "," + secondVal;
                code_name = "," + secondName;
                strValue = secondVal;
                strName = secondName;
                te_chiose1.setText(strName);
                te_chiose2.setVisibility(View.GONE);
                count = 1;
            } else {
                te_chiose2.setVisibility(View.VISIBLE);
                strValue2 = secondVal;
                strName2 = secondName;
                te_chiose2.setText(strName2);
                code_value = code_value + "," + secondVal;
                code_name = code_name + "," + secondName;
                count++;
            }
        } else if (i == View.VISIBLE && j == View.VISIBLE && k == View.GONE) {
            if (themeOne.equals(rowTwo) && colTwo.equals(rowTwo)) {
                code_value = code_value.replace("," + strValue + "," + strValue2, "");
                code_name = code_name.replace("," + strName + "," + strName2, "");
                strValue = secondVal;
                strName = secondName;
                count = count - 2;
                te_chiose1.setText(strName);
                te_chiose2.setVisibility(View.GONE);
                te_chiose3.setVisibility(View.GONE);
            } else {
                // First and third stored codes share a prefix: whichever of slot one or two has
                // that prefix is replaced by the new pick, and count drops by one.
                if (themeOne.equals(rowTwo)) {
                    if (strValue.substring(0, 2).equals(rowTwo)) {
                        code_value = code_value.replace("," + strValue, "");
                        code_name = code_name.replace("," + strName, "");
                        strValue = secondVal;
                        strName = secondName;
                        te_chiose1.setText(strName);
                        Log.e("4444", strValue + "==" + strName);
                    } else {
                        code_value = code_value.replace("," + strValue2, "");
                        code_name = code_name.replace("," + strName2, "");

                        strValue2 = secondVal;
                        strName2 = secondName;
                        te_chiose2.setText(strName2);
                        Log.e("33333", strValue2 + "==" + strName2);
                    }
                    count--;//如果相等-1;
                } else {
                    // Second and third stored codes share a prefix: same replacement, checking
                    // slot two first.
                    if (colTwo.equals(rowTwo)) {
                        if (strValue2.substring(0, 2).equals(rowTwo)) {
                            code_value = code_value.replace("," + strValue2, "");
                            code_name = code_name.replace("," + strName2, "");

                            strValue2 = secondVal;
                            strName2 = secondName;
                            te_chiose2.setText(strName2);

                            Log.e("22222", strValue2 + "==" + strName2);
                        } else {
                            code_value = code_value.replace("," + strValue, "");
                            code_name = code_name.replace("," + strName, "");

                            strValue = secondVal;
                            strName = secondName;
                            te_chiose1.setText(strName);
                            Log.e("1111", strValue + "==" + strName);
                        }
                        count--;//如果相等-1;
                    } else {
                        strValue3 = secondVal;
                        strName3 = secondName;
                        te_chiose3.setVisibility(View.VISIBLE);
                        te_chiose3.setText(strName3);
                        code_value = code_value + "," + secondVal;
                        code_name = code_name + "," + secondName;
                        count++;
                    }
                }
            }
        }
        Log.e("code-2", code_name);
        tv_change_num.setText(count + "");
        myBase.notifyDataSetChanged();
    }

    //所有列表数据改变;
    final void changeCountOut(int currentCount, String mArray) {
        // Hides the slot whose shown name equals mArray, checking slot one, then two, then three
        // and stopping at the first match. The counter shows currentCount, so callers must
        // recompute count before calling.
        String s1 = te_chiose1.getText().toString().trim();
        String s2 = te_chiose2.getText().toString().trim();
        String s3 = te_chiose3.getText().toString().trim();
        Log.e("code-1", s1 + "==" + s2 + "==" + s3 + "-=-=" + mArray + "===" + code_name);
        // When no codes remain every slot is hidden and all six slot strings become "", which also
        // frees every slot for the child-click path.
        if (TextUtils.isEmpty(code_value)) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_listInfo.setVisibility(View.GONE);
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setVisibility(View.GONE);
            strName = strValue = strName2 = strValue2 = strName3 = strValue3 = "";
        } else {
            if (s1.equals(mArray)) {
                te_chiose1.setVisibility(View.GONE);
                strName = strValue = "";
                te_chiose1.setText("");
            } else if (s2.equals(mArray)) {
                te_chiose2.setVisibility(View.GONE);
                strName2 = strValue2 = "";
                te_chiose2.setText("");
            } else if (s3.equals(mArray)) {
                te_chiose3.setVisibility(View.GONE);
                strValue3 = strName3 = "";
                te_chiose3.setText("");
            }

        }
        tv_change_num.setText(currentCount + "");
        myBase.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLayout must come before initData: backCount's refresh is harmless while the adapter
        // is not attached, but once it is attached majorobj must already hold the parsed tree.
        super.onCreate(savedInstanceState);
        headBarShow();
        initLayout();
        initData();
    }

    /**
     * Sets up the title bar from BaseActivity; the left text goes through onBackPressed so the
     * current picks are returned to the caller.
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((View v) -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.typeProvince));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /**
     * Adapter over majorobj. Group and child ids are their positions, and each bind rewrites the
     * row's flags in mapMajor from code_value, so a refresh always reflects the strings rather
     * than earlier clicks.
     */
    BaseExpandableListAdapter myBase = new BaseExpandableListAdapter() {
        int size = 0;

        @Override
        public int getGroupCount() {
            return majorobj.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return majorobj.get(i).childred.size();
        }

        @Override
        public ProvinceAndCityBean.ObjBean getGroup(int i) {
            return majorobj.get(i);
        }

        @Override
        public ProvinceAndCityBean.ObjBean.ChildredBeanX getChild(int i, int i1) {
            return majorobj.get(i).childred.get(i1);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            ViewHolderCity holderCity;
            if (view == null) {
                view = LinearLayout.inflate(ResumeProvinceAndCityActivity.this, R.layout.open_records_parent_item, null);
                holderCity = new ViewHolderCity(view);
                view.setTag(holderCity);
            } else {
                holderCity = (ViewHolderCity) view.getTag();
            }
            holderCity.iconView.setImageResource(R.mipmap.ic_launcher);
            // Names longer than four characters are cut to their first two characters plus "...";
            // a five-character name shows as two characters and "...".
            if (getGroup(i).code_name.length() > 4) {
                holderCity.titleView.setText(getGroup(i).code_name.substring(0, 2) + "...");
            } else {
                holderCity.titleView.setText(getGroup(i).code_name);
            }

            // Counts true flags of every key kind in mapMajor and compares them with the group
            // count to set isGroupFlag.
            size = 0;
            Iterator iterator = mapMajor.values().iterator();
            while (iterator.hasNext()) {
                if ((Boolean) iterator.next()) {
                    size++;
                }
            }
            if (size == majorobj.size())
                isGroupFlag = true;
            else
                isGroupFlag = false;
            // contains is a substring test on code_value, so the group is checked whenever its
            // code appears anywhere in the stored list. code_value must be non-null here once the
            // group code is non-empty.
            if (!TextUtils.isEmpty(getGroup(i).code_value) && (code_value.contains(getGroup(i).code_value))) {
                mapMajor.put(i + "", true);
                groupMap.put(i, true);
            } else {
                mapMajor.put(i + "", false);
            }
            // Only the last group writes the extra groupMap entry one past the end.
            if (i == (majorobj.size() - 1)) {
                if (isGroupFlag) {
                    groupMap.put(i + 1, true);
                } else {
                    groupMap.put(i + 1, false);
                }
            }
            holderCity.isCheck.setChecked(mapMajor.get(i + ""));
            // A new listener is set on every bind, capturing this position i and this holder, so a
            // recycled view always acts on the group it currently shows.
            holderCity.isCheck.setOnClickListener(view1 -> {
                if (holderCity.isCheck.isChecked()) {
                    Log.e("111111", code_value + "=-=-=" + count);
                    // The limit test is equality, so reaching exactly countNum picks refuses the
                    // new one and reverts the box. With countNum 0, its default, the first pick is
                    // refused at once because count is also 0.
                    if (countNum == count) {
                        ll_tip.setVisibility(View.VISIBLE);
                        ll_listInfo.setVisibility(View.GONE);
                        holderCity.isCheck.setChecked(false);
                        return;
                    } else {
                        mapMajor.put(i + "", true);
                        groupMap.put(i, true);
                        // First pick of all: the group itself becomes the only entry and fills
                        // slot one, and its children are not added.
                        if (TextUtils.isEmpty(code_value)) {
                            code_value = "," + getGroup(i).code_value;
                            code_name = "," + getGroup(i).code_name;
                            textView1 = te_chiose1;
                            strValue = getGroup(i).code_value;
                            count = 1;
                            ll_listInfo.setVisibility(View.VISIBLE);
                            ll_tip.setVisibility(View.GONE);
                            textView1.setVisibility(View.VISIBLE);
                            textView1.setText(getGroup(i).code_name);
                            return;
                        }
                    }
                    // Otherwise the group flag stays true only when every group already counted as
                    // checked; in other cases it is cleared again and only the children are added.
                    size = 0;
                    Iterator valueIterator = mapMajor.values().iterator();
                    while (valueIterator.hasNext()) {
                        if ((Boolean) valueIterator.next()) {
                            size++;
                        }
                    }
                    if (size == majorobj.size()) {
                        isGroupFlag = true;
                        mapMajor.put(i + "", true);
                        if (i == (majorobj.size() - 1)) {
                            groupMap.put(i + 1, isGroupFlag);
                        }
                    } else {
                        isGroupFlag = false;
                        groupMap.put(i, false);
                        if (i == (majorobj.size() - 1)) {
                            groupMap.put(i + 1, isGroupFlag);
                        }
                        mapMajor.put(i + "", false);
                    }
                    // Adds each child not yet flagged and not yet found in code_value through
                    // changeCountInfo, which decides the slot and count. A child already present
                    // unchecks the group box instead. A child with an empty code ends the whole
                    // click handler, so later children and grandchildren are not visited.
                    for (int k = 0; k < getChildrenCount(i); k++) {

                        if (!Boolean.TRUE.equals(mapMajor.get(i + "-" + k))) {
                            if (TextUtils.isEmpty(code_value) || !code_value.contains(getChild(i, k).code_value)) {
                                if (TextUtils.isEmpty(getChild(i, k).code_value))
                                    return;

                                changeCountInfo(count, getChild(i, k).code_name, getChild(i, k).code_value);
                                mapMajor.put(i + "-" + k, true);
                                Log.e("999200900999", i + "-" + k + "====" + count);
                            } else {
                                holderCity.isCheck.setChecked(false);
                                mapMajor.put(i + "", false);
                            }
                        }
                        // Grandchildren of the same child go through the same test and
                        // changeCountInfo call, keyed "i-k-m".
                        for (int m = 0; m < getChild(i, k).childred.size(); m++) {
                            if (!Boolean.TRUE.equals(mapMajor.get(i + "-" + k + "-" + m))) {
                                if (TextUtils.isEmpty(code_value) || !code_value.contains(getChild(i, k).childred.get(m).code_value)) {
                                    if (TextUtils.isEmpty(getChild(i, k).childred.get(m).code_value))
                                        return;

                                    changeCountInfo(count, getChild(i, k).childred.get(m).code_name, getChild(i, k).childred.get(m).code_value);
                                    mapMajor.put(i + "-" + k + "-" + m, true);
                                } else {
                                    holderCity.isCheck.setChecked(false);
                                    mapMajor.put(i + "", false);
                                }
                            }
                        }
                    }
                    // Returning here skips the refresh at the end of the handler; the check path
                    // depends on the refreshes inside changeCountInfo.
                    return;
                } else {
                    // Unchecking clears the group and every child and grandchild flag. Each code
                    // is taken out of the lists, and each name out of the slots through changeCountOut.
                    mapMajor.put(i + "", false);
                    // groupMap is also written with each child index k and grandchild index m as
                    // keys, alongside the group's own index i.
                    groupMap.put(i, false);
                    code_value = code_value.replace("," + getGroup(i).code_value, "");
                    code_name = code_name.replace("," + getGroup(i).code_name, "");
                    for (int k = 0; k < getChildrenCount(i); k++) {
                        groupMap.put(k, false);
                        mapMajor.put(i + "-" + k, false);
                        code_value = code_value.replace("," + getChild(i, k).code_value, "");
                        code_name = code_name.replace("," + getChild(i, k).code_name, "");
                        changeCountOut(count, getChild(i, k).code_name);
                        for (int m = 0; m < getChild(i, k).childred.size(); m++) {
                            groupMap.put(m, false);
                            mapMajor.put(i + "-" + k + "-" + m, false);
                            code_value = code_value.replace("," + getChild(i, k).childred.get(m).code_value, "");
                            code_name = code_name.replace("," + getChild(i, k).childred.get(m).code_name, "");
                            changeCountOut(count, getChild(i, k).childred.get(m).code_name);
                        }
                    }
                    // One split element is the empty string before the leading comma, so ",A,B"
                    // gives 3 elements and count 2, and an empty string gives 1 element and count
                    // 0.
                    count = code_value.split(",").length - 1;
                    changeCountOut(count, getGroup(i).code_name);
                }
                myBase.notifyDataSetChanged();
            });
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            // Child rows use the same holder and per-bind listener pattern as groups, with flags
            // keyed "i-i1".
            ViewHolderWork holderWork;
            if (view == null) {
                view = View.inflate(ResumeProvinceAndCityActivity.this, R.layout.open_records_child_tiem, null);
                holderWork = new ViewHolderWork(view);
                view.setTag(holderWork);
            } else {
                holderWork = (ViewHolderWork) view.getTag();
            }
            holderWork.tv_work_count.setVisibility(View.GONE);
            holderWork.tv_work_child.setText(getChild(i, i1).code_name);
            // Recomputes isGroupFlag the same way getGroupView does, then sets it true whenever
            // this child's code is found in code_value.
            int size = 0;
            Iterator iterator = mapMajor.values().iterator();
            while (iterator.hasNext()) {
                if ((Boolean) iterator.next()) {
                    size++;
                }
            }
            if (size == majorobj.size()) {
                isGroupFlag = true;
            } else {
                isGroupFlag = false;
            }
            if (!TextUtils.isEmpty(code_value) && code_value.contains(getChild(i, i1).code_value)) {
                isGroupFlag = true;
                mapMajor.put(i + "-" + i1, true);
            } else {
                mapMajor.put(i + "-" + i1, false);
            }

            ((Checkable) holderWork.tv_work_child).setChecked(mapMajor.get(i + "-" + i1));
            // tv_work_child is cast to Checkable, so the child layout's view with that id must
            // implement Checkable.
            holderWork.tv_work_child.setOnClickListener(view1 -> {
                Log.e("2222----count", count + "===");
                if (((Checkable) holderWork.tv_work_child).isChecked()) {
                    // Same equality limit test as the group box: at countNum picks the check is
                    // reverted and the tip shown.
                    if (countNum == count) {
                        ll_tip.setVisibility(View.VISIBLE);
                        ll_listInfo.setVisibility(View.GONE);
                        ((Checkable) holderWork.tv_work_child).setChecked(false);
                        return;
                    }
                    // The pick is appended before a slot is chosen, so it is stored even when all
                    // three slots are full.
                    if (TextUtils.isEmpty(code_value)) {
                        code_value = "," + getChild(i, i1).code_value;
                        code_name = "," + getChild(i, i1).code_name;
                    } else {
                        code_value = code_value + "," + getChild(i, i1).code_value;
                        code_name = code_name + "," + getChild(i, i1).code_name;
                    }

                    // The pick fills the first empty slot and returns. The code below runs only
                    // when all three slots already hold a value, and it raises count past 3 when
                    // countNum allows more.
                    if (TextUtils.isEmpty(strValue)) {
                        strValue = getChild(i, i1).code_value;
                        te_chiose1.setText(getChild(i, i1).code_name);
                        textView1 = te_chiose1;
                        count++;
                        ll_tip.setVisibility(View.GONE);
                        ll_listInfo.setVisibility(View.VISIBLE);
                        textView1.setVisibility(View.VISIBLE);
                        return;
                    } else if (TextUtils.isEmpty(strValue2)) {
                        strValue2 = getChild(i, i1).code_value;
                        te_chiose2.setText(getChild(i, i1).code_name);
                        textView2 = te_chiose2;
                        count++;
                        ll_tip.setVisibility(View.GONE);
                        ll_listInfo.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);
                        return;
                    } else if (TextUtils.isEmpty(strValue3)) {
                        strValue3 = getChild(i, i1).code_value;
                        te_chiose3.setText(getChild(i, i1).code_name);
                        textView3 = te_chiose3;
                        count++;
                        ll_tip.setVisibility(View.GONE);
                        ll_listInfo.setVisibility(View.VISIBLE);
                        textView3.setVisibility(View.VISIBLE);
                        return;
                    }


                    // Reached with three slots full; count still rises, and the flag for this
                    // child stays true only when it is the last child of its group.
                    mapMajor.put(i + "-" + i1, true);
                    if (textView2 == null) {
                        textView2 = te_chiose2;
                    }
                    if (textView3 == null) {
                        textView3 = te_chiose3;
                    }
                    count = count + 1;
                    textView2.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    if (i1 == (getChildrenCount(i) - 1)) {
                        isGroupFlag = true;
                        mapMajor.put(i + "-" + i1, isGroupFlag);
                    } else {
                        isGroupFlag = false;
                        mapMajor.put(i + "-" + i1, isGroupFlag);
                    }
                } else {
                    // A child with an empty code is ignored on uncheck, since removing "," alone
                    // would strip separators from the lists.
                    if (TextUtils.isEmpty(getChild(i, i1).code_value))
                        return;
                    mapMajor.put(i + "-" + i1, false);
                    code_value = code_value.replace("," + getChild(i, i1).code_value, "");
                    code_name = code_name.replace("," + getChild(i, i1).code_name, "");
                    // Count is recomputed from the remaining codes, as for group uncheck, and then
                    // the slot showing this child's name is hidden.
                    count = code_value.split(",").length - 1;
                    changeCountOut(count, getChild(i, i1).code_name);
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    };

    /**
     * Caches the parent-row views of open_records_parent_item so recycled group rows skip
     * findViewById.
     */
    public class ViewHolderCity {
        ImageView iconView;
        TextView titleView;
        CheckBox isCheck;
        LinearLayout ll_group;
        LinearLayout ll_ischeck;
        CheckBox iv_checkbox;

        public ViewHolderCity(View convertView) {
            this.iconView = convertView.findViewById(R.id.open_records_parent_item_icon);
            this.titleView = convertView.findViewById(R.id.open_records_parent_item_title);
            this.isCheck = convertView.findViewById(R.id.cb_ischecked);
            this.ll_group = convertView.findViewById(R.id.ll_group);
            this.ll_ischeck = convertView.findViewById(R.id.ll_ischeck);
            this.iv_checkbox = convertView.findViewById(R.id.iv_checkbox);
        }
    }

    /**
     * Caches the child-row views of open_records_child_tiem.
     */
    public class ViewHolderWork {
        TextView tv_work_child;
        TextView tv_work_count;

        public ViewHolderWork(View convertView) {
            this.tv_work_child = convertView.findViewById(R.id.tv_work_child);
            this.tv_work_count = convertView.findViewById(R.id.tv_work_count);
        }

    }


    /**
     * Reads the raw province resource as UTF-8 text, takes its "obj" array and converts it with
     * Gson into the typed tree. A JSON error is only printed, typeMajorJson stays null and the
     * adapter is never attached.
     */
    private void initData() {
        String mResumeTypeStr = LogUtils.getString(getResources().openRawResource(R.raw.province), "utf-8");
        try {
            JSONObject json = new JSONObject(mResumeTypeStr);
            typeMajorJson = json.getJSONArray("obj");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (typeMajorJson == null) {
            return;
        }
        // TypeToken keeps the generic element type, so Gson builds ObjBean objects rather than
        // plain maps.
        Type type = new TypeToken<List<ProvinceAndCityBean.ObjBean>>() {
        }.getType();
        majorobj = HttpApi.gson.fromJson(typeMajorJson.toString(), type);


        expandableListView.setAdapter(myBase);
        // Every group is expanded at once, so child rows are always visible and bound.
        for (int i = 0; i < majorobj.size(); i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The first free group/child pair takes the clicked position; after three clicks
                // none of the pairs change again.
                if (group == -1 && child == -1 && group != groupPosition && child != childPosition) {
                    group = groupPosition;
                    child = childPosition;
                } else if (group1 == -1 && child1 == -1 && group1 != groupPosition && child1 != childPosition) {
                    group1 = groupPosition;
                    child1 = childPosition;
                } else if (group2 == -1 && child2 == -1 && group2 != groupPosition && child2 != childPosition) {
                    group2 = groupPosition;
                    child2 = childPosition;
                }
                // The clicked child itself is inserted at index 0 of its own grandchild list,
                // mutating the parsed tree, so the child screen can offer the child alongside its
                // grandchildren. onActivityResult removes it again.
                childredBean = new ProvinceAndCityBean.ObjBean.ChildredBeanX.ChildredBean();
                childredBean.code_value = majorobj.get(groupPosition).childred.get(childPosition).code_value;
                childredBean.code_name = majorobj.get(groupPosition).childred.get(childPosition).code_name;
                childred = majorobj.get(groupPosition).childred.get(childPosition).childred;
                childred.add(0, childredBean);//强行给第0位添加一个;
                Intent intent = new Intent();
                intent.setClass(ResumeProvinceAndCityActivity.this, ResumeProvinceAndCtiyChildActivity.class);
                // The list is passed as a Serializable extra, so the list Gson created must be
                // serializable, as are the bean classes.
                intent.putExtra("childList", (Serializable) childred);
                intent.putExtra("code_name", code_name);
                intent.putExtra("code_value", code_value);
                intent.putExtra("count", count);
                intent.putExtra("countNum", countNum);
                // Request code 22 pairs with onActivityResult; the current strings, count and
                // limit go along so the child screen continues from this selection.
                startActivityForResult(intent, 22);
                myBase.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Maximum number of picks, from the "countNum" extra and 0 when it is absent.
     */
    int countNum = 0;

    /**
     * Reads the starting selection from the intent: "dzStr" holds the codes and "addressAll" the
     * names, both comma-prefixed as backCount expects.
     */
    private void initLayout() {
        code_value = getIntent().getStringExtra("dzStr");
        code_name = getIntent().getStringExtra("addressAll");
        countNum = getIntent().getIntExtra("countNum", 0);
        tv_fixed_num.setText("/" + countNum + "");
        backCount();
    }


    /**
     * Bound by xUtils to clicks on the three slot views: tapping a slot removes its pick. The code
     * is removed by the slot's stored value and the name by the slot's shown text, so both must
     * still match entries in the lists.
     */
    @Event(value = {R.id.te_chiose1, R.id.te_chiose2, R.id.te_chiose3},
            type = View.OnClickListener.class)
    private void onClickTV(View view) {
        code_value.replace(",", "");
        switch (view.getId()) {
            case R.id.te_chiose1:
                count = count - 1;
                code_value = code_value.replace("," + strValue, "");
                code_name = code_name.replace("," + te_chiose1.getText().toString(), "");
                strValue = "";
                te_chiose1.setVisibility(View.GONE);
                break;
            case R.id.te_chiose2:
                code_value = code_value.replace("," + strValue2, "");
                code_name = code_name.replace("," + te_chiose2.getText().toString(), "");
                strValue2 = "";
                count = count - 1;
                te_chiose2.setVisibility(View.GONE);
                break;
            case R.id.te_chiose3:
                code_value = code_value.replace("," + strValue3, "");
                code_name = code_name.replace("," + te_chiose3.getText().toString(), "");
                strValue3 = "";
                count = count - 1;
                te_chiose3.setVisibility(View.GONE);
                break;
        }
        tv_change_num.setText(count + "");
        // When no names remain the tip replaces the slot bar. The refresh below re-derives check
        // marks from the shortened code_value.
        if (TextUtils.isEmpty(code_name)) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_listInfo.setVisibility(View.GONE);
            te_chiose1.setVisibility(View.GONE);
            te_chiose2.setVisibility(View.GONE);
            te_chiose3.setVisibility(View.GONE);
        }
        myBase.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 22 is handled and the result code is not checked, so data must be
        // non-null whenever this request returns.
        if (requestCode == 22) {
            // Takes back the entry inserted at index 0 before launch; childred must still be the
            // list that was sent.
            childred.remove(0);
            code_name = data.getStringExtra("code_name");
            code_value = data.getStringExtra("code_value");
            count = data.getIntExtra("count", 0);
            newCount = data.getIntExtra("newCount", 0);
            tv_change_num.setText(count + "");
            Log.e("----2", code_name + "=" + code_value + "=" + count + "==" + newCount);
            // The returned strings replace the local ones and backCount rebuilds the slots. count
            // comes from the result and is kept when backCount finds no 1 to 3 names.
            backCount();
        }


    }

    @Override
    public void onBackPressed() {
        // Returns the current codes and names with result code 22, whether or not they changed.
        Intent intent = new Intent();
        intent.putExtra("code_value", code_value);
        intent.putExtra("code_name", code_name);
        setResult(22, intent);
        finish();
    }
}
