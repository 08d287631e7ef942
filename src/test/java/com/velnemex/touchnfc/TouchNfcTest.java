package com.velnemex.touchnfc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fm.unionpaysdk.UnionpayTag;
import com.velnemex.approve.ApproveTesting;
import com.velnemex.approve.ApproveTesting.Started;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.testing.AppTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.ApproveApi;

import static backend.Router.map;
import static com.velnemex.approve.ApproveTesting.started;
import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a shop on the NFC channel: the merchant's details, the region, the photos, the shop's NFC tag. */
@RunWith(RobolectricTestRunner.class)
public class TouchNfcTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    @Before
    public void loggedIn() {
        ApproveTesting.login("13800138000", "123456");
    }

    private static View item(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Clicks the row of the picker's list that shows text, once the list has loaded it. */
    private static void choose(Activity picker, int listId, String text) {
        RecyclerView list = picker.findViewById(listId);
        waitUntil(() -> item(list, text) != null);
        item(list, text).performClick();
    }

    private ApproveApi.Merchant merchant() {
        ApproveApi.Merchant m = new ApproveApi.Merchant();
        m.short_name = "小易便利";
        m.province = "440000";
        m.city = "440100";
        synchronized (server.backend.state) {
            server.backend.state.part("approve", ApproveApi.ApproveState.class).merchants.put("13800138000", m);
        }
        return m;
    }

    @Test
    public void theMerchantFormRegistersTheMerchantAndLeadsToThePhotos() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ToolsSkip.toActivityByUrl(host, "http://api.example/Api/template/tpl/mcode/touch_merchant"));
        TouchMerchantsOpenActivity form = ApproveTesting.<TouchMerchantsOpenActivity>started(host).activity;
        int[] ids = {R.id.edit_merchant_name, R.id.edit_simple_name, R.id.edit_real_name, R.id.edit_identity, R.id.edit_bank_num, R.id.edit_bank_phone};
        String[] values = {"小易便利店", "小易便利", "张三", "11010519491231002X", "6222020000000000000", "13800138000"};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);

        form.findViewById(R.id.ln_city).performClick();
        Started<TouchRegionActivity> region = started(form);
        choose(region.activity, R.id.wannoo_region_recycler, "广东省");
        choose(region.activity, R.id.wannoo_region_recycler, "广州市");
        choose(region.activity, R.id.wannoo_region_recycler, "越秀区");
        region.answer();
        form.findViewById(R.id.ln_branch).performClick();
        assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ln_bank).performClick();
        Started<TouchBankListActivity> bank = started(form);
        choose(bank.activity, R.id.wannoo_bank_recycler, "中国工商银行");
        bank.answer();
        form.findViewById(R.id.ln_branch).performClick();
        Started<TouchBranchListActivity> branch = started(form);
        choose(branch.activity, R.id.wannoo_bank_recycler, "中国工商银行股份有限公司广州天河支行");
        branch.answer();

        form.findViewById(R.id.btn_next).performClick();
        waitUntil(form::isFinishing);
        assertEquals(TouchUploadPhotoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        ApproveApi.Merchant m = server.backend.state.part("approve", ApproveApi.ApproveState.class).merchants.get("13800138000");
        assertEquals("440100", m.city);
        assertEquals("102", m.bank_code);
        assertEquals("102581000125", m.union_pay_no);
    }

    @Test
    public void theRegionPickerGoesBackALevelBeforeItCloses() {
        TouchRegionActivity region = Robolectric.buildActivity(TouchRegionActivity.class).setup().get();
        RecyclerView list = region.findViewById(R.id.wannoo_region_recycler);
        choose(region, R.id.wannoo_region_recycler, "广东省");
        choose(region, R.id.wannoo_region_recycler, "广州市");
        waitUntil(() -> item(list, "越秀区") != null);
        region.onBackPressed();
        waitUntil(() -> item(list, "深圳市") != null);
        region.onBackPressed();
        waitUntil(() -> item(list, "北京市") != null);
        assertFalse(region.isFinishing());
        region.onBackPressed();
        assertTrue(region.isFinishing());
    }

    @Test
    public void aLoginWhileThePickerIsOpenStartsItAgainAtTheProvinces() {
        TouchRegionActivity region = Robolectric.buildActivity(TouchRegionActivity.class).setup().get();
        RecyclerView list = region.findViewById(R.id.wannoo_region_recycler);
        choose(region, R.id.wannoo_region_recycler, "广东省");
        waitUntil(() -> item(list, "广州市") != null);
        region.onActivityResult(0, WannooLoginHelper.RESULT, null);
        waitUntil(() -> item(list, "北京市") != null);
        choose(region, R.id.wannoo_region_recycler, "广东省");
        choose(region, R.id.wannoo_region_recycler, "广州市");
        choose(region, R.id.wannoo_region_recycler, "越秀区");
        ExtraRegion picked = shadowOf(region).getResultIntent().getParcelableExtra("wannooData");
        assertEquals("广东省 广州市 越秀区", picked.getProvinceName() + " " + picked.getCityName() + " " + picked.getAreaName());
    }

    /** Picks a photo for a tile: the upload sheet, the phone's gallery, the upload to the server. */
    private static void photo(Activity page, int tileId, int color) throws IOException {
        page.findViewById(tileId).performClick();
        Started<?> upload = started(page);
        upload.activity.findViewById(com.velnemex.base.R.id.wannoo_upload_btn_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(upload.activity).getNextStartedActivityForResult();
        File file = new File(page.getCacheDir(), "photo" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ApproveTesting.picture(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload.activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(upload.activity::isFinishing);
        upload.answer();
    }

    @Test
    public void fourPhotosOpenTheMerchantAndLeadToItsShops() throws IOException {
        merchant();
        TouchUploadPhotoActivity page = Robolectric.buildActivity(TouchUploadPhotoActivity.class).setup().get();
        page.findViewById(R.id.tv_commit).performClick();
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        photo(page, R.id.ln_identity1, Color.WHITE);
        photo(page, R.id.ln_identity2, Color.LTGRAY);
        photo(page, R.id.ln_take_id, Color.YELLOW);
        page.findViewById(R.id.tv_commit).performClick();
        assertEquals("请上传银行卡正面照", ShadowToast.getTextOfLatestToast());
        photo(page, R.id.ln_bank, Color.BLUE);
        page.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity().getComponent() != null);

        TouchChooseShopsActivity shops = next(page);
        waitUntil(() -> item(shops.findViewById(R.id.recycler_shops), "小易便利") != null);
        assertEquals("1,2,4,3", server.backend.state.part("approve", ApproveApi.ApproveState.class).merchants.get("13800138000").imgs);
    }

    @Test
    public void photosUploadedBeforeThePageIsRecreatedStayUploaded() {
        ActivityController<TouchUploadPhotoActivity> page =
                Robolectric.buildActivity(TouchUploadPhotoActivity.class).setup();
        page.get().findViewById(R.id.ln_identity1).performClick();
        InfoUpload back = new InfoUpload();
        back.setImage_id("7");
        shadowOf(page.get()).callOnActivityResult(303, SkipResult.SUCCESS, new Intent().putExtra("wannooData", back));
        page.recreate();// the app was stopped while the next picture was taken
        assertEquals("7,,,", page.get().getImageIDS());
    }

    @Test
    public void aShopGetsTheNfcTagNearThePhone() {
        ApproveApi.Merchant m = merchant();
        m.imgs = "1,2,3,4";
        m.shops.add(map("shop_code", "880001", "shop_name", "小易便利", "mcc_name", "", "submcc_name", "",
                "province_name", "广东省", "city_name", "广州市", "county_name", ""));
        TouchChooseShopsActivity shops = Robolectric.buildActivity(TouchChooseShopsActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.recycler_shops);
        waitUntil(() -> item(list, "小易便利") != null);
        item(list, "小易便利").findViewById(R.id.img_check).performClick();
        shops.findViewById(R.id.btn_apply).performClick();
        TouchUIDApplyActivity apply = next(shops);

        UnionpayTag.near(null);
        apply.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请先将手机对准感应区", ShadowToast.getTextOfLatestToast());
        UnionpayTag.near("04A1B2C3D4");
        apply.findViewById(R.id.btn_confirm).performClick();
        waitUntil(apply::isFinishing);
        assertNotNull(UnionpayTag.written("04A1B2C3D4"));
        assertTrue(UnionpayTag.written("04A1B2C3D4").endsWith("chCjPay/pay/880001"));
        assertEquals("880001", server.backend.state.part("approve", ApproveApi.ApproveState.class).tags.get("04A1B2C3D4"));
    }
}
