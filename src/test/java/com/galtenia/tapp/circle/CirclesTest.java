package com.galtenia.tapp.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtenia.tapp.provider.ProviderTestBase;
import com.galtenia.tapp.vo.GroupInfoNew;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: the car-team circle lists the provider's groups and their members. */
public class CirclesTest extends ProviderTestBase {

    @Test
    public void carsCircleListsTheGroups() throws Exception {
        enter("2");
        final CarsManagementActivity a = Robolectric.buildActivity(CarsManagementActivity.class).setup().get();
        waitFor("the groups", () -> a.adapter != null && a.adapter.dataList.size() > 0);
        boolean found = false;
        for (Object o : a.adapter.dataList) found |= "我的车库".equals(((GroupInfoNew) o).tagname);
        assertTrue(found);
    }
}
