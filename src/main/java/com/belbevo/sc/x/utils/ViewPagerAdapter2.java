/*
 * Pager adapter whose pages come from PagerViewHolder objects, one per position. Each holder names
 * a layout, and every time a page is instantiated a fresh view is inflated and bound to that
 * holder. The page count is the size of the holder list, and each holder supplies its own title.
 */
package com.belbevo.sc.x.utils;

import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Des: view holder的pagerAdapter
 **/
public class ViewPagerAdapter2 extends PagerAdapter {
    private final LayoutInflater layoutInflater;
    private List<PagerViewHolder> holders;

    public ViewPagerAdapter2(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
        holders = new ArrayList<>();
    }

    /**
     * Only this overload calls notifyDataSetChanged. After the varargs overload or addHolder, a
     * pager already showing this adapter needs notifyDataSetChanged, because ViewPager throws when
     * the count changes without it.
     */
    public ViewPagerAdapter2 setHolder(List<? extends PagerViewHolder> holders) {
        this.holders.clear();
        this.holders.addAll(holders);
        notifyDataSetChanged();
        return this;
    }

    public ViewPagerAdapter2 setHolder(PagerViewHolder... holders) {
        this.holders.clear();
        this.holders.addAll(Arrays.asList(holders));
        return this;
    }

    public void addHolder(PagerViewHolder h){
        holders.add(h);
    }

    /**
     * Returns the live list, so changes made through it affect the adapter directly.
     */
    public List<PagerViewHolder> getHolders(){
        return holders;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No view is cached, so a page that scrolls back into range is inflated again, and the
        // holder's rootView and bound fields are replaced by those of the new view.
        View view = layoutInflater.inflate(holders.get(position).layoutId(), container, false);
        holders.get(position).initView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty or null holder title becomes an empty string.
        return !TextUtils.isEmpty(holders.get(position).doGetPageTitle()) ? holders.get(position).doGetPageTitle() : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public static abstract class PagerViewHolder {
        public View rootView;
        public PagerViewHolder() {

        }

        public void initView(View view) {
            // Binds the holder's annotated fields to views found in this inflated layout.
            ButterKnife.bind(this, view);
            rootView = view;
        }

        @LayoutRes
        public abstract int layoutId();

        protected CharSequence doGetPageTitle() {
            return "";
        }
    }
}
