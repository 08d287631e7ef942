/*
 * Receives Bluetooth system broadcasts and turns them into signals on the pairer's shared lock and
 * conditions, so a thread waiting inside the pairer can resume. A discovered device is matched
 * against the pairer's target, either by address ignoring case or by exact name, depending on
 * byAddress. On a match the device is stored in foundDevice, discovery is cancelled and
 * foundCondition is signalled. The end of discovery also signals foundCondition, so a woken waiter
 * must check foundDevice to tell a match from a timeout. Bonding, adapter power-on, disconnects
 * and pairing requests are handled the same way, each through the pairer's shared state.
 */
package com.zallalin.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.MessageFormat;

class BluetoothEventReceiver extends BroadcastReceiver {

    /**
     * The pairer owns the lock, the three conditions, the adapter, the target and the callback.
     * This receiver only reads the target and writes foundDevice.
     */
    final BluetoothPairer pairer;

    BluetoothEventReceiver(BluetoothPairer pairer) {
        this.pairer = pairer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(getClass().getSimpleName(), "onReceive:" + action);
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            //找到了对应的蓝牙
            if (pairer.byAddress) {
                // The address match ignores case, so "aa:bb:cc:dd:ee:ff" matches a target of
                // "AA:BB:CC:DD:EE:FF".
                if (device.getAddress().equalsIgnoreCase(pairer.address)) {

                    pairer.foundDevice = device;

                    pairer.adapter.cancelDiscovery();
                    // Condition.signal needs the lock that created the condition to be held, or it
                    // throws IllegalMonitorStateException, so every signal here is wrapped in lock
                    // and unlock.
                    pairer.lock.lock();
                    try {
                        Log.d(getClass().getSimpleName(), "--ACTION_FOUND onReceive foundCondition  signal");
                        pairer.foundCondition.signal();
                    } finally {
                        pairer.lock.unlock();
                    }

                }
            } else {
                // A discovered device may report no name, so the name is checked for null before
                // the exact, case-sensitive comparison.
                if (device.getName() != null && device.getName().equals(pairer.deviceName)) {
                    pairer.foundDevice = device;

                    pairer.adapter.cancelDiscovery();
                    pairer.lock.lock();
                    try {
                        Log.d(getClass().getSimpleName(), "--ACTION_FOUND onReceive foundCondition  signal");
                        pairer.foundCondition.signal();
                    } finally {
                        pairer.lock.unlock();
                    }
                }
            }
            // This runs for every discovered device, whether it matched or not.
            Log.d(getClass().getSimpleName(), "找到设备：" + device.getName() + "  " + device.getAddress());

        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // 搜索结束激发一次信号
            pairer.lock.lock();
            try {
                // The signal is sent even when nothing matched, so a waiter is not left blocked
                // until its own timeout; foundDevice stays null in that case.
                pairer.foundCondition.signal();
            } finally {
                pairer.lock.unlock();
            }

            Log.d(getClass().getSimpleName(), "查找完毕");
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            // The callback is optional, and the disconnected device is not compared with the
            // target, so a disconnect of any device reaches it.
            if (pairer.callback != null) {
                pairer.callback.onDisconnected();
            }

            Log.d(getClass().getSimpleName(), "连接断开");
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            Log.d(getClass().getSimpleName(), "已连接");
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            BluetoothDevice b = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            try {
                pairer.lock.lock();
                // Only BOND_BONDED signals bondCondition; BOND_NONE, a cancel or a wrong key, is
                // only logged here.
                switch (b.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        Log.d(getClass().getSimpleName(), "绑定,取消或匹配密钥不对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d(getClass().getSimpleName(), "正在绑定中...");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d(getClass().getSimpleName(), "已绑定");
                        pairer.bondCondition.signal();
                        break;
                }
            } finally {
                pairer.lock.unlock();
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // 蓝牙状态改变
            if (!pairer.adapter.isEnabled()) {
                return;
            }

            // 蓝牙已经打开
            Log.d(getClass().getSimpleName(), MessageFormat.format("蓝牙{0}打开", pairer.adapter.getName()));
            pairer.lock.lock();
            try {
                pairer.adapterOnCondition.signal();
            } finally {
                pairer.lock.unlock();
            }

        } else if (intent.getAction().equals("android.bluetooth.device.action.PAIRING_REQUEST")) {
            Log.i(this.getClass().getSimpleName(), "自动匹配设备");

            BluetoothDevice requester = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Requests from other devices, or any request that comes before a target has been
            // found, are ignored.
            if (requester == null || pairer.foundDevice == null
                    || !requester.getAddress().equalsIgnoreCase(pairer.foundDevice.getAddress())) {
                Log.i(this.getClass().getSimpleName(), "忽略非目标设备的配对请求");
                return;
            }

            try {
                // The PIN is set first and pairing is confirmed after it. Exceptions are printed
                // and swallowed, so a failure leaves the bond unfinished and no bondCondition
                // signal follows.
                pairer.setPin(pairer.foundDevice, "1234");
                pairer.confirmPairing(pairer.foundDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
