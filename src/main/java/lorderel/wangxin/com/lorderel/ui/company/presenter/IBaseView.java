package lorderel.wangxin.com.lorderel.ui.company.presenter;

import com.trello.rxlifecycle2.LifecycleTransformer;

/** What presenters call on any view; BaseActivity and BaseFragment provide both. */
public interface IBaseView {

    void showProgress(boolean show);

    <T> LifecycleTransformer<T> bindToLifecycle();
}
