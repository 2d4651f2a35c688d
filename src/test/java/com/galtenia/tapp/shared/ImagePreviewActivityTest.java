/*
 * Opens ImagePreviewActivity with three image entries and a starting index. It checks that the
 * pager and the n/total indicator follow page changes, and that tapping a page closes the screen.
 */
package com.galtenia.tapp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;

/** The image preview shows the picked list from the chosen picture and swipes between them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePreviewActivityTest {

    @Test
    public void showsTheListFromTheChosenImageAndSwipes() {
        ArrayList<ImageInfo> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ImageInfo info = new ImageInfo();
            // Each URL is built on the server's res address, running from receipt1.jpg to
            // receipt3.jpg.
            info.setBigImageUrl(StandIn.server().url("res") + "upload/receipt" + i + ".jpg");
            images.add(info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        // The cast picks the Serializable overload of putExtra for the list.
        intent.putExtra("IMAGE_INFO", (Serializable) images);
        // CURRENT_ITEM is zero-based: 1 opens the second image, so the indicator reads 2/3, the
        // index plus one over the count.
        intent.putExtra("CURRENT_ITEM", 1);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        TextView indicator = activity.findViewById(R.id.tv_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        // Setting the page directly updates the indicator: index 2 shows 3/3 and index 0 shows
        // 1/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", indicator.getText().toString());

        // Tapping a shown page must finish the activity.
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
