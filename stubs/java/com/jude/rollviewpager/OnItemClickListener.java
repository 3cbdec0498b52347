// Stand-in for RollViewPager's item click listener (library served by no registry).
package com.jude.rollviewpager;

public interface OnItemClickListener {

    void onItemClick(int position);
}
