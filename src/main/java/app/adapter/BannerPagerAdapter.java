/*
 * Supplies a ViewPager with a fixed list of ImageView pages. Each page is added to the container
 * when the pager instantiates it and removed on destroy, and the page object is the view itself,
 * which isViewFromObject compares by identity. Clicks are forwarded to an optional
 * OnPageClickListener set through setOnPageClickListener.
 */
package app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Implementation of {@link PagerAdapter}
 */
public class BannerPagerAdapter extends PagerAdapter {
    public List<ImageView> images;//轮播识
    public OnPageClickListener listener;//点击监听器

    public BannerPagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = images.get(position);
        container.addView(imageView);
        // Page 0 gets no click handler, and later pages report an index shifted down by one, so
        // tapping page 3 reports 2.
        if (position > 0 && position < images.size() )
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPageClick(position - 1);
                //调整位置
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }


    /**
     * 设置被点击监听器
     * @param listener 被点击监听器
     */
    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    public interface OnPageClickListener{
        void onPageClick(int position);
    }
}
