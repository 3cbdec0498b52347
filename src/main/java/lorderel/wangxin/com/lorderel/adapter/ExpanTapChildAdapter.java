/*
 * Builds its rows in code as padded TextViews rather than inflating a layout, and keeps the single
 * selection as a position index that getView compares on every bind. A row tap writes that index,
 * redraws the whole list so the previous row loses the selector drawable, then calls the listener.
 * setSelectedPositionNoNotify presets the index without a redraw, so it must be called before the
 * list is drawn or be followed by notifyDataSetChanged.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One-line text rows of a drop-down list. The selected row gets the selector drawable, the others
 * the item background; a tap selects the row and tells the listener. The values belong to the
 * caller, which reads them by position.
 */
public class ExpanTapChildAdapter extends BaseAdapter {

    private Context context;
    private List<String> names;
    private int selectorResId;
    private int itemBgResId;
    /**
     * Size in sp, applied to every row on each bind, so a change shows on the next redraw.
     */
    private float textSize = 14;
    /**
     * -1 matches no position, so no row starts selected.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View item, int position);
    }

    public ExpanTapChildAdapter(Context context, List<String> names, List<String> values, int selectorResId, int itemBgResId) {
        this.context = context;
        this.names = names;
        this.selectorResId = selectorResId;
        this.itemBgResId = itemBgResId;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setSelectedPositionNoNotify(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        TextView row = (TextView) view;
        if (row == null) {
            row = new TextView(context);
            // 12 dp converted to pixels: at a density of 2.0 this gives 24 px on each side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Size, text, background and selected state are all reset on every bind because a recycled
        // row still carries the previous row's values.
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        row.setText(names.get(position));
        boolean selected = position == selectedPosition;
        row.setBackgroundResource(selected ? selectorResId : itemBgResId);
        row.setSelected(selected);
        // The listener is replaced on each bind so a recycled row reports the position it shows
        // now, not the one it was created for.
        row.setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return row;
    }
}
