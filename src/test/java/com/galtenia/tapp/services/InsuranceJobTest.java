package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.insurance.CustomerDetailActivity;
import com.galtenia.tapp.refactor.ui.insurance.CustomerServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: the insurance shop, its product pages, the user's policies and customer service. */
public class InsuranceJobTest extends ServicesTestBase {

    @Test
    public void customerServiceListsTheCompaniesAndTheirDetail() throws Exception {
        loginDriver();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        RecyclerView list = service.findViewById(R.id.recycler_view);
        waitFor("companies listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        Intent detail = shadowOf(service).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        CustomerDetailActivity d = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        assertEquals("安泰财产保险股份有限公司", text(d, R.id.tv_title));
        assertEquals(true, text(d, R.id.tv_phone).contains("95500"));
    }
}
