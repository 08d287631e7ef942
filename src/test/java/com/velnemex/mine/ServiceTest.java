package com.velnemex.mine;

import android.support.v7.widget.RecyclerView;

import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.activity.MineServiceActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.velnemex.mine.MineTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Test
    public void theServicePageListsTheServiceAndTheProblemsWhosePagesShare() {
        MineServiceActivity service = MineTesting.open(WebIdentifyName.server, null);
        RecyclerView services = service.findViewById(R.id.wannoo_mine_service_recycler0);
        RecyclerView problems = service.findViewById(R.id.wannoo_mine_service_recycler);
        assertEquals(Arrays.asList("在线客服"), rows(services, 1).get(0));
        assertEquals(Arrays.asList(Arrays.asList("如何开通VIP会员？"), Arrays.asList("结算卡如何变更？")), rows(problems, 2));

        problems.getChildAt(0).performClick();
        ExtraWeb web = shadowOf(service).getNextStartedActivity().getParcelableExtra("wannooData");
        assertEquals("如何开通VIP会员？", web.getTitle());
        assertEquals("http://h.mall.example/help/vip.html", web.getUrl());
        assertEquals("三步开通VIP", web.getShare().getShareDesc());

        service.findViewById(R.id.wannoo_mine_service_btn).performClick();
        web = shadowOf(service).getNextStartedActivity().getParcelableExtra("wannooData");
        assertEquals("http://h.mall.example/help/contact.html", web.getUrl());
    }
}
