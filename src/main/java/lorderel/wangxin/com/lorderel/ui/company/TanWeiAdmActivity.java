/*
 * Maintains which positions sit on one booth. The upper list shows the positions on the booth and
 * the lower list shows the rest. The fair and booth ids come from the Intent, and the company id
 * comes from TanWeiBaseActivity. Rows post their bean on RxBus, the ischange flag picks add or
 * delete, and on success both lists reload. load sends two independent requests, each of which
 * refills only its own list.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.TanWeiAdmBinder;
import lorderel.wangxin.com.lorderel.bean.company.TanWeiAdmBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.RxBus;

/**
 * 作用：摊位职位维护：摊位上的职位（删除）和其余职位（增加）
 */
@ContentView(R.layout.activity_tanwei_adm)
public class TanWeiAdmActivity extends TanWeiBaseActivity {
    @ViewInject(R.id.selListView)
    RecyclerView selListView;
    @ViewInject(R.id.noSelListView)
    RecyclerView noSelListView;
    private String ecd031;
    private String ecd021;
    private Items selItems = new Items();
    private Items noSelItems = new Items();
    private MultiTypeAdapter selAdapter;
    private MultiTypeAdapter noSelAdapter;
    private Observable<TanWeiAdmBean.ListBean> observable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCentertv.setText("摊位职位维护");
        ecd031 = getIntent().getStringExtra("ecd031");
        ecd021 = getIntent().getStringExtra("ecd021");
        // Each list gets its own Items and adapter; the binder flag is false for the booth list
        // and true for the other list.
        selAdapter = list(selListView, selItems, false);
        noSelAdapter = list(noSelListView, noSelItems, true);
        // ischange true：增加到摊位，false：从摊位删除
        observable = RxBus.singleton().register(TanWeiAdmBean.ListBean.class);
        // Every posted bean sends one request; its reply only triggers load, so the lists change
        // once those two requests return.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> send((bean.ischange ? MainHttpApi.company().addBoothMaintain(body("ecd021", ecd021, "ecd200", bean.ecd200))
                        : MainHttpApi.company().delBoothMaintain(body("ecd021", ecd021, "ecd200", bean.ecd200))), json -> load()));
        load();
    }

    private MultiTypeAdapter list(RecyclerView view, Items items, boolean isFlag) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(TanWeiAdmBean.ListBean.class, new TanWeiAdmBinder(isFlag));
        adapter.setItems(items);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);
        return adapter;
    }

    /**
     * The two requests are not ordered against each other; each success refills only its own list,
     * and a failure leaves that list unchanged and shows send's toast.
     */
    private void load() {
        // ecd001 is already set here because super.onCreate filled it before this class's onCreate
        // went on.
        send(MainHttpApi.company().getTanWeiSel(body("ecd031", ecd031, "ecd021", ecd021, "ecd001", ecd001)), json -> show(json, selItems, selAdapter));
        send(MainHttpApi.company().getTanWeiNoSel(body("ecd031", ecd031, "ecd021", ecd021, "ecd001", ecd001)), json -> show(json, noSelItems, noSelAdapter));
    }

    /**
     * Clears and refills the Items the adapter holds. A JSONException from a missing obj leaves
     * the success callback and ends in send's error toast.
     */
    private void show(JSONObject json, Items items, MultiTypeAdapter adapter) throws JSONException {
        items.clear();
        items.addAll(new Gson().fromJson(json.getJSONObject("obj").toString(), TanWeiAdmBean.class).list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // observable is assigned in onCreate, so this check covers a destroy that happens before
        // that assignment.
        if (null != observable) {
            RxBus.singleton().unregister(TanWeiAdmBean.ListBean.class, observable);
        }
        super.onDestroy();
    }
}
