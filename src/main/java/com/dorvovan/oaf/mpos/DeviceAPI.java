/*
 * Turns device requests into RequestData events posted on the default EventBus, and turns the
 * device's reply events back into calls on a CallBackDeviceInterface. There are two file-transfer
 * flows. In the first, printBarcode picks a file, then either hands it to CmdMgr or runs a packet
 * upload: startUpdate, prepareFile and sendPackage send the first packet, and
 * onEvent(ResultUpdateAppFirmware) sends each later packet as the previous one is acknowledged. In
 * the second, printLine calls sendFileInfo to send a header, and onEvent(ResultVarL0) streams
 * blocks under the transferState machine. Both flows share packetIndex, packetCount, packetSize,
 * totalPackets, fileBean, progress and percentFormat, so one instance can run only one transfer at
 * a time. setCallBack with a non-null callback must come first, because most paths call callBack
 * without checking it.
 */
package com.dorvovan.oaf.mpos;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.ConstUtils;
import com.dorvovan.oaf.key.FileBean;
import com.dorvovan.common.FileOperation;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.ZipUtils;
import com.dorvovan.oaf.apiv2.CallBackDeviceInterface;
import com.dorvovan.oaf.apiv2.RequestDeviceInterface;
import com.dorvovan.oaf.device.IProcess;
import com.dorvovan.oaf.device.MultiLineAttributes;
import com.dorvovan.oaf.device.MultiLineTransBytes;
import com.dorvovan.oaf.device.Param1Var;
import com.dorvovan.oaf.device.PrinterData;
import com.dorvovan.oaf.device.ResultUpdateAppFirmware;
import com.dorvovan.oaf.device.ResultVarL0;
import com.dorvovan.oaf.device.UpdateAppFirmwareBean;
import com.dorvovan.oaf.device.UpdateProgress;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import oaf.datahub.DatahubInit;
import oaf.datahub.protocol.CmdMgr;
import oaf.datahub.protocol.OtaEvent;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

import org.scf4a.ConnSession;
import org.scf4a.Event;

/**
 * Sends requests to the underlying device, such as firmware updates
 * and multi-line printing, and relays the device callbacks.
 */
public class DeviceAPI implements RequestDeviceInterface, IProcess {


    /**
     * Set only by setCallBack with a non-null argument. Every reply handler except prepareFile
     * dereferences it directly.
     */
    private CallBackDeviceInterface callBack;

    /**
     * All progress reports that must also decide completion go through this; onProgress forwards
     * to the callback and adds onIntResult(0) when the whole percent is 100.
     */
    private IProcess processor = this;

    /**
     * Static, so it is shared by every instance; each constructor call or setCallBack replaces
     * what unregisterEvents will act on.
     */
    private static DeviceCallbackDispatcher eventRelay;
    private static DeviceAPI registeredApi;
    // total packet count as a double, used for the progress percentage
    private double totalPackets;
    /**
     * errorCode is the failure value reported during an upload run (1 until a final
     * acknowledgement succeeds); failureCode is sent through onErrorCode by sendFileInfo;
     * packetSize is the chunk length in bytes, 1024 unless startUpdate picks 512.
     */
    private int packetCount = 1, errorCode = 1, failureCode = -1,
            packetSize = 1024;
    /**
     * One-based index of the packet or block being sent; progress is packetIndex / totalPackets *
     * 100.
     */
    private int packetIndex = 1;
    private int transferState = 1;
    private File file;
    private FileBean fileBean;
    private UpdateProgress progress;
    /**
     * The "00.00" pattern with US symbols always yields a dot decimal separator, which
     * Double.parseDouble needs; it must be created by prepareFile or sendFileInfo before any
     * progress is computed.
     */
    private DecimalFormat percentFormat;


    /**
     * Registers both the dispatcher and this instance on the default bus; the isRegistered checks
     * matter because EventBus rejects registering the same subscriber twice.
     */
    public DeviceAPI() {
        final DeviceAPI that = this;
        eventRelay = new DeviceCallbackDispatcher();

        if (!EventBus.getDefault().isRegistered(eventRelay)) {
            EventBus.getDefault().register(eventRelay);
        }

        registeredApi = that;
        if (!EventBus.getDefault().isRegistered(that)) {
            EventBus.getDefault().register(that);
        }

    }


    /**
     * Unregisters the two static references, which are the dispatcher and API instance from the
     * latest construction or setCallBack.
     */
    public static void unregisterEvents(){
        EventBus.getDefault().unregister(eventRelay);
        // The instance most recently registered is unregistered as well.
        EventBus.getDefault().unregister(registeredApi);
    }


    /**
     * Sets the call back for device interactions; a null callback unregisters the events
     *
     * @param cb The callback interface
     */
    public void setCallBack(CallBackDeviceInterface cb) {
        // A null callback only unregisters; the callBack field keeps its previous value.
        if (cb == null) {
            unregisterEvents();
        } else {
            this.callBack = cb;
            // The dispatcher is given the same callback so that events it relays reach the same
            // receiver as this class's own results.
            eventRelay.setDeviceCallback(cb);
            if (!EventBus.getDefault().isRegistered(eventRelay)) {
                EventBus.getDefault().register(eventRelay);
            }
            registeredApi = this;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }


    /**
     * Nothing is sent to the device here; whichever subscriber handles RequestData on the bus does
     * the write.
     */
    private void postRequest(byte[] cmd, byte[] data) {
        EventBus.getDefault().post(new RequestData(cmd, data));
    }

    @Override
    public void printStart() {
        // Posts this command with an empty payload; printEnd and the other empty overrides post
        // nothing.
        byte[] cmd = PackageUtils.CMD_M15_M47;
        byte[] data = new byte[0];
        postRequest(cmd, data);
    }

    @Override
    public void printEnd() {

    }

    @Override
    public void printText(int isBold, String text) {


    }

    @Override
    public void printList(List<PrinterData> printDataList) {


    }

    @Override
    public void printFormattedList(List<PrinterData> printDataList, String text, int offset, int size,
                                   boolean bold, boolean underline) {

    }

    @Override
    public void printMultiLine(MultiLineAttributes multiLine) {

        // The payload is whatever MultiLineTransBytes builds from the attributes, sent under a
        // single command.
        byte[] cmd = PackageUtils.CMD_M95_M40;
        byte[] data = MultiLineTransBytes.encode(multiLine);
        postRequest(cmd, data);

    }

    @Override
    public void printBitmap(List<PrinterData> printDataList, Bitmap bitmap, int align) {


    }

    @Override
    public void printBarcode(String filePath) {
        // Starts a firmware-style upload from filePath. A .zip is first extracted to UNZIP_DIR and
        // replaced by the extracted file whose name starts with the session's firmware name; a
        // failed unzip, no match or any exception reports onIntResult(1) and stops.
        LogUtils.debug("onUpdatePosAppAndFirmware path：{},type:{}", filePath, ConnSession.getInstance().getConnectMachine());
        // A fresh progress object for every run, so values from an earlier transfer do not carry
        // over.
        progress = new UpdateProgress();
        if (filePath.endsWith(".zip")) {
            try {
                boolean decompressZip = ZipUtils.unzipFile(filePath, ConstUtils.UNZIP_DIR);
                if (!decompressZip) {
                    callBack.onIntResult(1);
                    return;
                }
                String s = ConnSession.getInstance().getFirmwareName();
                filePath = ZipUtils.findFileByPrefix(ConstUtils.UNZIP_DIR, s);
                if (TextUtils.isEmpty(filePath)) {
                    callBack.onIntResult(1);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onIntResult(1);
                return;
            }
        }

        // Routing: OTA type 1 hands the file to CmdMgr, any other non-zero type uses the packet
        // upload, and type 0 falls back to the machine model (K100 goes to CmdMgr, everything else
        // to the packet upload).
        if (ConnSession.getInstance().getOtaType() != 0) {
            if (1 == ConnSession.getInstance().getOtaType()) {
                CmdMgr.getInstance().sendToPrinter(filePath);
            } else {
                startUpdate(filePath);
            }
        } else {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100) {
                CmdMgr.getInstance().sendToPrinter(filePath);
            } else {
                startUpdate(filePath);
            }
        }
    }

    /**
     * Resets the per-run counters before the first packet. errorCode must be back at 1 here
     * because a previous successful run left it at 0.
     */
    private void startUpdate(String filePath) {
        packetIndex = 1;
        errorCode = 1;
        // Package size setting 1 means 512-byte packets and any other non-zero value means 1024;
        // with no setting, K100S gets 512 and other machines 1024.
        if (ConnSession.getInstance().getOtaPackageSize() != 0) {
            if (1 == ConnSession.getInstance().getOtaPackageSize()) {
                packetSize = 512;
            } else {
                packetSize = 1024;
            }
        } else {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S) {
                packetSize = 512;
            } else {
                packetSize = 1024;
            }
        }
        // packetSize must be chosen before prepareFile, because prepareFile derives packetCount
        // from it.
        prepareFile(filePath);
    }

    @Override
    public void printLine(String filePath, int openOTA) {

        // OTA type 1 uses the header-based download with type 208; other non-zero types go to
        // CmdMgr. With type 0, openOTA chooses the same two paths, and any other openOTA value
        // does nothing.
        if (ConnSession.getInstance().getOtaType() != 0) {
            if (1 == ConnSession.getInstance().getOtaType()) {
                sendFileInfo(208, filePath);
            } else {
                CmdMgr.getInstance().sendToPrinter(filePath);
            }
        } else {
            if (openOTA == 1) {
                sendFileInfo(208, filePath);
            }else if (openOTA == 2) {
                CmdMgr.getInstance().sendToPrinter(filePath);
            }
        }


    }

    @Override
    public void setPrintGray(int grayLevel) {

    }

    @Override
    public void setPrintParam(int gap, int autoPrintReturn) {

    }

    @Override
    public void shutdownDevice() {
        // Posts this command with an empty payload; nothing waits for a reply here.
        byte[] cmd = PackageUtils.CMD_42_5;
        byte[] data = new byte[0];
        postRequest(cmd, data);
    }

    @Override
    public void rebootDevice() {

    }

    @Override
    public void updateDevice() {

    }

    @Override
    public void setDeviceConfig(int value) {

    }

    @Override
    public void setDeviceName(String name) {

    }

    @Override
    public void sendRawData(byte[] data, int flag) {

    }

    @Override
    public void printString(String f1, String f2) {
        byte[] cmd;
        byte[] data;

        cmd = PackageUtils.CMD_42_16;

        // Payload layout is [len1][f1 bytes][len2][f2 bytes], using the platform default charset.
        // Example: f1 "AB" and f2 "C" give {2,'A','B',1,'C'}, five bytes. Each length is cast to a
        // byte, so only its low 8 bits are stored.
        byte[] f1Byte = f1.getBytes();
        int f1Length = f1Byte.length;
        byte[] f2Byte = f2.getBytes();
        int f2Length = f2Byte.length;
        data = new byte[2 + f1Length + f2Length];
        data[0] = (byte) f1Length;
        System.arraycopy(f1Byte, 0, data, 1, f1Length);
        data[1 + f1Length] = (byte) f2Length;

        // f2 starts after f1's length byte, f1's bytes and f2's own length byte, hence offset
        // f1Length + 2.
        System.arraycopy(f2Byte, 0, data, f1Length + 2, f2Length);

        postRequest(cmd, data);

    }

    @Override
    public void resetDevice() {
        byte[] cmd;
        byte[] data;
        // Same pattern as shutdownDevice: a fixed command with an empty payload.
        cmd = PackageUtils.CMD_42_17;
        data = new byte[0];
        postRequest(cmd, data);

    }

    /**
     * Does nothing at all when no callback is set. Otherwise it fills fileBean from the path and
     * reports errorCode (1 at this point) if the size cannot be read.
     */
    private void prepareFile(String filePath) {
        if (callBack != null) {
            file = new File(filePath);
            fileBean = new FileBean();
            try {
                fileBean.setPath(filePath);
                fileBean.setName(file.getName());
                fileBean.setSize(FileOperation.getFileSize(file));
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onIntResult(errorCode);
                return;
            }
            // Ceiling division. A 10,000-byte file with 1024-byte packets gives 9 full packets
            // plus one more, so 10; a file of exactly 10,240 bytes gives 10 as well.
            if (fileBean.getSize() % packetSize == 0) {
                packetCount = fileBean.getSize() / packetSize;
            } else {
                packetCount = fileBean.getSize() / packetSize + 1;
            }
            LogUtils.debug("总包数 {}", packetCount);
            totalPackets = packetCount;

            // Fewer than 10 packets is reported as a failure. With 1024-byte packets, any file of
            // 9216 bytes or less is rejected.
            if (packetCount < 10) {
                callBack.onIntResult(errorCode);
            } else {
                // Only names ending in .bin proceed; anything else reports 1.
                if (!fileBean.getName().endsWith(".bin")) {
                    callBack.onIntResult(1);
                } else {
                    percentFormat = new DecimalFormat("00.00", new DecimalFormatSymbols(Locale.US));
                    // The first packet uses status 1 and a full packetSize read at packetIndex 1;
                    // the rest of the upload is driven by replies in
                    // onEvent(ResultUpdateAppFirmware).
                    sendPackage(1,
                            FileOperation.readPacket(fileBean, packetIndex, packetSize, packetSize));
                }
            }

        }
    }

    // OTA Update Result
    public void onEvent(ResultUpdateAppFirmware result) {
        // A null reply ends the run: progress is reported with total 1 and onIntResult(1) follows.
        // No further packet is sent.
        if (result == null) {
            progress.setTotal(1);
            progress.setProgress(Double
                    .parseDouble(percentFormat.format(packetIndex / totalPackets * 100)));
            processor.onProgress(progress);
            callBack.onIntResult(1);
            return;
        }
        LogUtils.debug("第 i 包, 响应状态, 响应码 {} {} {}", packetIndex, result.getCode(), result.getVersion());
        // The reply code repeats the status of the packet just acknowledged: 1 first, 2 middle, 3
        // last. For codes 1 to 3, a version other than "00" ends the run with onIntResult(2).
        if (result.getCode() == 1) {
            // device initialised, start to send data
            if (!result.getVersion().equals("00")) {
                callBack.onIntResult(2);
            } else {
                // Progress is computed before the increment. After packet 1 of 10 it is 1 / 10 *
                // 100 = 10.00.
                progress.setTotal(0);
                progress.setProgress(Double.parseDouble(
                        percentFormat.format(packetIndex / totalPackets * 100)));
                processor.onProgress(progress);
                packetIndex += 1;
                byte[] send = FileOperation.readPacket(fileBean, packetIndex, packetSize, packetSize);
                sendPackage(2, send);
            }

        } else if (result.getCode() == 2) {
            if (!result.getVersion().equals("00")) {
                callBack.onIntResult(2);
            } else {
                progress.setTotal(0);
                progress.setProgress(Double.parseDouble(
                        percentFormat.format(packetIndex / totalPackets * 100)));
                processor.onProgress(progress);
                packetIndex += 1;
                // The packet after the increment is the last one, so it goes with status 3 and
                // holds only the remainder. For 10,000 bytes at 1024 per packet that is 10,000 - 9
                // * 1024 = 784 bytes.
                if (packetIndex == packetCount) {
                    byte[] send;
                    // When the size divides evenly, the last packet is a full packetSize.
                    if (fileBean.getSize() % packetSize == 0) {
                        send = FileOperation.readPacket(fileBean, packetIndex, packetSize,
                                packetSize);
                    } else {
                        send = FileOperation.readPacket(fileBean, packetIndex,
                                fileBean.getSize() - (packetCount - 1) * packetSize, packetSize);
                    }
                    sendPackage(3, send);
                } else {
                    byte[] send = FileOperation.readPacket(fileBean, packetIndex, packetSize, packetSize);
                    sendPackage(2, send);
                }
            }

        } else if (result.getCode() == 3) {
            if (!result.getVersion().equals("00")) {
                callBack.onIntResult(2);
            } else {
                // errorCode becomes 0 on success; startUpdate sets it back to 1 for the next run.
                errorCode = 0;
                // A total of 0 marks success. packetIndex equals packetCount here, so progress is
                // 100.00 and onProgress also reports onIntResult(0).
                progress.setTotal(errorCode);
                progress.setProgress(Double
                        .parseDouble(percentFormat.format(packetIndex / totalPackets * 100)));
                processor.onProgress(progress);
            }
        } else {
            // Any other reply code reports errorCode, which is 1 unless this run already received
            // a successful code 3.
            progress.setTotal(errorCode);
            progress.setProgress(Double
                    .parseDouble(percentFormat.format(packetIndex / totalPackets * 100)));
            processor.onProgress(progress);
            callBack.onIntResult(errorCode);
        }
    }

    /**
     * Frames one upload packet: the bytes from UpdateAppFirmwareBean are prefixed with their
     * length as two bytes from ByteUtils.intToTwoBytes. A 1024-byte body gives a 1026-byte array,
     * which is wrapped with the bean's type in Param1Var and posted.
     */
    private void sendPackage(int status, byte[] data) {
        byte[] cmd = PackageUtils.CMD_29_9;

        UpdateAppFirmwareBean updateAppFirmwareBean = new UpdateAppFirmwareBean(status, data);
        byte[] singlePackSendByte = updateAppFirmwareBean.getData();
        byte[] sendButes = new byte[singlePackSendByte.length + 2];
        byte[] bytes = ByteUtils.intToTwoBytes(singlePackSendByte.length);
        sendButes[0] = bytes[0];
        sendButes[1] = bytes[1];
        System.arraycopy(singlePackSendByte, 0, sendButes, 2, singlePackSendByte.length);

        postRequest(cmd, new Param1Var((byte) updateAppFirmwareBean.getType(), sendButes).toBytes());
    }

    /**
     * Fires when update progress report
     *
     * @param progress The update progress
     */
    @Override
    public void onProgress(UpdateProgress progress) {
        // The integer cast truncates, so 99.99 does not count as done; only a whole percent of
        // exactly 100 triggers onIntResult(0).
        LogUtils.debug("update Progress result {} ", progress.getProgress() + "%");

        callBack.onUpdateProgress(progress);
        if (100 == (int) progress.getProgress()) {
            callBack.onIntResult(0);
        }
    }


    /**
     * Starts the header-based download. It resets packetIndex, transferState, progress and
     * percentFormat, but not packetSize, which stays at 1024 or at the value picked by the last
     * startUpdate.
     */
    private void sendFileInfo(int type, String filePath) {
        int timeOut = 0x25;
        int packgeLen = 20;
        file = new File(filePath);
        progress = new UpdateProgress();
        packetIndex = 1;
        transferState = 1;
        percentFormat = new DecimalFormat("00.00", new DecimalFormatSymbols(Locale.US));
        fileBean = new FileBean();

        try {
            fileBean.setPath(filePath);
            fileBean.setName(file.getName());
            fileBean.setSize(FileOperation.getFileSize(file));
            LogUtils.debug("文件大小: {}", FileOperation.getFileSize(file));
        } catch (Exception e) {
            e.printStackTrace();
            // This flow reports failures through onErrorCode with -1, while the upload flow uses
            // onIntResult.
            callBack.onErrorCode(failureCode);
            return;
        }

        byte[] send = new byte[30];
        byte[] sendName = new byte[packgeLen];// name padded with 0x00
        byte[] fileName = ByteUtils.stringToBytes(fileBean.getName());

        byte[] fileSize = ByteUtils.intToFourBytes(fileBean.getSize());
        // the file name may be at most 20 bytes
        if (fileName.length > 20) {
            // The limit applies to the byte length from ByteUtils.stringToBytes, not the character
            // count, so multi-byte characters use it up faster.
            LogUtils.debug("下载的文件名称过长");
            callBack.onErrorCode(failureCode);
            return;
        }

        // New Java arrays are zero-filled, so a shorter name leaves trailing zero bytes up to 20.
        System.arraycopy(fileName, 0, sendName, 0, fileName.length);
        int i = 0;

        // Header layout: bytes 0 to 3 are 0x01 followed by three zeros, byte 4 is the timeout, 5
        // to 24 the padded name, 25 to 28 the four size bytes and 29 the type, so i ends at 30.
        send[i++] = 0x01;
        send[i++] = 0x00;
        send[i++] = 0x00;
        send[i++] = 0x00;
        send[i++] = (byte) timeOut;

        for (int j = 0; j < packgeLen; j++) {
            send[i++] = sendName[j];
        }

        for (int j = 0; j < 4; j++) {
            send[i++] = fileSize[j];
        }

        // The cast keeps only the low 8 bits, so the 208 passed by printLine is stored as 0xD0.
        send[i++] = (byte) type;
        LogUtils.debug("downfile : {}", ByteUtils.bytesToHex(send));
        // send the file info to start the download
        sendCommand(send);
    }


    /**
     * transferState runs from 1, waiting for the reply to the file info, to 2, sending blocks, to
     * 3, waiting for the final status. It starts at 1 and sendFileInfo sets it back to 1 for each
     * download.
     */
    public void onEvent(ResultVarL0 result) {
        // State 1 waits for the reply to the header from sendFileInfo; a null reply reports
        // progress with total 1 and onErrorCode(1).
        if (transferState == 1) {
            if (result == null) {
                progress.setTotal(1);
                progress.setProgress(Double
                        .parseDouble(percentFormat.format(packetIndex / totalPackets * 100)));
                processor.onProgress(progress);
                callBack.onErrorCode(1);
                return;
            }

            LogUtils.debug("下载开始...............");
            byte[] data = result.getData();
            LogUtils.debug("download file result {} ", ByteUtils.bytesToHex(data));
            // Sending starts only on a 24-byte reply whose bytes 0 and 2 are 0x01. Any other reply
            // sends nothing and leaves the state at 1.
            if (data.length == 24) {
                // A file no larger than packetSize goes in one final frame: marker 0x03, index
                // bytes 0x00 0x01, a two-byte length, then the whole file. For example, a 300-byte
                // file becomes a 305-byte frame, and the state jumps straight to 3.
                if (fileBean.getSize() <= packetSize) {
                    if (data[0] == 0x01 && data[2] == 0x01) {
                        byte[] send = new byte[fileBean.getSize() + 5];
                        byte[] fileSize = ByteUtils.intToTwoBytes(fileBean.getSize());
                        byte[] sendFileName = FileOperation.readAll(fileBean);

                        send[0] = 0x03;
                        send[1] = 0x00;
                        send[2] = 0x01;
                        send[3] = fileSize[0];
                        send[4] = fileSize[1];
                        System.arraycopy(sendFileName, 0, send, 5, fileBean.getSize());
                        int j = fileBean.getSize();
                        LogUtils.debug("downfile {}", ByteUtils.bytesToHex(send));
                        sendCommand(send);

                        transferState = 3;
                        LogUtils.debug("下载结束");
                    }
                } else {
                    // Larger files are split here. A 2500-byte file at 1024 per block gives 2500 /
                    // 1024 + 1 = 3 blocks.
                    packetCount = fileBean.getSize() / packetSize + 1;
                    totalPackets = packetCount;
                    progress.setTotal(0);
                    // Block 1 goes with marker 0x02, its index as a short, and a full packetSize
                    // length; progress 1 / 3 gives 33.33 before the index moves to 2.
                    if (data[0] == 0x01 && data[2] == 0x01) {
                        LogUtils.debug("下载中...............");
                        byte[] send = new byte[packetSize + 5];
                        byte[] fileSize = ByteUtils.intToTwoBytes(packetSize);
                        byte[] sendFileName = FileOperation.readBlock(fileBean, packetIndex, packetSize);
                        byte[] packgIndex = ByteUtils.shortToBytes((short) packetIndex);

                        send[0] = 0x02;
                        send[1] = packgIndex[0];
                        send[2] = packgIndex[1];
                        send[3] = fileSize[0];
                        send[4] = fileSize[1];
                        System.arraycopy(sendFileName, 0, send, 5, packetSize);
                        int j = packetSize;
                        LogUtils.debug("downfile {}", ByteUtils.bytesToHex(send));

                        progress.setProgress(Double.parseDouble(
                                percentFormat.format(packetIndex / totalPackets * 100)));
                        processor.onProgress(progress);
                        sendCommand(send);
                        packetIndex += 1;
                        transferState = 2;
                    }
                }
            }

        } else if (transferState == 2) {
            // In state 2 the reply itself is never inspected; each event, null included, sends the
            // next full block until the index reaches packetCount.
            if (packetIndex < packetCount) {
                LogUtils.debug("下载中...............");
                byte[] send = new byte[packetSize + 5];
                byte[] fileSize = ByteUtils.intToTwoBytes(packetSize);
                byte[] sendFileName = FileOperation.readBlock(fileBean, packetIndex, packetSize);
                byte[] packgIndex = ByteUtils.shortToBytes((short) packetIndex);

                send[0] = 0x02;
                send[1] = packgIndex[0];
                send[2] = packgIndex[1];
                send[3] = fileSize[0];
                send[4] = fileSize[1];
                System.arraycopy(sendFileName, 0, send, 5, packetSize);
                int j = packetSize;
                LogUtils.debug("downfile {}", ByteUtils.bytesToHex(send));
                progress.setProgress(Double
                        .parseDouble(percentFormat.format(packetIndex / totalPackets * 100)));
                processor.onProgress(progress);
                sendCommand(send);

                packetIndex += 1;
                transferState = 2;
            } else if (packetIndex == packetCount) {
                LogUtils.debug("下载结束...............");

                // The last block carries what is left. For 2500 bytes and block 3 that is 2500 - 2
                // * 1024 = 452 bytes.
                int surplusSize = fileBean.getSize() - (packetIndex - 1) * packetSize;
                LogUtils.debug("最后剩余的长度为：{}", surplusSize);
                byte[] send = new byte[surplusSize + 5];
                byte[] fileSize = ByteUtils.intToTwoBytes(surplusSize);
                byte[] sendFileName = FileOperation.readBlock(fileBean, packetIndex, surplusSize);
                byte[] packgIndex = ByteUtils.shortToBytes((short) packetIndex);

                // Marker 0x03 marks the final block, after which the state moves to 3 to wait for
                // the device's verdict.
                send[0] = 0x03;
                send[1] = packgIndex[0];
                send[2] = packgIndex[1];
                send[3] = fileSize[0];
                send[4] = fileSize[1];
                System.arraycopy(sendFileName, 0, send, 5, surplusSize);
                LogUtils.debug("downfile {}", ByteUtils.bytesToHex(send));
                progress.setProgress(Double
                        .parseDouble(percentFormat.format(packetIndex / totalPackets * 100)));
                // This goes straight to the callback rather than through processor, so reaching
                // 100 percent here does not report onIntResult(0); the outcome comes in state 3.
                callBack.onUpdateProgress(progress);
                sendCommand(send);

                transferState = 3;
            }
        } else if (transferState == 3) {
            // A null verdict reports progress with total 1 and onErrorCode(1).
            if (result == null) {
                progress.setTotal(1);
                progress.setProgress(Double
                        .parseDouble(percentFormat.format(packetIndex / totalPackets * 100)));
                callBack.onUpdateProgress(progress);
                callBack.onErrorCode(1);
                return;
            }
            byte[] data = result.getData();
            LogUtils.debug("download file result {} ", ByteUtils.bytesToHex(data));
            // Only replies starting with 0x03 are handled. Status byte data[3] of 0x00 sets total
            // 0, 0x01 to 0x04 set total 1, and any other value leaves total as it was.
            if (data[0] == 0x03) {
                switch (data[3]) {
                    case 0x00:
                        progress.setTotal(0);
                        LogUtils.debug("下载成功");
                        break;
                    case 0x01:
                        progress.setTotal(1);
                        LogUtils.debug("参数错误");
                        break;
                    case 0x02:
                        progress.setTotal(1);
                        LogUtils.debug("命令失败");
                        break;
                    case 0x03:
                        progress.setTotal(1);
                        LogUtils.debug("空间不足");
                        break;
                    case 0x04:
                        progress.setTotal(1);
                        LogUtils.debug("非法命令序列");
                        break;
                    default:
                        break;
                }
                // Success goes through processor, so onIntResult(0) is added when the last
                // progress stored was 100; failures only update the progress.
                if (data[3] == 0x00) {
                    processor.onProgress(progress);
                } else {
                    callBack.onUpdateProgress(progress);
                }
                // The raw status byte is passed on, so 0 means success and 1 to 4 are the device's
                // failure codes.
                callBack.onErrorCode(data[3]);
            }
        }

    }

    /**
     * Send OTA download command
     *
     * @param data The command payload
     */
    public void sendCommand(byte[] data) {
        // Every frame of the header-based download, both the header and the blocks, goes out under
        // this one command.
        byte[] cmd = PackageUtils.CMD_31_M45;
        postRequest(cmd, data);
    }

    /**
     * Receives OTA results from the SDK and reports them to the callback
     *
     * @param otaResult The result for OTA
     */
    @SuppressWarnings("incomplete-switch")
    public void onEventMainThread(OtaEvent.OtaResult otaResult) {
        // Delivered on the main thread by EventBus. Codes map to onIntResult: success 0,
        // unsupported 2, other error 3, missing file 4, not connected 5. The updating code only
        // reports progress, and any enum value not listed is ignored.
        switch (otaResult.getCode()) {
            case RESULT_SUCCESS:
                LogUtils.info("RESULT_SUCCESS");
                callBack.onIntResult(0);
                break;
            case ERR_FILE_NOT_EXIST:
                LogUtils.info("ERR_FILE_NOT_EXIST");
                callBack.onIntResult(4);
                break;
            case ERR_NOT_CONNECT:
                LogUtils.info("ERR_NOT_CONNECT");
                callBack.onIntResult(5);
                break;
            case RESULT_UPDATING:
                LogUtils.info("RESULT_UPDATING");
                OtaEvent.ProgressInfo info = otaResult.getProgress();
                if (info != null) {
                    // The progress, speed and status fields are filled from current, total and
                    // percent in that order. progress is created here if no earlier call made it.
                    if (progress == null) {
                        progress = new UpdateProgress();
                    }
                    progress.setProgress(info.getCurrent());
                    progress.setTotal(info.getTotal());
                    progress.setStatus(info.getPercent());
                    callBack.onUpdateProgress(progress);
                    LogUtils.info("info.getPersent()--->" + info.getCurrent() + "\t" +
                            " info.getSpeed()" + info.getTotal() + "\t" + "info.getTime()"
                            + info.getPercent());
                }
                break;
            case ERR_NOT_SUPPORT_OTA:
                LogUtils.info("ERR_NOT_SUPPORT_OTA");
                callBack.onIntResult(2);
                break;
            case ERR_OTHER:
                LogUtils.info("ERR_OTHER");
                callBack.onIntResult(3);
                break;
        }
    }

    @Override
    public void getDeviceInfo() {
        // Unlike the other requests, this one skips the EventBus: it writes the bare command
        // through DatahubInit with no payload.
        byte[] cmd = PackageUtils.CMD_29_8;
        DatahubInit.getInstance().writeData(cmd);
    }

    @Override
    public void getDateTime() {

    }

}
