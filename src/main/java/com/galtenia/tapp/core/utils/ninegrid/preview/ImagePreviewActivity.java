/*
 * Full-screen pager over a list of ImageInfo passed as a Serializable extra; each page loads its
 * bigImageUrl with Glide, and a text view shows a "current/total" counter. onCreate sets the
 * adapter, hooks page changes to the counter, jumps to the requested page and then sets the
 * counter once itself. A missing list becomes empty, giving no pages and a blank counter.
 */
package com.galtenia.tapp.core.utils.ninegrid.preview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右滑动查看 IMAGE_INFO 中的图片，从 CURRENT_ITEM 开始，点击图片关闭
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> imageInfo;
    private TextView tvPager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvPager = (TextView) findViewById(R.id.tv_pager);

        // Unchecked cast: the extra must be a Serializable List of ImageInfo, such as an
        // ArrayList, or a ClassCastException follows.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (imageInfo == null) {
            imageInfo = new ArrayList<>();
        }
        // Defaults to the first page; ViewPager clamps out-of-range values, so 7 with 3 images
        // opens the third.
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        viewPager.setAdapter(new ImagePreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPager(position);
            }
        });
        viewPager.setCurrentItem(currentItem);
        // Reads the position back rather than using currentItem so the counter shows the clamped
        // page, and because staying on page 0 fires no onPageSelected.
        showPager(viewPager.getCurrentItem());
    }

    private void showPager(int position) {
        // Positions are 0-based, so page 0 of 3 shows "1/3".
        tvPager.setText(imageInfo.isEmpty() ? "" : (position + 1) + "/" + imageInfo.size());
    }

    private class ImagePreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page is a new ImageView added to the pager; destroyItem removes it again, so
            // only the pages the pager keeps alive exist.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(ImagePreviewActivity.this).load(imageInfo.get(position).bigImageUrl).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
