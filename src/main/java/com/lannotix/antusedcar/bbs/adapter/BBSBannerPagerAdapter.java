/*
 * Each page the pager asks for gets a new ImageView built from one banner. The view is added to
 * the container and removed again in destroyItem, so only the pages the pager keeps alive exist at
 * once. The list must not be empty, because the modulo in instantiateItem would divide by zero.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.activity.ToBannerActivity;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.javabean.BBSBannerBean;

import java.util.List;

/**
 * 论坛首页轮播图。页数很大，页position对应第position % size张，可以一直向后翻；
 * 点击与只有一张时相同：有Remark打开该链接，否则打开帖子。
 */
public class BBSBannerPagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<BBSBannerBean.MessageBean> list;

    public BBSBannerPagerAdapter(Activity activity, List<BBSBannerBean.MessageBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned from instantiateItem is the ImageView itself, so identity is the
        // whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three banners, page 7 shows 7 % 3 = 1, the second banner, and pages 1, 4 and 7 all
        // show it.
        final BBSBannerBean.MessageBean bean = list.get(position % list.size());
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(bean.getAppImage(), imageView, ImageLoaderOptions.options);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remark = bean.getRemark();
                Intent intent;
                // A null or empty Remark falls back to the post screen, which gets the title and
                // bid instead of a URL.
                if (remark != null && !remark.equals("")) {
                    intent = new Intent(activity, ToBannerActivity.class);
                    intent.putExtra("BannerUrl", remark);
                    // The short title goes to the link screen too, under the ExtField1 key.
                    intent.putExtra("ExtField1", bean.getAbbreviationTitle());
                } else {
                    intent = new Intent(activity, BBSDetailActivity.class);
                    intent.putExtra("title", bean.getAbbreviationTitle());
                    intent.putExtra("bid", bean.getBid());
                }
                activity.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
