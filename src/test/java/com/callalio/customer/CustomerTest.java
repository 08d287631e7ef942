package com.callalio.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.callalio.customer.UI.CustomerCategoryActivity;
import com.callalio.customer.UI.CustomerDoorplateActivity;
import com.callalio.customer.UI.CustomerEntityActivity;
import com.callalio.customer.UI.CustomerEntityDialog;
import com.callalio.customer.UI.CustomerIndexActivity;
import com.callalio.customer.UI.CustomerRegisterActivity;
import com.callalio.customer.UI.CustomerInteriorActivity;
import com.callalio.customer.UI.CustomerQRActivity;
import com.callalio.customer.UI.CustomerValidationActivity;
import com.baidu.location.LocationClient;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.testing.AppTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static com.velnemex.mall.MallTesting.BUYER;
import static com.velnemex.mall.MallTesting.call;
import static com.velnemex.mall.MallTesting.confirm;
import static com.velnemex.mall.MallTesting.logInBuyer;
import static com.velnemex.mall.MallTesting.mall;
import static com.velnemex.mall.MallTesting.row;
import static com.velnemex.mall.MallTesting.uploadImage;
import static com.velnemex.mall.MallTesting.uploaded;
import static com.velnemex.testing.AppTesting.next;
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

    /** The device knows where it is: a fix, and the address the geocoder of the location stand-in gives for it. */
    private static void locate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("广东省");
        place.setLocality("深圳市");
        place.setSubLocality("南山区");
        place.setAddressLine(0, "广东省深圳市南山区科技园路1号");
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        try {
            Field field = LocationClient.class.getDeclaredField("geocoder");
            field.setAccessible(true);
            field.set(null, geocoder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The three photo screens' calls: licence, doorplate and interior. */
    private static void signUpPhotos() {
        String image = uploadImage().getImage_id();
        call(false, "customer/entity", "blno", "91440300", "blcontact", "张三", "blimg", image, "blperiod", "1",
                "blstime", "1700000000");
        call(false, "customer/imgs", "type", "1", "img", image);
        call(false, "customer/imgs", "type", "2", "img", image + ",");
    }

    /** The sign-up as the register screen sends it, after its three photo screens. */
    private static void signUp() {
        signUpPhotos();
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
    public void aCategoryLeftWithBackIsNotInTheChosenOne() {
        logInBuyer(false);
        CustomerCategoryActivity category = Robolectric.buildActivity(CustomerCategoryActivity.class).setup().get();
        RecyclerView list = category.findViewById(R.id.recycler_category);
        row(list, 0).performClick();
        waitUntil(() -> texts(row(list, 0)).contains("中餐"));
        category.findViewById(R.id.image_back).performClick();
        waitUntil(() -> texts(row(list, 1)).contains("零售"));
        row(list, 1).performClick();
        waitUntil(() -> texts(row(list, 0)).contains("超市"));
        row(list, 0).performClick();
        waitUntil(() -> texts(row(list, 0)).contains("综合超市"));
        category.findViewById(R.id.image_back).performClick();
        waitUntil(() -> texts(row(list, 1)).contains("便利店"));
        row(list, 1).performClick();
        waitUntil(() -> texts(row(list, 0)).contains("24小时便利店"));
        row(list, 0).performClick();
        assertEquals("零售-便利店-24小时便利店", shadowOf(category).getResultIntent().getStringExtra("category"));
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

    @Test
    public void theSignUpScreenSendsTheLocatedStoreOnceItsPhotosAreIn() {
        logInBuyer(false);
        CustomerIndexActivity index = Robolectric.buildActivity(CustomerIndexActivity.class).setup().get();
        index.findViewById(R.id.to_activity2).performClick();
        CustomerRegisterActivity register = next(index);
        ((EditText) register.findViewById(R.id.buy9580_store_name)).setText("张三小吃");
        ((EditText) register.findViewById(R.id.buy9580_store_tel)).setText("075512345678");
        register.findViewById(R.id.buy9580_take).performClick();
        confirm("请定位店铺地址");

        locate();
        waitUntil(() -> {
            register.findViewById(R.id.layout_store_lng_lat).performClick();
            return texts(register.findViewById(R.id.buy9580_store_address)).toString().contains("科技园路1号");
        });
        register.findViewById(R.id.buy9580_take).performClick();
        confirm("请选择经营类目");

        register.findViewById(R.id.layout_store_cate).performClick();
        ShadowActivity.IntentForResult cate = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).receiveResult(cate.intent, 8936, new Intent().putExtra("category", "餐饮-中餐-川菜").putExtra("store_cate", "川菜"));
        register.findViewById(R.id.buy9580_take).performClick();
        confirm("请上传营业执照");

        signUpPhotos();
        register.findViewById(R.id.buy9580_take).performClick();
        waitUntil(register::isFinishing);
        assertEquals("com.callalio.customer.UI.CustomerRegisterActivity", validationOpens(true));
    }
}
