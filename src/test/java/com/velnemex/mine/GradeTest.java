package com.velnemex.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.port.RouteName;
import com.velnemex.base.user.pay.WannooPayActivity;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.activity.grade.MineGrade3Activity;
import com.velnemex.mine.activity.grade.MineGrade3GiftActivity;
import com.velnemex.mine.activity.grade.MineGrade3OrderActivity;
import com.velnemex.mine.activity.grade.MineGradeActivity;
import com.velnemex.mine.activity.grade.MineGradeApplyActivity;
import com.velnemex.mine.activity.grade.MineGradeCardActivity;
import com.velnemex.mine.activity.grade.MineGradeUpgradeActivity;
import com.velnemex.mine.activity.grade.MineGradeUpgradeGiftActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import backend.MineApi;

import static com.velnemex.mine.MineTesting.rows;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GradeTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aGradeIsUpgradedWithAGiftOnceItsOrderIsPaid() {
        MineTesting.login("13800138000", "123456");
        MineGradeActivity grades = MineTesting.open(WebIdentifyName.level, null);
        RecyclerView list = grades.findViewById(R.id.wannoo_mine_grade_recycler);
        List<List<String>> rows = rows(list, 6);
        assertTrue(rows.get(0).containsAll(Arrays.asList("小易", "普通会员", "成长值20，距VIP会员还差80")));
        assertEquals(Arrays.asList("普通会员", "注册即可", "享受基础收款费率"), rows.get(1));
        assertEquals("开通VIP会员", rows.get(2).get(3));
        assertEquals("邀请注册", rows.get(4).get(3));

        list.getChildAt(2).findViewById(R.id.wannoo_list_mine_grade_body_btn).performClick();
        MineGradeUpgradeActivity upgrade = next(grades);
        waitUntil(() -> text(upgrade, R.id.wannoo_mine_grade_upgrade_money).equals("开通金额：¥99.00"));
        upgrade.findViewById(R.id.wannoo_mine_grade_upgrade_btn).performClick();
        MineGradeUpgradeGiftActivity gift = next(upgrade);
        RecyclerView gifts = gift.findViewById(R.id.wannoo_mine_grade_upgrade_gift_recycler);
        assertEquals(Arrays.asList("保温杯", "价值129元"), rows(gifts, 2).get(1));
        waitUntil(() -> text(gift, R.id.wannoo_mine_grade_upgrade_gift_address).equals("北京市 北京市 西城区 西单大街2号"));
        gifts.getChildAt(1).performClick();
        gift.findViewById(R.id.wannoo_mine_grade_upgrade_gift_btn).performClick();
        ShadowActivity.IntentForResult pay = MineTesting.startedForResult(gift, WannooPayActivity.class);
        WannooPayExtra order = pay.intent.getParcelableExtra("wannooData");
        assertEquals("99.00", order.getPay_amount());

        // the order stays unpaid until the payment goes through
        assertEquals("1", server.backend.state.users.get("13800138000").level);
        server.backend.markPaid(order.getOrder_sn());
        shadowOf(gift).receiveResult(pay.intent, 523, null);
        assertTrue(gift.isFinishing());
        MineGradeActivity again = MineTesting.open(WebIdentifyName.level, null);
        assertTrue(rows((RecyclerView) again.findViewById(R.id.wannoo_mine_grade_recycler), 6).get(0).contains("VIP会员"));
    }

    @Test
    public void anActivationCardRaisesTheGradeOnceAndOnlyWithItsCode() {
        MineTesting.login("13800138000", "123456");
        MineGradeActivity grades = MineTesting.open(WebIdentifyName.level, null);
        RecyclerView list = grades.findViewById(R.id.wannoo_mine_grade_recycler);
        rows(list, 6).get(5).get(0);
        list.getChildAt(5).findViewById(R.id.wannoo_list_mine_grade_foot_btn1).performClick();
        MineGradeCardActivity card = next(grades);
        EditText serial = card.findViewById(R.id.wannoo_mine_grade_card_edit0);
        EditText code = card.findViewById(R.id.wannoo_mine_grade_card_edit1);
        card.findViewById(R.id.wannoo_mine_grade_card_btn).performClick();
        assertEquals("请填写卡号", String.valueOf(serial.getError()));

        serial.setText("C100201");
        code.setText("000000");
        card.findViewById(R.id.wannoo_mine_grade_card_btn).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("卡号或激活码错误"));

        code.setText("335577");
        card.findViewById(R.id.wannoo_mine_grade_card_btn).performClick();
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("激活成功！"));
        AppTesting.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(card.isFinishing());
        assertEquals("3", server.backend.state.users.get("13800138000").level);

        card.findViewById(R.id.wannoo_mine_grade_card_btn).performClick();
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("该卡已被激活"));
    }

    @Test
    public void theVipZoneGivesAGiftWithTheUpgradeOrderOnceItIsPaid() {
        MineTesting.login("13800138000", "123456");
        Intent intent = new Intent().setClassName(BaseApplication.getAppContext(), RouteName.MINE.GRADE3).putExtra("wannooData", "2");
        MineGrade3Activity zone = Robolectric.buildActivity(MineGrade3Activity.class, intent).setup().get();
        RecyclerView list = zone.findViewById(R.id.wannoo_mine_grade3_recycler);
        assertEquals(Arrays.asList("茶具礼盒", "¥99.00", "免费领取"), rows(list, 3).get(1));

        list.getChildAt(1).findViewById(R.id.wannoo_list_mine_grade3_body_layout).performClick();
        MineGrade3GiftActivity gift = next(zone);
        waitUntil(() -> "茶具礼盒".equals(text(gift, R.id.wannoo_mine_grade3_gift_title)));
        gift.findViewById(R.id.wannoo_mine_grade3_gift_btn).performClick();
        ShadowActivity.IntentForResult toOrder = MineTesting.startedForResult(gift, MineGrade3OrderActivity.class);
        MineGrade3OrderActivity order = Robolectric.buildActivity(MineGrade3OrderActivity.class, toOrder.intent).setup().get();
        waitUntil(() -> "李小易  13800138000".equals(text(order, R.id.wannoo_mine_grade3_order_name)));
        order.findViewById(R.id.wannoo_mine_grade3_order_btn).performClick();
        ShadowActivity.IntentForResult pay = MineTesting.startedForResult(order, WannooPayActivity.class);
        server.backend.markPaid(((WannooPayExtra) pay.intent.getParcelableExtra("wannooData")).getOrder_sn());
        shadowOf(order).receiveResult(pay.intent, 523, null);
        shadowOf(gift).receiveResult(toOrder.intent, shadowOf(order).getResultCode(), null);
        assertTrue(gift.isFinishing());
        MineGradeActivity grades = MineTesting.open(WebIdentifyName.level, null);
        assertTrue(rows((RecyclerView) grades.findViewById(R.id.wannoo_mine_grade_recycler), 6).get(0).contains("VIP会员"));
    }

    @Test
    public void theInstitutionPagesBarTakesAnApplicationWithNameAndPhone() {
        MineTesting.login();
        MineGradeActivity grades = MineTesting.open(WebIdentifyName.level, null);
        RecyclerView list = grades.findViewById(R.id.wannoo_mine_grade_recycler);
        assertEquals("机构", rows(list, 6).get(4).get(0));
        list.getChildAt(4).findViewById(R.id.wannoo_list_mine_grade_body_layout).performClick();
        WebActivity organ = next(grades);
        organ.findViewById(R.id.wannoo_mine_grade_apply_btn).performClick();
        MineGradeApplyActivity apply = next(organ);
        EditText name = apply.findViewById(R.id.wannoo_mine_grade_apply_name);
        apply.findViewById(R.id.wannoo_mine_grade_apply_ok).performClick();
        assertEquals("请填写姓名", String.valueOf(name.getError()));

        name.setText("王机构");
        ((EditText) apply.findViewById(R.id.wannoo_mine_grade_apply_phone)).setText("13700137000");
        apply.findViewById(R.id.wannoo_mine_grade_apply_ok).performClick();
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("申请已提交，我们会尽快与您联系"));
        AppTesting.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(apply.isFinishing());
        assertEquals("[{name=王机构, phone=13700137000}]",
                server.backend.state.part("mine", MineApi.MineState.class).organ_applies.toString());
    }
}
