// Stand-in for RollViewPager's item click listener (library served by no registry).
package com.jude.rollviewpager;

public abstract class b_2 {

    public abstract void onItemClick(int position);
}
