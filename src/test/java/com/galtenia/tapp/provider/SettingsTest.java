package com.galtenia.tapp.provider;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galtenia.tapp.MessageListActivity;
import com.galtenia.tapp.ModifyPasswordActivity;
import com.galtenia.tapp.NoticeSettingsActivity;
import com.galtenia.tapp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 8: messages, notice settings and the password change. */
public class SettingsTest extends ProviderTestBase {

    @Test
    public void messageListShowsTheUsersMessages() throws Exception {
        enter("2");
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.message_list_view);
        waitFor("the messages", () -> {
            ListAdapter ad = list.getAdapter();
            if (ad instanceof HeaderViewListAdapter) ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
            return ad != null && ad.getCount() >= 2;
        });
    }

    @Test
    public void noticeSettingsAreSaved() throws Exception {
        enter("2");
        NoticeSettingsActivity a = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
        a.findViewById(R.id.doMessageSet).performClick();
        waitFor("the saved settings", () -> {
            JsonObject all = store().part("provider").getAsJsonObject("noticesettings");
            return all.has("10002");
        });
    }

    @Test
    public void aWrongIdCardIsRefused() throws Exception {
        enter("2");
        ModifyPasswordActivity a = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new android.content.Intent(context(), ModifyPasswordActivity.class).putExtra("idcard", "120101198505052345")).setup().get();
        a.doModifyPassword(null);
        assertEquals("身份证后六位不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.driver_idcard_check)).setText("123456");
        a.doModifyPassword(null);
        assertEquals("身份证后六位输入错误!", ShadowToast.getTextOfLatestToast());
    }
}
