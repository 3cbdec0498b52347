/*
 * Common base for the app's fragments: it sets the window's keyboard mode, supplies the view,
 * keeps no saved state and routes progress requests to the host activity. Subclasses implement
 * currentShowing, which FuJinFragment uses to start its work.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.trello.rxlifecycle2.components.support.RxFragment;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.ui.BaseActivity;

public abstract class BaseFragment extends RxFragment {


    /**
     * The pan mode is set on the host activity's whole window, so it holds for every screen of
     * that activity, and it is applied again each time a subclass creates its view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**键盘弹出时平移窗口内容*/
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        return x.view().inject(this, inflater, container);
    }


    /**
     * Subclasses that call super here, as FuJinFragment does, get nothing written by this class.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        /*不保存状态*/
    }

    public void showProgress(final boolean show) {
        showProgress(show, "请稍候...");
    }

    public void showProgress(final String messages) {
        showProgress(true, messages);
    }

    /**
     * Forwards only when the host is a BaseActivity; with any other host, or with none while
     * detached so getActivity() gives null, the call does nothing.
     */
    protected void showProgress(final boolean show, String msg) {
        FragmentActivity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).showProgress(show, msg);
        }
    }


    public abstract void currentShowing();
}
