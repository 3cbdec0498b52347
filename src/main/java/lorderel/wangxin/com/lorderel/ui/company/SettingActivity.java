/*
 * Shows the about section and the user's mailbox list on one screen. AboutwePresenter fills the
 * three about views through onLoadResult, or toasts through onErrorResult and onError. loadMail
 * builds its own request from the user id and page 1 as JSON, signed with an RSA head and an MD5
 * of the body. It sends the request on an IO thread and handles the reply on the main thread. The
 * decrypted reply either toasts its message or replaces the list with the returned entries.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.users.OpinionListBinder;
import lorderel.wangxin.com.lorderel.bean.AboutWeBean;
import lorderel.wangxin.com.lorderel.bean.OpinionListBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.ui.users.presenter.AboutwePresenter;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 设置：关于我们与信箱列表
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements AboutwePresenter.View {
    @ViewInject(R.id.tv_about_name)TextView tv_about_name;
    @ViewInject(R.id.tv_about_version)TextView tv_about_version;
    @ViewInject(R.id.tv_about_content)TextView tv_about_content;
    @ViewInject(R.id.mailListView)RecyclerView mailListView;
    private MultiTypeAdapter adapter;
    private Items itemBaens = new Items();

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.setting));
        titleRighttv.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        adapter = new MultiTypeAdapter();
        adapter.register(OpinionListBean.ListBean.class, new OpinionListBinder());
        adapter.setItems(itemBaens);
        mailListView.setLayoutManager(new LinearLayoutManager(this));
        mailListView.addItemDecoration(new SimpleDividerDecoration(this));
        mailListView.setAdapter(adapter);
        // The presenter is not kept; its callbacks reach this activity through the View it was
        // given.
        new AboutwePresenter(this).load();
        loadMail();
    }

    @SuppressLint("CheckResult")
    private void loadMail() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", sp.getString(getString(R.string.sp_save_userId), ""));
        // Only page 1 is requested; this list has no paging.
        params.put("curpage", "1");
        String json = HttpApi.gson.toJson(params);
        // These stay null if either signing step throws; the exception is printed and the request
        // still goes out.
        String md5 = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bindToLifecycle ties the subscription to the activity's lifecycle, and subscribeOn puts
        // the network call on the IO scheduler whatever its place in the chain.
        MainHttpApi.users().getSecretaryMailListIphone(HttpUtils.getRequestBody(md5, head))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(r -> {
                    // An exception from decrypting or parsing goes to the error handler below and
                    // shows as a toast.
                    JSONObject res = new JSONObject(RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR));
                    // Parsed twice: first as ResponseJson for the success flag and message, then
                    // the obj field as OpinionListBean.
                    ResponseJson responseJson = new Gson().fromJson(res.toString(), ResponseJson.class);
                    if (!responseJson.isSuccess()) {
                        ToastUtils.getInstans(this).show(responseJson.message);
                        return;
                    }
                    OpinionListBean bean = new Gson().fromJson(res.getJSONObject("obj").toString(), OpinionListBean.class);
                    // Replace rather than append, since loadMail only ever asks for page 1.
                    itemBaens.clear();
                    itemBaens.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                }, throwable -> ToastUtils.getInstans(this).show(throwable.getMessage()));
    }

    @Override
    public void onLoadResult(AboutWeBean bean) {
        tv_about_name.setText(bean.name);
        tv_about_version.setText(bean.version);
        tv_about_content.setText(bean.content);
    }

    @Override
    public void onErrorResult(String msg) {
        ToastUtils.getInstans(this).show(msg);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.getInstans(this).show(msg);
    }
}
