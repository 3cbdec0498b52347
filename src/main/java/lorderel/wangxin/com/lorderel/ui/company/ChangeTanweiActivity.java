/*
 * Lets a company pick one free booth at a job fair and submit it. The "ecd031" extra and the
 * inherited ecd001 fetch the booths into a four-column grid. Taps arrive as Cd36Bean posts on
 * RxBus and toggle a single checked booth. Submit sends the checked booth's acb320 with both ids
 * and userId, shows the server message and closes. The RxBus subscription is unregistered in
 * onDestroy.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.AddTanweiPostViewBinder;
import lorderel.wangxin.com.lorderel.bean.company.AddTanweiBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 作用：申请摊位：选一个空摊位后提交
 */
@ContentView(R.layout.activity_change_tanwei)
public class ChangeTanweiActivity extends TanWeiBaseActivity {
    @ViewInject(R.id.tv_tanweiCount)
    TextView tv_tanweiCount;
    @ViewInject(R.id.tanweiGrid)
    RecyclerView tanweiGrid;
    private String ecd031;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private Observable<AddTanweiBean.Cd36Bean> observable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCentertv.setText("申请摊位");
        ecd031 = getIntent().getStringExtra("ecd031");
        // The counts come straight from the "rest" and "total" extras, e.g. "剩余摊位 3 / 10"; a
        // missing extra prints as null.
        tv_tanweiCount.setText("剩余摊位 " + getIntent().getStringExtra("rest") + " / " + getIntent().getStringExtra("total"));
        adapter.register(AddTanweiBean.Cd36Bean.class, new AddTanweiPostViewBinder());
        adapter.setItems(items);
        // Four booths per row.
        tanweiGrid.setLayoutManager(new GridLayoutManager(this, 4));
        tanweiGrid.setAdapter(adapter);
        // 点中的摊位换成选中，其余取消
        observable = RxBus.singleton().register(AddTanweiBean.Cd36Bean.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The tapped booth flips and every other booth is cleared, so at most one
                    // stays checked. Tapping A checks it, tapping B then checks B and clears A,
                    // and tapping B again clears it. The match is by reference, so the posted bean
                    // must be an instance held in items.
                    for (Object o : items) {
                        AddTanweiBean.Cd36Bean booth = (AddTanweiBean.Cd36Bean) o;
                        booth.setChecked(booth == bean && !booth.isChecked());
                    }
                    adapter.notifyDataSetChanged();
                });
        // The reply's "obj" object is read as an AddTanweiBean, and its cd36 list replaces the
        // grid rows.
        send(MainHttpApi.company().getInitInterview2(body("ecd031", ecd031, "ecd001", ecd001)), json -> {
            AddTanweiBean bean = new Gson().fromJson(json.getJSONObject("obj").toString(), AddTanweiBean.class);
            items.clear();
            items.addAll(bean.cd36);
            adapter.notifyDataSetChanged();
        });
    }

    @Event(value = {R.id.btn_submit}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // The first checked booth is submitted; the toggle rule keeps it the only checked one.
        for (Object o : items) {
            AddTanweiBean.Cd36Bean booth = (AddTanweiBean.Cd36Bean) o;
            if (booth.isChecked()) {
                send(MainHttpApi.company().saveJobFairApplyNotInfo(body("ecd001", ecd001, "ecd031", ecd031, "acb320", booth.acb320, "userid", userId)), json -> {
                    ToastUtils.getInstans(this).show(json.optString("message"));
                    // The activity closes only once the save reply is handled, after the server
                    // message has been shown.
                    finish();
                });
                // Stops after sending, so the "choose a booth" toast shows only when nothing is
                // checked.
                return;
            }
        }
        ToastUtils.getInstans(this).show("请选择摊位");
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach the registration. Unregistering stops later taps
        // from reaching this destroyed screen.
        if (null != observable) {
            RxBus.singleton().unregister(AddTanweiBean.Cd36Bean.class, observable);
        }
        super.onDestroy();
    }
}
