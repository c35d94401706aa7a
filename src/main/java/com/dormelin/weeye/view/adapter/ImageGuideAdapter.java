/*
 * Shows a list of image strings as ViewPager pages. Each page is a new SimpleDraweeView, built
 * when the pager asks for it and loaded from the parsed URI. The pager removes it again when it
 * drops the page.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Guide pictures of the Wi-Fi setup, one page per image URI.
 */
public class ImageGuideAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> imageUrls;

    public ImageGuideAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never reached with it.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned for a page is its own view, so the pager can match them by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setImageURI(Uri.parse(imageUrls.get(position)));
        // Each page fills the container in both directions.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
