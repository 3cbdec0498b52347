/*
 * Hooks a scroll listener onto a RecyclerView that calls the subject's onLoadMore when the user
 * scrolls down with the last row visible, unless the subject reports it is already loading.
 */
package lorderel.wangxin.com.lorderel.utils.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Asks for the next page when a downward scroll shows the last row. */
public class LoadMoreDelegate {

    private final LoadMoreSubject subject;

    public LoadMoreDelegate(LoadMoreSubject subject) {
        this.subject = subject;
    }

    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The cast requires a LinearLayoutManager or subclass; another layout manager
                // throws ClassCastException here.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // With 12 items, last visible position 11 >= 11 triggers; dy > 0 ignores upward
                // scrolls and passes with no vertical movement.
                if (dy > 0 && !subject.isLoading()
                        && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    subject.onLoadMore();
                }
            }
        });
    }

    public interface LoadMoreSubject {
        boolean isLoading();

        void onLoadMore();
    }
}
