/*
 * Holds the view a presenter reports to, fixed once at construction.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

public abstract class BasePresenter<V extends IBaseView> {

    private final V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
