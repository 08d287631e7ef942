package com.valravio.mall;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callalio.pay.UI.ProjectPayDialog;
import com.valravio.mall.project.ActivityDetail;
import com.valravio.mall.project.ActivityProjectSearch;
import com.valravio.mall.project.DialogProjectScreening;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.size;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Test
    public void projectsAreScreenedAndAChosenOnesPayDialogLeavesItUnpaid() {
        logInBuyer(false);
        ActivityProjectSearch search = Robolectric.buildActivity(ActivityProjectSearch.class).setup().get();
        RecyclerView list = search.findViewById(R.id.list_recycler);
        waitUntil(() -> size(list) == 2);
        search.findViewById(R.id.screening).performClick();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        DialogProjectScreening screening = Robolectric.buildActivity(DialogProjectScreening.class, request.intent).setup().get();
        RecyclerView values = row((RecyclerView) screening.findViewById(R.id.search_recycler), 0).findViewById(R.id.search_item_recycler);
        row(values, 1).findViewById(R.id.search_list_item_title).performClick();
        screening.findViewById(R.id.ok_button).performClick();
        shadowOf(search).receiveResult(request.intent, shadowOf(screening).getResultCode(), shadowOf(screening).getResultIntent());
        waitUntil(() -> size(list) == 1);
        assertTrue(texts(row(list, 1)).contains("城市摄影课"));

        row(list, 1).performClick();
        ActivityDetail detail = next(search);
        waitUntil(() -> "¥99.00".contentEquals(((TextView) detail.findViewById(R.id.project_btn_price)).getText()));
        detail.findViewById(R.id.project_btn_price).performClick();
        ProjectPayDialog pay = next(detail);
        RecyclerView ways = pay.findViewById(R.id.pay_recycler);
        assertEquals(Arrays.asList("支付宝支付"), texts(row(ways, 1)));
        row(ways, 1).performClick();
        confirm("支付失败！");
        assertEquals(9999, shadowOf(pay).getResultCode());
        assertTrue(call(false, "project/detail", "id", "202").toString().contains("\"paied\":false"));
    }

    private static RadioButton option(DialogProjectScreening screening, int position) {
        RecyclerView values = row((RecyclerView) screening.findViewById(R.id.search_recycler), 0).findViewById(R.id.search_item_recycler);
        return row(values, position).findViewById(R.id.search_list_item_title);
    }

    @Test
    public void aResetScreeningShowsNoChoiceAndReturnsNone() {
        logInBuyer(false);
        ActivityProjectSearch search = Robolectric.buildActivity(ActivityProjectSearch.class).setup().get();
        waitUntil(() -> size((RecyclerView) search.findViewById(R.id.list_recycler)) == 2);
        search.findViewById(R.id.screening).performClick();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        DialogProjectScreening screening = Robolectric.buildActivity(DialogProjectScreening.class, request.intent).setup().get();
        option(screening, 1).performClick();
        screening.findViewById(R.id.reset_button).performClick();
        assertFalse(option(screening, 1).isChecked());
        screening.findViewById(R.id.ok_button).performClick();
        assertEquals(0, shadowOf(screening).getResultIntent().getParcelableArrayListExtra("screening").size());
    }
}
