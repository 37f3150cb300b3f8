/*
 * Pager adapter that inflates each page from the layout array of an ICreateView and caches it in
 * views by position. A page is inflated and passed to initView only the first time its position is
 * shown, so later visits reuse the same initialised view. destroyItem only detaches a page from
 * the container and keeps its cache entry. Page count and titles come from the same ICreateView.
 */
package com.belbevo.sc.x.utils;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:针对viewpager显示多个相仿的view
 **/

public class ViewPagerAdapter extends PagerAdapter {

    private final LayoutInflater layoutInflater;
    private ICreateView createView;
    private List<View> views;

    /**
     * Replaces the cache: non-null entries are shown as they are, and null entries are inflated on
     * demand.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    public ViewPagerAdapter(LayoutInflater layoutInflater,ICreateView createView){
        this.createView = createView;
        this.layoutInflater = layoutInflater;
        views = new ArrayList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getLayoutRes() must have an entry for every position below getCount(); views is padded
        // with null up to position before the view is stored.
        if (views.size() <= position || views.get(position) == null){
            View view = layoutInflater.inflate(createView.getLayoutRes()[position],container,false);
            createView.initView(view,position);
            while (views.size() <= position) {
                views.add(null);
            }
            views.set(position,view);
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cached entry stays, so the same view is added again on the next instantiateItem.
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }

    }

    @Override
    public int getCount() {
        return createView.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array, or a position beyond its end, gives an empty title.
        if (createView.getPageTitles() != null && createView.getPageTitles().length > position){
            return createView.getPageTitles()[position];
        }else {
            return  "";
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    public interface ICreateView{
        void initView(View view, int position);

        @LayoutRes
        int[] getLayoutRes();

        int getCount();

        @Nullable
        CharSequence[] getPageTitles();
    }
}
