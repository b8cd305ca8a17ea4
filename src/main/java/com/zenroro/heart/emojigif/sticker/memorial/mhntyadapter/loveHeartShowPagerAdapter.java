/*
 * Pages a fixed list of ImageViews in a ViewPager, using each view itself as the page key.
 */
package com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class loveHeartShowPagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> views;

    public loveHeartShowPagerAdapter(ArrayList<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so identity decides the match.
        return view == object;
    }

    @Override
    public ImageView instantiateItem(ViewGroup container, int position) {
        // destroyItem removes this same view again, so it has no parent when its page is shown
        // once more.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

}
