package com.galsara.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsara.sdk.R;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.BlueConnectListener;
import com.galsara.sdk.blueswipe.base.BlueScanListener;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.config.ConfigUtils;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.InSdkDeviceMoney;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.excute.respose.KeyDevice;
import com.galsara.sdk.utils.BluetoothManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷卡器检测页面：打开蓝牙，选择刷卡器型号，搜索并连接刷卡器，
 * 读到刷卡器信息后按要做的事继续(刷卡支付、终端激活、读取Pasm)
 */
public class BlueCheckActivity extends Activity {
    private TextView stateText;
    private ListView listView;
    private AbsSwiper swiper;
    private final List<Swiper> types = new ArrayList<>();
    private final List<BlueDevice> devices = new ArrayList<>();
    private boolean showingDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_check);
        stateText = (TextView) findViewById(R.id.tv_blue_state);
        listView = (ListView) findViewById(R.id.lv_blue);
        findViewById(R.id.tv_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showingDevices) {
                    connect(devices.get(position));
                } else {
                    scan(types.get(position));
                }
            }
        });
        if (!BluetoothManager.isEnabled() && !BluetoothManager.enable()) {
            stateText.setText(R.string.sdk_blue_off);
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return;
        }
        showTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!showingDevices && types.isEmpty() && BluetoothManager.isEnabled()) {
            showTypes();
        }
    }

    private void showTypes() {
        showingDevices = false;
        types.clear();
        types.addAll(SwiperFactory.types());
        List<String> names = new ArrayList<>();
        for (Swiper type : types) names.add(type.getName());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showDevices() {
        showingDevices = true;
        List<String> names = new ArrayList<>();
        for (BlueDevice d : devices) names.add(d.getName() + "\n" + d.getAddress());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void scan(Swiper type) {
        stateText.setText(getString(R.string.sdk_blue_scanning, type.getName()));
        swiper = SwiperFactory.use(type);
        devices.clear();
        showDevices();
        swiper.scan(new BlueScanListener() {
            @Override
            public void onScanOver(List<BlueDevice> found) {
                if (isFinishing()) return;
                devices.clear();
                devices.addAll(found);
                stateText.setText(R.string.sdk_blue_pick);
                showDevices();
            }

            @Override
            public void onScanFailed() {
                if (isFinishing()) return;
                stateText.setText(R.string.sdk_blue_none);
                showTypes();
            }
        });
    }

    private void connect(BlueDevice device) {
        stateText.setText(getString(R.string.sdk_blue_connecting, device.getName()));
        swiper.connectDevice(device, new BlueConnectListener() {
            @Override
            public void onConnected() {
                stateText.setText(R.string.sdk_blue_reading);
                swiper.cancel();
            }

            @Override
            public void onDeviceInfo() {
                if (!isFinishing()) proceed();
            }

            @Override
            public void onConnectFailed() {
                if (isFinishing()) return;
                stateText.setText(R.string.sdk_blue_failed);
                showDevices();
            }
        });
    }

    /**
     * 按要做的事继续
     */
    @SuppressWarnings("unchecked")
    private void proceed() {
        final ExcuteListener listener = swiper.getListener();
        switch (swiper.getSwiperMethod()) {
            case Pay:
                startActivity(new Intent(this, ConfigUtils.SWIPE_CARD_ACTIVITY));
                finish();
                break;
            case GetPasm:
                if (listener != null) listener.onNext(TAG.GetPasm, new KeyDevice(null));
                finish();
                break;
            case DeviceInfo:
                new InSdkDeviceMoney().excute(this, new ExcuteListener() {
                    @Override
                    public void onBegin(TAG tag) {
                    }

                    @Override
                    public void onNext(TAG tag, Key response) {
                        if (listener != null) listener.onNext(tag, response);
                        finish();
                    }

                    @Override
                    public void onError(TAG tag, String value, String code) {
                        ShowUtils.showToast(value);
                        if (listener != null) listener.onError(tag, value, code);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) listener.onError(e);
                        finish();
                    }

                    @Override
                    public void onComplete(TAG tag) {
                        if (listener != null) listener.onComplete(tag);
                    }
                });
                break;
        }
    }
}
