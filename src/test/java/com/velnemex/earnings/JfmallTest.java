package com.velnemex.earnings;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.earnings.activity.income.EarningsIncomeOffLineActivity;
import com.velnemex.earnings.boss.BossCardActivity;
import com.velnemex.earnings.boss.BossCardEditActivity;
import com.velnemex.earnings.boss.BossCustomActivity;
import com.velnemex.earnings.boss.JfDeductionActivity;
import com.velnemex.earnings.boss.TransferJFActivity;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.earnings.certify.AddShopPictureActivity;
import com.velnemex.earnings.certify.BusinessInformationActivity;
import com.velnemex.earnings.certify.BusinessLicenseActivity;
import com.velnemex.earnings.certify.OpenChannelActivity;
import com.velnemex.earnings.certify.WeiXinActivity;
import com.velnemex.testing.AppTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.State;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points mall variant: the recharge page, the BOSS card's points, opening a receipt channel. */
@RunWith(RobolectricTestRunner.class)
public class JfmallTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Before
    public void jfmall() {
        BaseApplication.APPID = "10000";
        AppTesting.logIn("13900139000", "654321");
    }

    @Test
    public void theRechargeRouteShowsTheVipOfferToAMemberWhoMayUpgrade() {
        AppTesting.logIn("13800138000", "123456");
        EarningsRechargeActivity recharge = Robolectric.buildActivity(EarningsRechargeActivity.class,
                ToolsSkip.getIntentByIdentify("charge-1")).setup().get();
        waitUntil(() -> texts(recharge.getWindow().getDecorView()).contains("立即开通￥99.00"));
        assertTrue(texts(recharge.getWindow().getDecorView()).contains("费率优惠"));
        recharge.findViewById(R.id.fl_open).performClick();
        assertEquals("com.velnemex.mine.activity.grade.MineGrade3Activity",
                shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBossCardTakesThePointsChosenOnTheTransferScreen() {
        BossCardActivity card = Robolectric.buildActivity(BossCardActivity.class, ToolsSkip.getIntentByIdentify("bscard")).setup().get();
        TextView points = card.findViewById(R.id.tv_jf);
        waitUntil(() -> ((TextView) card.findViewById(R.id.tv_channel)).getText().toString().equals("快捷通道A"));
        card.findViewById(R.id.ln_transfer_jf).performClick();
        Intent asked = shadowOf(card).peekNextStartedActivityForResult().intent;
        TransferJFActivity transfer = next(card);
        RecyclerView list = transfer.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(list).contains("优惠券积分"));
        List<String> rows = texts(list);
        list.getChildAt(1 + rows.indexOf("优惠券积分") / 2).performClick();// under the refresh header, two texts a row
        waitUntil(transfer::isFinishing);
        shadowOf(card).receiveResult(asked, shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
        assertEquals("优惠券积分", points.getText().toString());

        card.findViewById(R.id.ln_deduct_jf).performClick();
        TextView intro = ((JfDeductionActivity) next(card)).findViewById(R.id.tv_instructions);
        waitUntil(() -> intro.getText().toString().equals("顾客消费时可用积分按比例抵扣"));
    }

    @Test
    public void aCustomCardWithALinkIsAddedToTheCardStyles() {
        BossCardActivity card = Robolectric.buildActivity(BossCardActivity.class, ToolsSkip.getIntentByIdentify("bscard")).setup().get();
        card.findViewById(R.id.tv_manager_boss).performClick();
        BossCardEditActivity styles = next(card);
        RecyclerView list = styles.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(list.getChildCount() - 1).performClick();// 添加BOSS卡
        Intent asked = shadowOf(styles).peekNextStartedActivityForResult().intent;
        BossCustomActivity custom = next(styles);
        custom.findViewById(R.id.rb_link).performClick();
        ((EditText) custom.findViewById(R.id.edit_title)).setText("官网");
        ((EditText) custom.findViewById(R.id.edit_address)).setText("http://shop.example/");
        custom.findViewById(com.velnemex.base.R.id.wannoo_title_right_text).performClick();
        waitUntil(custom::isFinishing);
        shadowOf(styles).receiveResult(asked, shadowOf(custom).getResultCode(), null);
        waitUntil(() -> texts(list).contains("官网"));
    }

    @Test
    public void theReceiptRecordsCountOnlyPaidOrdersUnderOneHeaderADay() {
        server.backend.markPaid(HaitunTest.order("11.20"));
        server.backend.markPaid(HaitunTest.order("177.60"));
        HaitunTest.order("42");
        BossCardActivity card = Robolectric.buildActivity(BossCardActivity.class, ToolsSkip.getIntentByIdentify("bscard")).setup().get();
        card.findViewById(R.id.ln_receipt_records).performClick();
        RecyclerView records = ((EarningsIncomeOffLineActivity) next(card)).findViewById(R.id.recyclerview);
        waitUntil(() -> texts(records).contains("¥11.20"));
        assertEquals(texts(records).toString(), 1, Collections.frequency(texts(records), "共2笔"));// the day's second row has no header
        assertEquals("¥188.8", ((TextView) records.findViewById(R.id.tv_total_amount)).getText().toString());
    }

    @Test
    public void aChannelIsSubmittedOnlyOnceEveryItemIsFilledIn() {
        OpenChannelActivity open = Robolectric.buildActivity(OpenChannelActivity.class,
                new Intent().putExtra("channel_id", "12")).setup().get();
        RecyclerView items = open.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(items).contains("微信信息"));
        ((CheckBox) open.findViewById(R.id.checkbox)).setChecked(true);
        open.findViewById(R.id.tv_commit).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("请先填写店铺信息"));

        items.getChildAt(texts(items).indexOf("微信信息") / 2).performClick();
        WeiXinActivity wechat = next(open);
        ((EditText) wechat.findViewById(R.id.edit_weixin)).setText("shop_wx");
        wechat.findViewById(R.id.tv_confirm).performClick();
        waitUntil(wechat::isFinishing);
        assertEquals(444, shadowOf(wechat).getResultCode());
        WeiXinActivity again = Robolectric.buildActivity(WeiXinActivity.class, new Intent().putExtra("channel_id", "12")).setup().get();
        waitUntil(() -> ((EditText) again.findViewById(R.id.edit_weixin)).getText().toString().equals("shop_wx"));
    }

    @Test
    public void theShopInformationIsSavedWithItsIndustryAndShownAgain() {
        Intent intent = new Intent().putExtra("channel_id", "12");
        BusinessInformationActivity shop = Robolectric.buildActivity(BusinessInformationActivity.class, intent).setup().get();
        TextView industry = shop.findViewById(R.id.tv_industry);
        waitUntil(industry::hasOnClickListeners);
        ((EditText) shop.findViewById(R.id.edit_name)).setText("易商小店");
        ((TextView) shop.findViewById(R.id.edit_time)).setText("09:00-21:00");
        ((EditText) shop.findViewById(R.id.edit_business)).setText("早餐");
        ((EditText) shop.findViewById(R.id.edit_address)).setText("广州市越秀区");
        shop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入店铺电话", ShadowToast.getTextOfLatestToast());
        ((EditText) shop.findViewById(R.id.edit_phone)).setText("02000000000");

        industry.performClick();
        PopupWindow range = shadowOf(shop.getApplication()).getLatestPopupWindow();
        range.getContentView().findViewById(R.id.tv_confirm).performClick();// the first industry and its first kind
        assertEquals("餐饮-中餐", industry.getText().toString());
        shop.findViewById(R.id.tv_confirm).performClick();
        waitUntil(shop::isFinishing);

        BusinessInformationActivity again = Robolectric.buildActivity(BusinessInformationActivity.class, intent).setup().get();
        waitUntil(() -> ((EditText) again.findViewById(R.id.edit_name)).getText().toString().equals("易商小店"));
        assertEquals("餐饮-中餐", ((TextView) again.findViewById(R.id.tv_industry)).getText().toString());
        assertEquals("02000000000", ((EditText) again.findViewById(R.id.edit_phone)).getText().toString());
    }

    /** The shop information form, loaded, with every text box filled. */
    private static BusinessInformationActivity filledShopForm() {
        BusinessInformationActivity shop = Robolectric.buildActivity(BusinessInformationActivity.class,
                new Intent().putExtra("channel_id", "12")).setup().get();
        waitUntil(shop.findViewById(R.id.tv_industry)::hasOnClickListeners);
        for (int id : new int[]{R.id.edit_name, R.id.edit_time, R.id.edit_business, R.id.edit_address, R.id.edit_phone}) {
            ((TextView) shop.findViewById(id)).setText("1");
        }
        return shop;
    }

    @Test
    public void theShopInformationIsLoadedAndSentOverHttps() {
        List<String> urls = AppTesting.recordRequestUrls();
        BusinessInformationActivity shop = filledShopForm();
        TextView industry = shop.findViewById(R.id.tv_industry);
        industry.performClick();
        shadowOf(shop.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        shop.findViewById(R.id.tv_confirm).performClick();
        waitUntil(shop::isFinishing);
        assertTrue(urls.toString(), urls.toString().contains("https://oem.mall.example/Api/channelItem/user_item_data"));
        assertTrue(urls.toString(), urls.toString().contains("https://oem.mall.example/Api/channelItem/item_commit"));
    }

    @Test
    public void theIndustryStaysWhenThePickerIsOpenedAgainAndCancelled() {
        BusinessInformationActivity shop = filledShopForm();
        TextView industry = shop.findViewById(R.id.tv_industry);
        industry.performClick();
        shadowOf(shop.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        industry.performClick();
        shadowOf(shop.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        shop.findViewById(R.id.tv_confirm).performClick();
        waitUntil(shop::isFinishing);
    }

    @Test
    public void aLicenceThatOcrCannotReadIsTypedInAndSavedWithItsPicture() {
        Intent intent = new Intent().putExtra("channel_id", "12");
        BusinessLicenseActivity licence = Robolectric.buildActivity(BusinessLicenseActivity.class, intent).setup().get();
        ((EditText) licence.findViewById(R.id.edit_company_name)).setText("易商餐饮有限公司");
        upload(licence, R.id.fl_yyzz);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("营业执照识别失败，请手动填写"));
        assertEquals("易商餐饮有限公司", ((EditText) licence.findViewById(R.id.edit_company_name)).getText().toString());

        ((TextView) licence.findViewById(R.id.tv_start_time)).setText("2020-01-01");
        ((TextView) licence.findViewById(R.id.tv_end_time)).setText("2040-01-01");
        ((EditText) licence.findViewById(R.id.edit_num)).setText("91440000MA00000000");
        ((EditText) licence.findViewById(R.id.edit_person)).setText("张三");
        ((EditText) licence.findViewById(R.id.edit_range)).setText("餐饮服务");
        licence.findViewById(R.id.tv_confirm).performClick();
        waitUntil(licence::isFinishing);

        BusinessLicenseActivity again = Robolectric.buildActivity(BusinessLicenseActivity.class, intent).setup().get();
        waitUntil(() -> ((EditText) again.findViewById(R.id.edit_num)).getText().toString().equals("91440000MA00000000"));
        assertEquals("2040-01-01", ((TextView) again.findViewById(R.id.tv_end_time)).getText().toString());
    }

    /** A picture uploaded to the backend and handed back to the screen, as the upload screen does after a tap on slot. */
    private void upload(android.app.Activity screen, int slot) {
        State.Upload picture = new State.Upload();
        picture.phone = "13900139000";
        picture.type = "image/png";
        picture.bytes = new byte[]{(byte) 0x89, 'P', 'N', 'G'};
        String id;
        synchronized (server.backend.state) {
            server.backend.state.uploads.add(picture);
            id = String.valueOf(server.backend.state.uploads.size());
        }
        screen.findViewById(slot).performClick();
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        InfoUpload uploaded = new InfoUpload();
        uploaded.setImage_id(id);
        uploaded.setImage_url("http://api.example/Api/file/show/" + id);
        shadowOf(screen).receiveResult(asked, SkipResult.SUCCESS, new Intent().putExtra("wannooData", uploaded));
    }

    @Test
    public void theShopPicturesAreSavedOnceAllThreeAreTaken() {
        Intent intent = new Intent().putExtra("channel_id", "12");
        AddShopPictureActivity pictures = Robolectric.buildActivity(AddShopPictureActivity.class, intent).setup().get();
        upload(pictures, R.id.image1_take_photo);
        upload(pictures, R.id.image2_take_photo);
        pictures.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请添加收银台照", ShadowToast.getTextOfLatestToast());
        upload(pictures, R.id.image3_take_photo);
        pictures.findViewById(R.id.tv_confirm).performClick();
        waitUntil(pictures::isFinishing);

        OpenChannelActivity open = Robolectric.buildActivity(OpenChannelActivity.class, intent).setup().get();
        RecyclerView items = open.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(items).contains("门店照片"));
        List<String> shown = texts(items);
        assertEquals("已填写", shown.get(shown.indexOf("门店照片") + 1));
    }
}
