/*
 * Carries out the Bluetooth operations by posting EventBus events for scanning, connecting and
 * disconnecting, and by starting or tearing down the transport, session, datahub and JNI
 * singletons chosen by machine model. A single static BlueToothDeviceHelper is shared by every
 * instance and subscribed to the default EventBus by the constructor and by setListener; a null
 * listener unsubscribes it. Connected state is read straight from ConnSession rather than through
 * events. Unloading a device posts a disconnect for its transport before the singletons are torn
 * down.
 */
package com.dorvovan.oaf.mpos;

import android.content.Context;

import com.dorvovan.common.LogUtils;
import com.dorvovan.libble.BleConnectMain;
import com.dorvovan.libbluetooth.SppConnectMain;
import com.dorvovan.oaf.apiv2.BlueToothOperateInterface;
import com.dorvovan.oaf.apiv2.BlueToothOperateListener;
import com.dorvovan.oaf.mpos.jni.MPOSJni;

import de.greenrobot.event.EventBus;

import oaf.datahub.DatahubInit;

import org.scf4a.ConnSession;
import org.scf4a.Event;

/**
 * bluetooth function api
 */
public class BlueToothAPI implements BlueToothOperateInterface {

	/**
	 * Static, so every instance shares one helper and its listener; it is created by the first
	 * constructor and is the object that unRegisterListener removes.
	 */
	private static BlueToothDeviceHelper callBack; // bluetooth call back

	public BlueToothAPI() {
		LogUtils.debug("blueToothAPICallBack:{}", callBack);
		// Only the first instance creates the helper; later instances reuse it and keep the
		// listener already set on it.
		if (callBack == null) {
			callBack = new BlueToothDeviceHelper();
		}
		// Checked first because greenrobot EventBus throws if the same subscriber is registered
		// twice.
		if (!EventBus.getDefault().isRegistered(callBack)) {
			EventBus.getDefault().register(callBack);
		}
	}

	/**
	 * clear bluetooth callback
	 */
	public static void unRegisterListener() {
		LogUtils.info("unRegister blueToothAPICallBack");
		// After this the helper gets no events until a new instance or a non-null setListener
		// registers it again.
		EventBus.getDefault().unregister(callBack);
	}

	/**
	 * set the listener, or unregister the callback when it is null
	 * @param cb
	 */
	public void setListener(BlueToothOperateListener cb) {
		if (cb == null) {
			unRegisterListener();
		} else {
			callBack.setListener(cb);
			// Re-registers because an earlier null listener or unRegisterListener call may have
			// removed the helper from the bus.
			if (!EventBus.getDefault().isRegistered(callBack)) {
				EventBus.getDefault().register(callBack);
			}
		}
	}

	/**
	 * initialize the protocols for the machine
	 * @param connectMachine
	 * @param context
	 */
	@Override
	public void requestInitDevice(Event.ConnectMachine connectMachine, Context context) {
		LogUtils.info("call requestInitDevice(Event.ConnectMachine device)：{}", connectMachine);
		initJni(connectMachine, context);
	}

	/**
	 * uninitialize the protocols for the machine
	 * @param connectMachine
	 */
	@Override
	public void requestUnInitDevice(Event.ConnectMachine connectMachine) {
		LogUtils.info("call requestUnInitDevice(Event.ConnectMachine device)：{}", connectMachine);
		unInitJni(connectMachine);
	}

	/**
	 * start scanning
	 */
	@Override
	public void requestStartScannerBlueTooth() {
		LogUtils.info("call requestStartScannerBlueTooth().");
		EventBus.getDefault().post(new Event.StartScanner());
	}

	/**
	 * stop scanning
	 */
	@Override
	public void requestStopScannerBlueTooth() {
		LogUtils.info("call requestStopScannerBlueTooth().");
		EventBus.getDefault().post(new Event.StopScanner());
	}

	/**
	 * connect
	 * @param connectType
	 * @param address
	 * @param connectMachine
	 */
	@Override
	public void requestConnectBlueTooth(Event.ConnectType connectType, String address, Event.ConnectMachine connectMachine) {
		LogUtils.info("start connect bluetooth type:{}", connectType);
		// BLE connects post the flag true and SPP connects post false; any other connect type
		// posts nothing.
		if (Event.ConnectType.BLE == connectType) {
			EventBus.getDefault().post(new Event.Connect(address, Event.ConnectType.BLE, true, connectMachine));
		} else if (Event.ConnectType.SPP == connectType) {
			EventBus.getDefault().post(new Event.Connect(address, Event.ConnectType.SPP, false, connectMachine));
		}
	}

	/**
	 * disconnect
	 * @param connectType
	 */
	@Override
	public void requestDisConnectBlueTooth(Event.ConnectType connectType) {
		LogUtils.info("start disConnect bluetooth type:{}", connectType);
		// Any connect type other than BLE or SPP posts nothing.
		if (Event.ConnectType.BLE == connectType) {
			EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.BLE));
		} else if (Event.ConnectType.SPP == connectType) {
			EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.SPP));
		}
	}

	/**
	 * 
	 * @return true or false
	 */
	@Override
	public boolean requestBlueToothConnectedState() {
		LogUtils.info("call requestBlueToothConnectedState().");
		return ConnSession.getInstance().isConnected();
	}

	/**
	 * initialize the protocols used by the machine
	 * @param machine
	 * @param context
	 */
	private void initJni(Event.ConnectMachine machine, Context context) {
		// K100 gets BLE plus JNI, K100S gets SPP plus JNI, K100P and K200S get BLE without JNI,
		// and K200 gets SPP set up after the session and datahub; any other model initializes
		// nothing.
		if (machine == Event.ConnectMachine.K100) {
			BleConnectMain.getInstance().initialize(context); //initialize K10x protocol
			ConnSession.getInstance(); //initialize connect protocol
			DatahubInit.getInstance(); //initialize data protocol
			MPOSJni.getInstance();
		} else if (machine == Event.ConnectMachine.K100S) {
			SppConnectMain.getInstance().initialize(context); //initialize v24 protocol
			ConnSession.getInstance(); //initialize connect protocol
			DatahubInit.getInstance(); //initialize data protocol
			MPOSJni.getInstance();
		} else if (machine ==  Event.ConnectMachine.K100P
				|| machine == Event.ConnectMachine.K200S) {
			BleConnectMain.getInstance().initialize(context);
			ConnSession.getInstance();
			DatahubInit.getInstance();
		} else if (machine == Event.ConnectMachine.K200) {
			ConnSession.getInstance();
			DatahubInit.getInstance();
			SppConnectMain.getInstance().initialize(context);
		}
	}

	/**
	 * when disconnect, start unInitialize
	 * @param m
	 */
	private void unInitJni(Event.ConnectMachine m) {
		// Teardown posts the disconnect for the model's transport first, then unregisters the
		// datahub, then the session, then the transport itself; models not listed are left
		// untouched.
		if (m == Event.ConnectMachine.K100
				|| m == Event.ConnectMachine.K100P
				|| m == Event.ConnectMachine.K200S) {
			EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.BLE));
			DatahubInit.getInstance().unregisterSelf();
			ConnSession.getInstance().unInitialize(); //unInitialize pack in protocol
			BleConnectMain.getInstance().unInitialize(); //unInitialize K10x protocol
		} else if (m == Event.ConnectMachine.K200 || m == Event.ConnectMachine.K100S) {
			EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.SPP));
			DatahubInit.getInstance().unregisterSelf();
			ConnSession.getInstance().unInitialize();
			SppConnectMain.getInstance().unInitialize();
		}
	}
}
