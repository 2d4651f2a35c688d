package com.galtenia.tapp.union;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.ApplyJoinUionApi;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: the unions screen lists the stand-in's unions; an application needs at least one advantage. */
public class UnionTest extends ProviderTestBase {

    @Test
    public void specialUnionScreenListsTheUnions() throws Exception {
        enter("2");
        SpecialUnionActivity a = Robolectric.buildActivity(SpecialUnionActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.mine_list_view);
        waitFor("the unions", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
    }

    private String apply(String routes) throws Exception {
        final String[] out = {null};
        ApplyJoinUionApi.Data d = new ApplyJoinUionApi.Data();
        d.unionid = "901";
        d.regtjid = "";
        d.introduce = "专线";
        d.routeinfos = routes;
        d.cartinfos = "";
        d.photourl = "";
        d.distinfos = "";
        d.goodstypeinfos = "";
        ApplyJoinUionApi api = new ApplyJoinUionApi(d);
        api.aplly(context(), new BaseMethed.MethodFinished() {
            public void onOk() { out[0] = "ok"; }
            public void onErr(String e) { out[0] = e; }
        });
        waitFor("the application", () -> out[0] != null);
        return out[0];
    }

    @Test
    public void applyingWithoutALineIsRefusedAndWithOneIsRecorded() throws Exception {
        enter("2");
        assertEquals("请您至少选择1项优势", apply(""));
        assertEquals("ok", apply("r2"));
        JsonObject union = store().list("provider", "unions").get(0).getAsJsonObject();
        boolean found = false;
        for (com.google.gson.JsonElement e : union.getAsJsonArray("members"))
            found |= "10002".equals(e.getAsJsonObject().get("tjid").getAsString());
        assertEquals(true, found);
    }
}
