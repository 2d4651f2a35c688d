/*
 * Checks that the message center fills its list with at least two messages, that tapping the first
 * row starts the detail screen, and that this screen, built from that intent, shows the expected
 * title.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.message.MessageCenterActivity;
import com.galtenia.tapp.ui.driver.mine.message.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The message center lists the driver's messages from the stand-in; a message opens its
 * detail.
 */
public class MessagesTest extends DriverTestBase {

    @Test
    public void listAndOpenAMessage() throws Exception {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.rv);
        // The adapter fills asynchronously, so the test polls until two rows exist before asking
        // for any view holder.
        waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Robolectric does not lay views out on its own; unmeasured, the list binds no holders and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = waitForStartedActivity("message detail");
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        // Built from the very intent the click produced, the detail screen reads whatever extras
        // the center attached.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("系统通知", ((TextView) detail.findViewById(R.id.tv_message_title)).getText().toString());
    }
}
