/*
 * Runs two agent actions as user 4 under Robolectric. The record-detail screen loads the record
 * named by the traded extra, and UnlockForUser.unlock with INFO_UNLOCK is called first for an
 * unknown tjid, then for 10002.
 */
package com.galtenia.tapp.agent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.galtenia.wall.remote.ParamMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An account record's details, and unlocking a user. */
public class AgentTest extends ProviderTestBase {

    @Test
    public void accountRecordDetailsAreShown() throws Exception {
        enter("4");
        Intent i = new Intent(context(), AgentAccountManagementDetailActivity.class).putExtra("traded", "601");
        final AgentAccountManagementDetailActivity a = Robolectric.buildActivity(AgentAccountManagementDetailActivity.class, i).setup().get();
        // The amount arrives after the server replies, so the test polls until the detail money
        // field reads 100.
        waitFor("the record", () -> "100".equals(((TextView) a.findViewById(R.id.Agent_account_detail_money)).getText().toString()));
    }

    @Test
    public void unlockingAnUnknownUserIsRefused() throws Exception {
        enter("4");
        // A plain Activity serves as the host passed to unlock; each call gets its own ParamMap
        // holding only tjid.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParamMap p = new ParamMap();
        p.put("tjid", "99999");
        UnlockForUser.unlock(host, UnlockForUser.INFO_UNLOCK, p);
        waitFor("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        p = new ParamMap();
        p.put("tjid", "10002");
        UnlockForUser.unlock(host, UnlockForUser.INFO_UNLOCK, p);
        waitFor("the unlock", () -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
