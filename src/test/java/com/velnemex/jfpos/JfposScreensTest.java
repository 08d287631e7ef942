package com.velnemex.jfpos;

import static com.velnemex.testing.AppTesting.dialog;
import static com.velnemex.testing.AppTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.jfpos.ui.JfposActivity;
import com.velnemex.jfpos.ui.JfposApproveActivity;
import com.velnemex.jfpos.ui.JfposGatheringActivity;
import com.velnemex.jfpos.ui.JfposLocationActivity;
import com.velnemex.testing.AppTesting;
import com.velnemex.testing.AppTesting.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The MPOS (jfpos) screens, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class JfposScreensTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void cashierIsNotOpenYet() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ToolsSkip.toActivityByUrl(from, "http://api.example/Api/template/tpl/mcode/hdcashier");
        JfposActivity cashier = next(from);
        cashier.findViewById(R.id.wannoo_jfpos_index_btn).performClick();
        assertEquals("该功能暂未开通！", String.valueOf(shadowOf(dialog()).getMessage()));
    }

    @Test
    public void gatheringTakesAnAmountBeforePaying() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        JfposGatheringActivity gathering = Robolectric.buildActivity(JfposGatheringActivity.class).setup().get();
        View pay = gathering.findViewById(R.id.wannoo_jfpos_gathering_btn);
        assertFalse(pay.isEnabled());
        gathering.findViewById(R.id.wannoo_view_gathering_input1).performClick();
        gathering.findViewById(R.id.wannoo_view_gathering_input2).performClick();
        assertEquals("12", ((TextView) gathering.findViewById(R.id.wannoo_jfpos_gathering_money)).getText().toString());
        assertTrue(pay.isEnabled());
    }

    @Test
    public void locationIsTakenFromTheMapPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JfposLocationActivity location = Robolectric.buildActivity(JfposLocationActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) location.findViewById(R.id.wannoo_jfpos_location_web)).getChildAt(0);
        assertEquals("http://cdn.mapsite.example/map.html", shadowOf(web).getLastLoadedUrl());
        // the page reports the position it found in an alert
        shadowOf(web).getWebChromeClient().onJsAlert(web, "http://cdn.mapsite.example/map.html", "当前位置：113.27,23.13", new JsResult(r -> {
        }));
        View save = location.findViewById(R.id.wannoo_title_more);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        AlertDialog confirm = dialog();
        AppTesting.click(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals("113.27__当前坐标__23.13", ShadowToast.getTextOfLatestToast());
        assertTrue(location.isFinishing());
    }

    @Test
    public void approvalOpensThePictureUpload() {
        JfposApproveActivity approve = Robolectric.buildActivity(JfposApproveActivity.class).setup().get();
        approve.findViewById(R.id.btn).performClick();
        assertEquals("com.velnemex.base.user.upload.WannooUploadActivity", shadowOf(approve).getNextStartedActivity().getComponent().getClassName());
    }
}
