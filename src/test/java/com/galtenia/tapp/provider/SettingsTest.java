/*
 * Exercises the provider's (type 2) message list, message and notice settings, and password change
 * screens against the server store. Each settings screen counts as loaded once its begin time
 * field shows 07:00. Its settings are then saved with doMessageSet, and the result is checked in
 * the store, the server log or a toast. The password tests check the ID-card rule first and then
 * look for the new password in the stored user object. One test adds a message to the shared store
 * and removes it at the end so the seeded list is restored.
 */
package com.galtenia.tapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.MessageAnnouncement;
import com.galtenia.tapp.MessageListActivity;
import com.galtenia.tapp.MessageSettingActivity;
import com.galtenia.tapp.ModifyPasswordActivity;
import com.galtenia.tapp.NoticeSettingsActivity;
import com.galtenia.tapp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** Messages and an announcement, message and notice settings saved, and the password change. */
public class SettingsTest extends ProviderTestBase {

    @Test
    public void messageListShowsTheUsersMessagesAndAnAnnouncement() throws Exception {
        enter("2");
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.message_list_view);
        // Unwraps the HeaderViewListAdapter so only messages count, and waits for at least two of
        // them.
        waitFor("the messages", () -> {
            ListAdapter ad = list.getAdapter();
            if (ad instanceof HeaderViewListAdapter) ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
            return ad != null && ad.getCount() >= 2;
        });
        layOutAtScreenSize(a);
        assertTrue(list.getHeight() > 0);
        // Child positions include headers, so the scan starts after them. It moves forward to the
        // first row whose text begins with the announcement prefix.
        int at = list.getHeaderViewsCount();
        while (!((TextView) list.getChildAt(at).findViewById(R.id.driver_good_info)).getText().toString().startsWith("系统公告")) at++;
        // The click starts MessageAnnouncement, built here from that started intent. Its WebView
        // receives the announcement body through loadDataWithBaseURL.
        list.performItemClick(list.getChildAt(at), at, at);
        MessageAnnouncement notice = Robolectric.buildActivity(MessageAnnouncement.class, shadowOf(a).getNextStartedActivity()).setup().get();
        WebView page = notice.findViewById(R.id.webhtml);
        waitFor("the announcement", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("春节期间物流园正常营业", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aType105MessageWithoutParamsIsListed() throws Exception {
        enter("2");
        JsonObject m = new JsonObject();
        m.addProperty("id", "803");
        m.addProperty("tjid", "10002");
        m.addProperty("notice", "车队邀请");
        m.addProperty("readflag", "0");
        m.addProperty("createtime", "2026-12-17 09:00:00");
        // An empty params string with dtype 105 is the case under test: the row must still be
        // listed.
        m.addProperty("params", "");
        m.addProperty("dtype", "105");
        store().list("provider", "messages").add(m);
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.message_list_view);
        // Needs at least three data rows once headers and footers are subtracted.
        waitFor("the messages", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 3);
        layOutAtScreenSize(a);
        // The added message is read from the first data row and must show its notice with the
        // bracketed status prefix.
        TextView row = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.driver_good_info);
        assertEquals("[未处理] 车队邀请", row.getText().toString());
        // Removes the added message so the shared store's message list is back to its seeded
        // contents.
        store().list("provider", "messages").remove(m);
    }

    @Test
    public void messageSettingsAreSaved() throws Exception {
        enter("2");
        MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // 07:00 in the begin time field marks that the stored settings have loaded, so the save
        // sends them unchanged.
        waitFor("the settings", () -> "07:00".equals(((TextView) a.findViewById(R.id.message_set_begin_time)).getText().toString()));
        a.findViewById(R.id.doMessageSet).performClick();
        waitFor("the saved settings", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved end time is read back from msgsettings under the key 10002.
        assertEquals("22:00", store().part("provider").getAsJsonObject("msgsettings").getAsJsonObject("10002").get("endtime").getAsString());
    }

    @Test
    public void noticeSettingsAreSaved() throws Exception {
        enter("2");
        NoticeSettingsActivity a = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
        waitFor("the settings", () -> "07:00".equals(((TextView) a.findViewById(R.id.message_set_begin_time)).getText().toString()));
        a.findViewById(R.id.doMessageSet).performClick();
        // For notice settings, the proof of saving is the save call's entry in the server log.
        waitFor("the saved settings", () -> server.log.contains("old group.index.savenoticesettings"));
    }

    @Test
    public void noticeSettingsEndingAtMidnightAreSaved() throws Exception {
        JsonObject u = enter("2");
        JsonObject all = store().part("provider").getAsJsonObject("noticesettings");
        // Copies the default settings with the end time set to 00:00 under this user's tjid, so
        // the screen loads a midnight end.
        JsonObject mine = all.getAsJsonObject("default").deepCopy();
        mine.addProperty("endtime", "00:00");
        all.add(Store.str(u, "tjid"), mine);
        NoticeSettingsActivity a = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
        waitFor("the settings", () -> "07:00".equals(((TextView) a.findViewById(R.id.message_set_begin_time)).getText().toString()));
        a.findViewById(R.id.doMessageSet).performClick();
        // The store updates the mine object in place. A loaded 00:00 end must come back saved as
        // 23:59.
        waitFor("the saved end time", () -> "23:59".equals(Store.str(mine, "endtime")));
    }

    @Test
    public void thePasswordIsChangedWithTheLastSixOfTheIdCard() throws Exception {
        JsonObject u = enter("2");
        ModifyPasswordActivity a = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new android.content.Intent(context(), ModifyPasswordActivity.class).putExtra("idcard", "120101198505052345")).setup().get();
        ((EditText) a.findViewById(R.id.driver_idcard_check)).setText("052345");
        ((EditText) a.findViewById(R.id.driver_old_password)).setText(Store.str(u, "password"));
        ((EditText) a.findViewById(R.id.driver_new_password)).setText("Wx258369");
        ((EditText) a.findViewById(R.id.driver_affirm_password)).setText("Wx258369");
        // 052345 matches the last six characters of the idcard extra, the old password is the
        // user's stored one and both new fields agree. The method is called directly with a null
        // View.
        a.doModifyPassword(null);
        // The store updates the user object in place, so polling it shows the change.
        waitFor("the changed password", () -> "Wx258369".equals(Store.str(u, "password")));
    }

    @Test
    public void aWrongIdCardIsRefused() throws Exception {
        enter("2");
        ModifyPasswordActivity a = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new android.content.Intent(context(), ModifyPasswordActivity.class).putExtra("idcard", "120101198505052345")).setup().get();
        // With the check field empty, the first refusal is the empty-field toast. 123456 then
        // differs from 052345 and is refused as wrong.
        a.doModifyPassword(null);
        assertEquals("身份证后六位不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.driver_idcard_check)).setText("123456");
        a.doModifyPassword(null);
        assertEquals("身份证后六位输入错误!", ShadowToast.getTextOfLatestToast());
    }
}
