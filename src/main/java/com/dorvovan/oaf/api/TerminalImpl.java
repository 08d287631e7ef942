/*
 * Turns terminal operations into requests posted on the EventBus as RequestData (a function code
 * plus a payload), and handles the device replies in its onEvent and onEventMainThread handlers,
 * which the constructor registers. Each request method stores its listener in a field, and the
 * matching reply handler invokes it later; only the most recent listener of each kind is kept.
 * Firmware work follows one of three routes, chosen from the connection session settings: handing
 * the path to CmdMgr, a packet upload driven by ResultUpdateAppFirmwareEntity replies, or a file
 * download driven by ResultVarL0Entity replies. The two packet routes share currentPacket,
 * packetCount, totalPackets, packetSize, fileBean, progressEntity and decimalFormat, so each reply
 * moves the transfer forward by one packet and only one transfer can run at a time.
 */
package com.dorvovan.oaf.api;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.ConstUtils;
import com.dorvovan.oaf.key.FileBean;
import com.dorvovan.common.FileOperation;
import com.dorvovan.common.FileUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.ZipUtils;
import com.dorvovan.oaf.api.terminal.BatteryInfoEntity;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.IProcessEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.OnTerminalTradeListener;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareListener;
import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareResultEnum;
import com.dorvovan.oaf.api.terminal.ResultUpdateAppFirmwareEntity;
import com.dorvovan.oaf.api.terminal.ResultVarL0Entity;
import com.dorvovan.oaf.api.terminal.SetTerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.SetTerminalResultEnum;
import com.dorvovan.oaf.api.terminal.Terminal;
import com.dorvovan.oaf.api.terminal.TerminalByteUtil;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.TerminalTradeEntity;
import com.dorvovan.oaf.api.terminal.UpdateAppFirmwareEntity;
import com.dorvovan.oaf.api.terminal.UpdateProgressEntity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import oaf.datahub.DatahubInit;
import oaf.datahub.protocol.CmdMgr;
import oaf.datahub.protocol.OtaEvent;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

import org.scf4a.ConnSession;
import org.scf4a.Event;

/**
 * Serves both as the Terminal API and as its own progress sink through IProcessEntity.
 */
public class TerminalImpl implements IProcessEntity, Terminal {
    /**
     * Because this points at the object itself, progress reported by the upload and download
     * handlers reaches onProgressUpdate, which forwards it to updateFirmwareListener.
     */
    private IProcessEntity processEntity = this;

    /**
     * Each request method overwrites these fields. If a second request arrives before the first
     * reply, the first reply goes to the newer listener.
     */
    private OnGetTerminalInfoListener terminalInfoListener;//获取终端及系统信息
    private OnTerminalTradeListener terminalTradeListener; //设置终端参数
    private OnUpdateFirmwareListener updateFirmwareListener; //固件升级


    /**
     * Set by startPacketUpload and sendFileInfo. It is only used to read the file's name and size
     * into fileBean.
     */
    private File file;
    /**
     * Static, so every TerminalImpl instance shares it. Each firmware call replaces it, so the
     * stage and progress of an earlier run do not carry over.
     */
    private static UpdateProgressEntity progressEntity;
    /**
     * Holds the path, name and size of the file being sent. The FileOperation read helpers take
     * their chunks from it.
     */
    private FileBean fileBean;

    /**
     * Number of chunks in the file. For example, 10,241 bytes at 1024 per packet gives 10 + 1 = 11
     * in startPacketUpload.
     */
    private int packetCount = 1;
    /**
     * A double copy of packetCount, so currentPacket / totalPackets is floating division. For
     * example, 3 / 11.0 * 100 gives 27.27 rather than 0.
     */
    private double totalPackets;
    private int updateStatus = 1;       //升级结果 0-成功 1-失败
    private int downloadStatus = -1;
    /**
     * Chunk size in bytes. prepareUpload sets it to 512 or 1024; the download route reuses
     * whatever value was last set (1024 at first).
     */
    private int packetSize = 1024;
    /**
     * One-based index of the chunk most recently sent or about to be sent. Both upload and
     * download reset it to 1 before starting.
     */
    private int currentPacket = 1;
    private DecimalFormat decimalFormat;
    /**
     * Download state machine: 1 waits for the reply to the file-info header, 2 is sending middle
     * blocks, 3 means the final block was sent and the result is awaited. It stays at 3 until
     * sendFileInfo sets it back to 1.
     */
    private int downloadState = 1;


    /**
     * Registers only when not already registered, because EventBus throws if the same subscriber
     * is registered twice. The handlers are found by their onEvent and onEventMainThread names.
     */
    public TerminalImpl() {
        LogUtils.debug("TerminalImpl().");
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtils.debug("TerminalImpl,this:{}", this);
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Fire-and-forget: posts the request and returns. Whatever subscriber handles RequestData does
     * the actual sending, and any answer comes back later as an event.
     */
    private void sendRequest(byte[] functionCode, byte[] data) {
        EventBus.getDefault().post(new RequestData(functionCode, data));
    }

    @Override
    public void getTerminalInfo2(OnGetTerminalInfoListener terminalInfoListener) {
        this.terminalInfoListener = terminalInfoListener;
        byte[] functionCode = PackageUtils.CMD_M15_M47;
        sendRequest(functionCode, new byte[]{});
    }

    @Override
    public void getDateTime(OnGetTerminalInfoListener terminalInfoListener) {
        this.terminalInfoListener = terminalInfoListener;
        byte[] functionCode = PackageUtils.CMD_42_5;
        sendRequest(functionCode, new byte[]{});
    }

    @Override
    public void setDateTime(DateTimeEntity dateTimeEntity) {
        byte[] functionCode = PackageUtils.CMD_29_4;
        byte[] bytes = new byte[14];
        System.arraycopy(dateTimeEntity.getDate().getBytes(), 0, bytes, 0, 8);
        System.arraycopy(dateTimeEntity.getTime().getBytes(), 0, bytes, 8, 6);
        sendRequest(functionCode, bytes);
    }

    @Override
    public void cancelGetTerminalInfo(OnGetTerminalInfoListener terminalInfoListener) {
        this.terminalInfoListener = terminalInfoListener;
        byte[] functionCode = PackageUtils.CMD_29_5;
        sendRequest(functionCode, new byte[]{});
    }

    @Override
    public void reboot() {
        byte[] functionCode = PackageUtils.CMD_29_8;
        DatahubInit.getInstance().writeData(functionCode);
    }

    @Override
    public void doTerminalTrade(TerminalTradeEntity terminalTradeEntity, OnTerminalTradeListener listener) {
        LogUtils.debug("call setTerminalInfo()");
        byte[] functionCode = PackageUtils.CMD_29_13;
        if (terminalTradeEntity == null || listener == null) {
            return;
        }
        terminalTradeListener = listener;
        //设置
        String terminalId = terminalTradeEntity.getTerminalId();
        String tradeDate = terminalTradeEntity.getTradeDate();
        String tradeData = terminalTradeEntity.getTradeData();
        // Requires all three strings to be non-empty, the id to be exactly 15 bytes and the date
        // exactly 8 bytes in the platform's default charset; any other input gets PARAMETER_ERROR
        // and nothing is sent.
        if (TextUtils.isEmpty(terminalId) || TextUtils.isEmpty(tradeDate) || TextUtils.isEmpty(tradeData)
                || terminalId.getBytes().length != 15 || tradeDate.getBytes().length != 8) {
            listener.onTradeResult(SetTerminalResultEnum.PARAMETER_ERROR);
            return;
        }

        byte[] idBytes = terminalId.getBytes();//15
        byte[] dateBytes = tradeDate.getBytes();//8
        byte[] dataBytes = tradeData.getBytes();

        // Layout: id (15 bytes), date (8 bytes), a 2-byte data length, then the data. For example,
        // data "ABC" gives 15 + 8 + 2 + 3 = 28 bytes, with the length at indexes 23 and 24.
        byte[] request = new byte[idBytes.length + 2 + dateBytes.length + dataBytes.length];
        int index = 0;
        System.arraycopy(idBytes, 0, request, index, idBytes.length);
        index += idBytes.length;

        System.arraycopy(dateBytes, 0, request, index, dateBytes.length);
        index += dateBytes.length;

        // The length field comes after the date even though the buffer size lists the 2 extra
        // bytes first, so index has to be advanced in this exact order.
        byte[] lengthByte = ByteUtils.intToTwoBytes(dataBytes.length);
        request[index++] = lengthByte[0];
        request[index++] = lengthByte[1];

        System.arraycopy(dataBytes, 0, request, index, dataBytes.length);

        sendRequest(functionCode, request);
    }


    @Override
    public void listenTerminalTrade(OnTerminalTradeListener terminalListener) {
        LogUtils.debug("call getTerminalInfo()");
        if (terminalListener == null) {
            return;
        }
        terminalTradeListener = terminalListener;
        //获取
        byte[] functionCode = PackageUtils.CMD_29_14;
        sendRequest(functionCode, new byte[]{});
    }


    @Override
    public void updateFirmware(String firmwareFilePath, OnUpdateFirmwareListener updateFirmwareListener) {
        this.updateFirmwareListener = updateFirmwareListener;

        String path = firmwareFilePath;
        LogUtils.debug("onUpdatePosAppAndFirmware path：{},type:{}", path, ConnSession.getInstance().getConnectMachine());
        if (TextUtils.isEmpty(path) || updateFirmwareListener == null) {
            return;
        }
        //判断解压缩目录是否存在
        File d = new File(ConstUtils.UNZIP_PATH);
        if (d.exists()) {
            FileUtils.deleteFile(d);
        }
        if (path.endsWith(".zip")) {
            try {
                boolean unzip = ZipUtils.unzipFile(path, ConstUtils.UNZIP_PATH);
                if (unzip) {
                    String machineCode = ConnSession.getInstance().getMachineCode();
                    LogUtils.debug("machineCode:{}", machineCode);
                    String binFilePath = ZipUtils.findFileByPrefix(ConstUtils.UNZIP_PATH, machineCode);
                    LogUtils.debug("path:{}", binFilePath);
                    if (TextUtils.isEmpty(binFilePath)) {
                        updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                        return;
                    }
                    path = binFilePath;
                } else {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                return;
            }
        }
        LogUtils.debug("1-path:{}", path);
        // Update mode 0 picks the route by machine type, mode 1 always uses CmdMgr, and any other
        // value always uses the packet upload.
        progressEntity = new UpdateProgressEntity();
        Event.ConnectMachine connMachine = ConnSession.getInstance().getConnectMachine();
        if (ConnSession.getInstance().getUpdateMode() == 0) {
            if (connMachine == Event.ConnectMachine.K100) {
                CmdMgr.getInstance().sendToPrinter(path);
            } else {
                prepareUpload(path);
            }
        } else if (1 == ConnSession.getInstance().getUpdateMode()) {
            CmdMgr.getInstance().sendToPrinter(path);
        } else {
            prepareUpload(path);
        }
    }

    private void prepareUpload(String path) {
        // Resets the packet index and result flag, so a new upload counts from the first chunk and
        // a failure cannot be read as an earlier success.
        currentPacket = 1;
        updateStatus = 1;
        // Packet size mode 0 picks the size from the machine type, mode 1 forces 512, and any
        // other value forces 1024.
        if (ConnSession.getInstance().getPacketSizeMode() == 0) {
            Event.ConnectMachine connMachine = ConnSession.getInstance().getConnectMachine();
            if (connMachine == Event.ConnectMachine.K100S) {
                packetSize = 512;
            } else {
                packetSize = 1024;
            }
        } else if (1 == ConnSession.getInstance().getPacketSizeMode()) {
            packetSize = 512;
        } else {
            packetSize = 1024;
        }
        startPacketUpload(path);
    }

    /*
       更新程序
    */
    @Override
    public void updateAppFirmware(String firmwarePath, OnUpdateFirmwareListener updateFirmwareListener) {
        this.updateFirmwareListener = updateFirmwareListener;
        progressEntity = new UpdateProgressEntity();

        //判断连接设备
        if (ConnSession.getInstance().getUpdateMode() == 0) {
            Event.ConnectMachine connMachine = ConnSession.getInstance().getConnectMachine();
            if (connMachine == Event.ConnectMachine.K100) {
                CmdMgr.getInstance().sendToPrinter(firmwarePath);
            } else {
                sendFileInfo(0xD0,firmwarePath);
            }
        } else if (1 == ConnSession.getInstance().getUpdateMode()) {
            CmdMgr.getInstance().sendToPrinter(firmwarePath);
        } else {
            sendFileInfo(0xD0,firmwarePath);
        }
    }

    /**
     * 升级固件的开始位置
     *
     * @param path
     */
    private void startPacketUpload(String path) {
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
            fileBean = new FileBean();
            try {
                fileBean.setPath(path);
                fileBean.setName(file.getName());
                fileBean.setSize(FileOperation.getFileSize(file));
            } catch (Exception e) {
                e.printStackTrace();
                // updateStatus decides which result is reported here; prepareUpload, which calls
                // this, has just set it to 1.
                if (updateStatus == 0 && updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.SUCCESS);
                    return;
                } else {
                    if (updateFirmwareListener != null) {
                        updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                        return;
                    }
                }
                return;
            }

            // Rounds the packet count up. For example, 10,240 bytes at 1024 gives exactly 10,
            // while 10,241 bytes gives 11.
            if (fileBean.getSize() % packetSize == 0) {
                packetCount = fileBean.getSize() / packetSize;
            } else {
                packetCount = fileBean.getSize() / packetSize + 1;
            }
            LogUtils.debug("总包数 {}", packetCount);

            totalPackets = packetCount;
            // Files with fewer than 10 chunks are rejected: at 1024 bytes that is any file of
            // 9,216 bytes or less, and at 512 any file of 4,608 bytes or less. This also ensures
            // the second chunk is never the last.
            if (packetCount < 10) {
                if (updateStatus == 0 && updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                } else {
                    if (updateFirmwareListener != null) {
                        updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    }
                }
                return;
            }
            //检测文件类型是否正确
            if (!fileBean.getName().endsWith(".bin")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                return;
            }

            // US symbols force a dot as the decimal separator, so Double.parseDouble can read the
            // formatted text back in every locale.
            decimalFormat = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The first chunk is always a full packetSize and carries status 1, which marks it as
            // the opening packet for the reply handler.
            sendUpdatePacket(1, FileOperation.readPacket(fileBean, currentPacket, packetSize, packetSize));
        } else {
            updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
        }
    }


    /**
     * 处理返回的Terminal信息（灌装参数）
     *
     * @param result
     */
    public void onEventMainThread(SetTerminalInfoEntity result) {

        LogUtils.debug("onReceive set terminalInfo result:{}", result.getStatus());
        switch (result.getStatus()) {
            case 0:
                if (terminalTradeListener != null)
                    terminalTradeListener.onTradeResult(SetTerminalResultEnum.SUCCESS);
                break;
            case 1:
                if (terminalTradeListener != null)
                    terminalTradeListener.onTradeResult(SetTerminalResultEnum.PARAMETER_ERROR);
                break;
            case 2:
                if (terminalTradeListener != null)
                    terminalTradeListener.onTradeResult(SetTerminalResultEnum.FAIL);
                break;
            default:
                if (terminalTradeListener != null)
                    terminalTradeListener.onTradeResult(SetTerminalResultEnum.OTHER_ERROR);
                break;
        }
    }

    /**
     * Passes the device's trade data unchanged to the listener registered by listenTerminalTrade
     * or doTerminalTrade.
     */
    public void onEventMainThread(TerminalTradeEntity entity) {
        LogUtils.debug("onReceive get terminalInfo()");
        if (terminalTradeListener != null) {
            terminalTradeListener.onTrade(entity);
        }
    }

    /*
        处理返回的终端信息
     */
    public void onEventMainThread(TerminalInfoEntity entity) {
        String sn = "";
        if (entity != null) {
            sn = entity.getModelName();
        }
        LogUtils.debug("onReceive TerminalInfo().sn:{}", sn);
        if (entity != null && terminalInfoListener != null) {
            terminalInfoListener.onTerminalInfo(entity);
        }
    }

    /*
     * 设备状态
     */
    public void onEventMainThread(BatteryInfoEntity entity) {
        if (entity != null) {
            if (entity.getBatteryStatus() == 0) {
                //正常可以发送
                if (terminalInfoListener != null)
                    terminalInfoListener.onResult(true);
            } else {
                if (terminalInfoListener != null)
                    terminalInfoListener.onResult(false);
            }
        }
    }

    /**
     * Forwards the device's date and time to the listener stored by getDateTime, or by whichever
     * request set it last.
     */
    public void onEventMainThread(DateTimeEntity entity) {
        if (entity != null) {
            if (terminalInfoListener != null)
                terminalInfoListener.onDateTime(entity);
        }
    }

    /*
        实时更新当前上传进度
     */
    @Override
    public void onProgressUpdate(UpdateProgressEntity result) {
        LogUtils.debug("update Progress result {} ", result.getProgress() + "%");
        if (updateFirmwareListener != null) {
            updateFirmwareListener.onProgress(result);
        }

    }

    /**
     * 升级固件返回结果
     *
     * @param result
     */
    public void onEvent(ResultUpdateAppFirmwareEntity result) {
        // A null reply is treated as failure: stage 1, progress up to the current chunk, then
        // UPDATE_FAIL.
        if (result == null) {
            progressEntity.setStage(1);
            // Progress is a percentage rounded to two places. For example, chunk 1 of 11 gives
            // 0.0909, formatted as "09.09" and parsed as 9.09.
            double rate = currentPacket / totalPackets;
            progressEntity.setProgress(Double.parseDouble(decimalFormat.format(rate * 100)));
            processEntity.onProgressUpdate(progressEntity);
            if (updateFirmwareListener != null)
                updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
            return;
        }
        LogUtils.debug("第 i 包, 响应状态, 响应码 {} {} {}", new Object[]{currentPacket, result.getStatus(), result.getVersion()});
        if (result.getStatus() == 1) {
            LogUtils.debug("xgdUpload_-1:{}", result.getVersion());
            if (result.getVersion().equals("00")) {
                progressEntity.setStage(0);
                double rate = currentPacket / totalPackets;
                progressEntity.setProgress(Double.parseDouble(decimalFormat.format(rate * 100)));
                processEntity.onProgressUpdate(progressEntity);
                currentPacket++;
                // After the first chunk the second always goes out as a middle packet with status
                // 2, since at least 10 chunks are guaranteed.
                sendUpdatePacket(2, FileOperation.readPacket(fileBean, currentPacket, packetSize, packetSize));
            } else if (result.getVersion().equals("01")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            } else if (result.getVersion().equals("02")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            } else if (result.getVersion().equals("04")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
        } else if (result.getStatus() == 2) {
            LogUtils.debug("xgdUpload_-2:{}", result.getVersion());
            if (result.getVersion().equals("00")) {
                progressEntity.setStage(0);
                double _double = Double.parseDouble(decimalFormat.format(currentPacket / totalPackets * 100));
                progressEntity.setProgress(_double);
                processEntity.onProgressUpdate(progressEntity);
                currentPacket++;
                // When the advanced index reaches packetCount, the last chunk goes out with status
                // 3. Its length is whatever remains: for example, 10,241 bytes in 11 chunks leaves
                // 10,241 - 10 × 1024 = 1 byte.
                if (currentPacket == packetCount) {
                    //发送最后一包
                    byte[] data = null;
                    if (fileBean.getSize() % packetSize == 0) {
                        data = FileOperation.readPacket(fileBean, currentPacket, packetSize, packetSize);
                    } else {
                        data = FileOperation.readPacket(fileBean, currentPacket, fileBean.getSize() - (packetCount - 1) * packetSize, packetSize);
                    }
                    sendUpdatePacket(3, data);
                } else {
                    //发送中间包
                    sendUpdatePacket(2, FileOperation.readPacket(fileBean, currentPacket, packetSize, packetSize));
                }
            } else if (result.getVersion().equals("01")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            } else if (result.getVersion().equals("02")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            } else if (result.getVersion().equals("04")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
        } else if (result.getStatus() == 3) {
            //根据版本号进行升级结果判断
            LogUtils.debug("xgdUpload_-3:{}", result.getVersion());
            if (result.getVersion().equals("00")) {
                if (updateFirmwareListener != null) {
                    // updateStatus becomes 0 only here and is reset to 1 when an upload starts.
                    // It decides the outcome for an unexpected reply status.
                    updateStatus = 0;
                    progressEntity.setStage(0);
                    // Here currentPacket equals packetCount, so the reported progress is 100.00.
                    double _double = Double.parseDouble(decimalFormat.format(currentPacket / totalPackets * 100));
                    progressEntity.setProgress(_double);
                    processEntity.onProgressUpdate(progressEntity);
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.SUCCESS);
                }
            } else if (result.getVersion().equals("01")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            } else if (result.getVersion().equals("02")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            } else if (result.getVersion().equals("04")) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
        } else {
            LogUtils.debug("xgdUpload_-4:{}", result.getVersion());
            // For any other reply status the stage becomes updateStatus, so the outcome follows
            // whether a final "00" has already been seen.
            progressEntity.setStage(updateStatus);
            double _double = Double.parseDouble(decimalFormat.format(currentPacket / totalPackets * 100));
            progressEntity.setProgress(_double);
            processEntity.onProgressUpdate(progressEntity);
            if (updateStatus == 0) {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.SUCCESS);
                }
            } else {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
            }
        }
    }

    /**
     * 发送固件数据
     *
     * @param status
     * @param array
     */
    private void sendUpdatePacket(final int status, byte[] array) {
        byte[] functionCode = PackageUtils.CMD_29_9;
        UpdateAppFirmwareEntity requestEntity = new UpdateAppFirmwareEntity(status, array);
        byte[] data = requestEntity.getFirmwareData();
        byte[] temp = new byte[data.length + 2];
        byte[] firmWareLength = ByteUtils.intToTwoBytes(data.length);
        temp[0] = firmWareLength[0];
        temp[1] = firmWareLength[1];
        System.arraycopy(data, 0, temp, 2, data.length);
        TerminalByteUtil byteUtil = new TerminalByteUtil((byte) requestEntity.getFirmwareType(), temp);
        sendRequest(functionCode, byteUtil.toBytes());
    }

    /*
     * 固件下载
     */
    private void sendFileInfo(int cmd, String path) {
        file = new File(path);
        progressEntity = new UpdateProgressEntity();
        decimalFormat = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));
        downloadState = 1;
        currentPacket = 1;
        fileBean = new FileBean();
        try {
            fileBean.setPath(path);
            fileBean.setName(file.getName());
            fileBean.setSize(FileOperation.getFileSize(file));
            LogUtils.debug("文件大小: {}", FileOperation.getFileSize(file));
        } catch (Exception e) {
            e.printStackTrace();
            // downloadStatus decides the reported result. Its field starts at -1 and is not
            // assigned anywhere in this class.
            if (downloadStatus == 0 && updateFirmwareListener != null) {
                updateFirmwareListener.onFailed(OnUpdateFirmwareResultEnum.SUCCESS);
                return;
            } else {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFailed(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                }
            }
            return;
        }
        byte[] tmpBuf = new byte[30];
        byte[] nameBuf = new byte[20];
        byte[] fileNameByte = ByteUtils.stringToBytes(fileBean.getName());
        byte[] filelenByte = ByteUtils.intToFourBytes(fileBean.getSize());
        // The name must fit in 20 bytes; shorter names are padded with zero bytes because nameBuf
        // starts zeroed.
        if (fileNameByte.length <= 20) {
            System.arraycopy(fileNameByte, 0, nameBuf, 0, fileNameByte.length);
        } else {
            LogUtils.debug("下载的文件名称过长");
            if (downloadStatus == 0 && updateFirmwareListener != null) {
                updateFirmwareListener.onFailed(OnUpdateFirmwareResultEnum.SUCCESS);
                return;
            } else {
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFailed(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                }
            }
            return;
        }

        // Header layout: bytes 0 to 4 hold fixed values, 5 to 24 the padded name, 25 to 28 the
        // 4-byte file size, and 29 the command byte passed in.
        tmpBuf[0] = 1;
        tmpBuf[1] = 0;
        tmpBuf[2] = 0;
        tmpBuf[3] = 0;
        tmpBuf[4] = 37;
        int position = 5;
        for (int i = 0; i < nameBuf.length; i++) {
            tmpBuf[position] = nameBuf[i];
            position++;
        }

        for (int i = 0; i < 4; i++) {
            tmpBuf[position] = filelenByte[i];
            position++;
        }
        tmpBuf[position] = (byte) cmd;
        LogUtils.debug("downfile : {}", ByteUtils.bytesToHex(tmpBuf));
        sendDownloadPacket(tmpBuf);
    }

    /**
     * Download state machine keyed on downloadState, with one step per ResultVarL0Entity reply. In
     * state 1 only a 24-byte reply with data[0] and data[2] both equal to 1 goes ahead; other
     * replies send nothing.
     */
    public void onEvent(ResultVarL0Entity model) {
        if (downloadState == 1) {
            if (model == null) {
                if (updateFirmwareListener != null) {
                    progressEntity.setStage(1);
                    double _double = Double.parseDouble(decimalFormat.format(currentPacket / totalPackets * 100));
                    progressEntity.setProgress(_double);
                    processEntity.onProgressUpdate(progressEntity);
                    updateFirmwareListener.onFailed(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                }
            }
            LogUtils.debug("下载开始...............");
            byte[] data = model.getData();
            LogUtils.debug("download file result {} ", ByteUtils.bytesToHex(data));
            if (data.length == 24) {
                // A file no larger than one packet goes out whole in a single packet whose first
                // byte is 3 (the value also used for the last block), and the state jumps straight
                // to 3.
                if (fileBean.getSize() <= packetSize) {
                    if (data[0] == 1 && data[2] == 1) {
                        byte[] buf = new byte[fileBean.getSize() + 5];
                        byte[] len = ByteUtils.intToTwoBytes(fileBean.getSize());
                        byte[] dataBuf = FileOperation.readAll(fileBean);
                        //赋值 命令ID
                        buf[0] = 3;
                        buf[1] = 0;
                        buf[2] = 1;
                        buf[3] = len[0];
                        buf[4] = len[1];
                        System.arraycopy(dataBuf, 0, buf, 5, fileBean.getSize());
                        fileBean.getSize();
                        LogUtils.debug("downfile {}", ByteUtils.bytesToHex(buf));
                        sendDownloadPacket(buf);
                        downloadState = 3;
                        LogUtils.debug("下载结束");
                        return;
                    }
                } else {
                    // Always adds one. For example, 3,000 bytes at 1024 gives 2 + 1 = 3 blocks:
                    // two full blocks, then 3,000 - 2,048 = 952 bytes.
                    packetCount = fileBean.getSize() / packetSize + 1;
                    totalPackets = packetCount;
                    progressEntity.setStage(0);
                    if (data[0] == 1 && data[2] == 1) {
                        LogUtils.debug("下载中...............");
                        // A block packet is laid out as a leading command byte, a 2-byte offset
                        // holding the block index, a 2-byte length, then the data.
                        byte[] buf = new byte[packetSize + 5];
                        byte[] len = ByteUtils.intToTwoBytes(packetSize);
                        byte[] dataBuf = FileOperation.readBlock(fileBean, currentPacket, packetSize);
                        byte[] offset = ByteUtils.shortToBytes((short) currentPacket);
                        //赋值 命令ID
                        buf[0] = 2;
                        buf[1] = offset[0];
                        buf[2] = offset[1];
                        buf[3] = len[0];
                        buf[4] = len[1];
                        System.arraycopy(dataBuf, 0, buf, 5, packetSize);
                        LogUtils.debug("downfile {}", ByteUtils.bytesToHex(buf));
                        progressEntity.setProgress(Double.parseDouble(decimalFormat.format(currentPacket / totalPackets * 100)));
                        processEntity.onProgressUpdate(progressEntity);
                        sendDownloadPacket(buf);
                        currentPacket++;
                        downloadState = 2;
                    }
                }
            }
        } else if (downloadState == 2) {
            // Middle blocks carry leading byte 2 and a full packetSize. When the index reaches
            // packetCount, the remainder goes out with leading byte 3 and the state becomes 3.
            if (currentPacket < packetCount) {
                LogUtils.debug("下载中...............");
                byte[] buf = new byte[packetSize + 5];
                byte[] len = ByteUtils.intToTwoBytes(packetSize);
                byte[] dataBuf = FileOperation.readBlock(fileBean, currentPacket, packetSize);
                byte[] offset = ByteUtils.shortToBytes((short) currentPacket);
                //赋值 命令ID
                buf[0] = 2;
                buf[1] = offset[0];
                buf[2] = offset[1];
                buf[3] = len[0];
                buf[4] = len[1];
                System.arraycopy(dataBuf, 0, buf, 5, packetSize);
                LogUtils.debug("downfile {}", ByteUtils.bytesToHex(buf));
                progressEntity.setProgress(Double.parseDouble(decimalFormat.format(currentPacket / totalPackets * 100)));
                processEntity.onProgressUpdate(progressEntity);
                sendDownloadPacket(buf);
                currentPacket++;
                downloadState = 2;
            } else if (currentPacket == packetCount) {
                LogUtils.debug("下载结束...............");
                // With 3,000 bytes and 3 blocks, the last one is 3,000 - 2 × 1024 = 952 bytes
                // long.
                int lastPacketSize = fileBean.getSize() - (currentPacket - 1) * packetSize;
                LogUtils.debug("最后剩余的长度为：{}", lastPacketSize);
                byte[] buf = new byte[lastPacketSize + 5];
                byte[] len = ByteUtils.intToTwoBytes(lastPacketSize);
                byte[] dataBuf = FileOperation.readBlock(fileBean, currentPacket, lastPacketSize);
                byte[] offset = ByteUtils.shortToBytes((short) currentPacket);
                //赋值 命令ID
                buf[0] = 3;
                buf[1] = offset[0];
                buf[2] = offset[1];
                buf[3] = len[0];
                buf[4] = len[1];
                System.arraycopy(dataBuf, 0, buf, 5, lastPacketSize);
                LogUtils.debug("downfile {}", ByteUtils.bytesToHex(buf));
                progressEntity.setProgress(Double.parseDouble(decimalFormat.format(currentPacket / totalPackets * 100)));
                processEntity.onProgressUpdate(progressEntity);
                sendDownloadPacket(buf);
                downloadState = 3;
            }
        } else if (downloadState == 3) {
            if (model == null) {
                if (updateFirmwareListener != null) {
                    progressEntity.setStage(1);
                    double _double = Double.parseDouble(decimalFormat.format(currentPacket / totalPackets * 100));
                    progressEntity.setProgress(_double);
                    processEntity.onProgressUpdate(progressEntity);
                    updateFirmwareListener.onFailed(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                    return;
                }
            }
            byte[] data = model.getData();
            LogUtils.debug("download file result {} ", ByteUtils.bytesToHex(data));
            // Only replies whose first byte is 3 are treated as the final result. data[3] equal to
            // 0 sets stage 0; 1 to 4 set stage 1 and are logged; other values leave the stage
            // unchanged.
            if (data[0] == 3) {
                if (data[3] == 0) {
                    progressEntity.setStage(0);
                    LogUtils.debug("下载成功");
                } else if (data[3] == 1) {
                    progressEntity.setStage(1);
                    LogUtils.debug("参数错误");
                } else if (data[3] == 2) {
                    progressEntity.setStage(1);
                    LogUtils.debug("命令失败");
                } else if (data[3] == 3) {
                    progressEntity.setStage(1);
                    LogUtils.debug("空间不足");
                } else if (data[3] == 4) {
                    progressEntity.setStage(1);
                    LogUtils.debug("非法命令序列");
                }
                processEntity.onProgressUpdate(progressEntity);
                // Both outcomes are delivered through onFailed, carrying SUCCESS when data[3] is 0
                // and UPDATE_FAIL otherwise.
                if (data[3] == 0) {
                    if (updateFirmwareListener != null) {
                        updateFirmwareListener.onFailed(OnUpdateFirmwareResultEnum.SUCCESS);
                        return;
                    }
                } else {
                    if (updateFirmwareListener != null) {
                        updateFirmwareListener.onFailed(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 下载
     *
     * @param buf
     */
    private void sendDownloadPacket(byte[] buf) {
        byte[] functionCode = PackageUtils.CMD_31_M45;
        sendRequest(functionCode, buf);
    }

    /**
     * Handles results from the CmdMgr route. Success maps to SUCCESS and each listed error code to
     * UPDATE_FAIL; a code not listed here does nothing.
     */
    public void onEventMainThread(OtaEvent.OtaResult otaResult) {
        switch (otaResult.getCode()) {
            case RESULT_SUCCESS:
                LogUtils.info("RESULT_SUCCESS");
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.SUCCESS);
                }
                break;
            case RESULT_UPDATING:
                LogUtils.info("RESULT_UPDATING");
                OtaEvent.ProgressInfo info = otaResult.getProgress();
                if (info != null && updateFirmwareListener != null) {
                    // The progress value is info.getCurrent() taken as it is, not a percentage
                    // computed here. It reuses the progressEntity created when the update started.
                    progressEntity.setProgress((double) info.getCurrent());
                    updateFirmwareListener.onProgress(progressEntity);
                    LogUtils.info("info.getPersent()--->" + info.getCurrent() + "\t info.getSpeed()" + info.getTotal() + "\tinfo.getTime()" + info.getPercent());
                }
                break;
            case ERR_NOT_SUPPORT_OTA:
                LogUtils.info("ERR_NOT_SUPPORT_OTA");
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                break;
            case ERR_OTHER:
                LogUtils.info("ERR_OTHER");
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                break;
            case ERR_FILE_NOT_EXIST:
                LogUtils.info("ERR_FILE_NOT_EXIST");
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                break;
            case ERR_NOT_CONNECT:
                LogUtils.info("ERR_NOT_CONNECT");
                if (updateFirmwareListener != null) {
                    updateFirmwareListener.onFinished(OnUpdateFirmwareResultEnum.UPDATE_FAIL);
                }
                break;
        }

    }
}
