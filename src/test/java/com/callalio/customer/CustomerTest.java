package com.callalio.customer;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.callalio.customer.UI.CustomerCategoryActivity;
import com.callalio.customer.UI.CustomerDoorplateActivity;
import com.callalio.customer.UI.CustomerEntityActivity;
import com.callalio.customer.UI.CustomerEntityDialog;
import com.callalio.customer.UI.CustomerInteriorActivity;
import com.callalio.customer.UI.CustomerQRActivity;
import com.callalio.customer.UI.CustomerValidationActivity;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.velnemex.mall.MallTesting.BUYER;
import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.mall;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.uploadImage;
import static com.velnemex.mall.MallTesting.uploaded;
import static com.velnemex.testing.AppTesting.texts;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    @Rule
    public AppTesting.BackendRule server = new AppTesting.BackendRule();

    private static String validationOpens(boolean waiting) {
        CustomerValidationActivity validation = Robolectric.buildActivity(CustomerValidationActivity.class,
                ToolsSkip.getIntentByIdentify("customer")).setup().get();
        if (waiting) {
            confirm("您的入驻资料正在审核中，请耐心等待");
        }
        waitUntil(validation::isFinishing);
        return shadowOf(validation).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void validationSendsANewMerchantToSignUpAWaitingOneToItsDataAndAnApprovedOneToItsQrCode() {
        logInBuyer(false);
        assertEquals("com.callalio.customer.UI.CustomerIndexActivity", validationOpens(false));

        signUp();
        assertEquals("com.callalio.customer.UI.CustomerRegisterActivity", validationOpens(true));

        mall(server.backend).approveCustomer(server.backend.state, BUYER);
        assertEquals(CustomerQRActivity.class.getName(), validationOpens(false));
        Robolectric.buildActivity(CustomerQRActivity.class).setup();
    }

    /** The sign-up as the register screen sends it, after its three photo screens. */
    private static void signUp() {
        String image = uploadImage().getImage_id();
        call(false, "customer/entity", "blno", "91440300", "blcontact", "张三", "blimg", image, "blperiod", "1",
                "blstime", "1700000000");
        call(false, "customer/imgs", "type", "1", "img", image);
        call(false, "customer/imgs", "type", "2", "img", image + ",");
        call(false, "customer/register", "store_name", "张三小吃", "store_tel", "075512345678", "store_address", "深圳",
                "store_cate", "川菜");
    }

    @Test
    public void theCategoryIsChosenThroughItsThreeLevels() {
        logInBuyer(false);
        CustomerCategoryActivity category = Robolectric.buildActivity(CustomerCategoryActivity.class).setup().get();
        RecyclerView list = category.findViewById(R.id.recycler_category);
        assertEquals(Arrays.asList("餐饮"), texts(row(list, 0)));
        row(list, 0).performClick();
        waitUntil(() -> texts(row(list, 0)).contains("中餐"));
        row(list, 0).performClick();
        waitUntil(() -> texts(row(list, 1)).contains("粤菜"));
        row(list, 1).performClick();
        assertEquals(8936, shadowOf(category).getResultCode());
        assertEquals("餐饮-中餐-粤菜", shadowOf(category).getResultIntent().getStringExtra("category"));
        assertEquals("粤菜", shadowOf(category).getResultIntent().getStringExtra("store_cate"));
    }

    @Test
    public void theDoorplateAndInteriorPhotosAreUploaded() {
        logInBuyer(false);
        CustomerDoorplateActivity doorplate = Robolectric.buildActivity(CustomerDoorplateActivity.class).setup().get();
        doorplate.findViewById(R.id.buy9580_image).performClick();
        uploaded(doorplate);
        waitUntil(doorplate::isFinishing);
        assertEquals(8931, shadowOf(doorplate).getResultCode());

        CustomerInteriorActivity interior = Robolectric.buildActivity(CustomerInteriorActivity.class).setup().get();
        interior.findViewById(R.id.buy9580_ok).performClick();
        confirm("请上传照片");
        row((RecyclerView) interior.findViewById(R.id.buy9580_interior), 0).performClick();
        uploaded(interior);
        interior.findViewById(R.id.buy9580_ok).performClick();
        waitUntil(interior::isFinishing);
        assertEquals(8930, shadowOf(interior).getResultCode());
    }

    @Test
    public void theBusinessLicenceNeedsItsDatesAndPhoto() {
        logInBuyer(false);
        CustomerEntityActivity entity = Robolectric.buildActivity(CustomerEntityActivity.class).setup().get();
        ((EditText) entity.findViewById(R.id.buy9580_bl_no)).setText("91440300");
        ((android.widget.TextView) entity.findViewById(R.id.buy9580_bl_contact)).setText("张三");
        entity.findViewById(R.id.buy9580_ok).performClick();
        confirm("请上传营业执照照片");

        entity.findViewById(R.id.buy9580_bl_img).performClick();
        uploaded(entity);
        entity.findViewById(R.id.layout_start_date).performClick();
        ShadowActivity.IntentForResult request = shadowOf(entity).getNextStartedActivityForResult();
        CustomerEntityDialog date = Robolectric.buildActivity(CustomerEntityDialog.class, request.intent).setup().get();
        date.findViewById(R.id.btn_ok).performClick();
        shadowOf(entity).receiveResult(request.intent, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
        entity.findViewById(R.id.buy9580_bl_period).performClick();
        entity.findViewById(R.id.buy9580_ok).performClick();
        waitUntil(entity::isFinishing);
        assertEquals(8932, shadowOf(entity).getResultCode());
    }
}
