/*
 * Carries EMV parameter loading and card transactions to one of two back ends: the local EmvL2
 * library, called directly, or a connected device, reached by posting RequestData events on the
 * default EventBus. Each public entry point stores its listener in a field and then picks the back
 * end from ConnSession. Connect mode 0 with a K100 or K100S machine, or connect mode 1, goes to
 * EmvL2; any other case builds a command packet and posts it. Device replies come back as EventBus
 * events to the onEventMainThread handlers, which report to whichever listener was stored last, so
 * a new call replaces the listener of one still pending. During a local transaction the library
 * calls back into the inner SyncFetchDataHandler, which sends a command and blocks on a latch
 * until a reply or disconnect event arrives, while the built-in OnEmvL2Listener answers every
 * kernel prompt with fixed choices.
 */
package com.dorvovan.oaf.api;

import android.os.Environment;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.libpboc.EmvL2;
import com.dorvovan.libpboc.EmvResult;
import com.dorvovan.libpboc.callback.AppInfo;
import com.dorvovan.libpboc.callback.CerInfo;
import com.dorvovan.libpboc.callback.ConfirmCardNoInfo;
import com.dorvovan.libpboc.callback.InputPwdInfo;
import com.dorvovan.libpboc.callback.ReadCardAgainInfo;
import com.dorvovan.oaf.api.common.APIResultEntity;
import com.dorvovan.oaf.api.emv.EmvAttributeEntity;
import com.dorvovan.oaf.api.emv.EmvByteUtil;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.emv.EmvOnlineEntity;
import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.ICCardWriteResultEntity;
import com.dorvovan.oaf.api.emv.LoadEmvAttributeEnum;
import com.dorvovan.oaf.api.emv.OnCardWritebackListener;
import com.dorvovan.oaf.api.emv.OnEmvProcessListener;
import com.dorvovan.oaf.api.emv.OnLoadEmvAttributeListener;
import com.dorvovan.oaf.api.emv.OperateCodeEnum;
import com.dorvovan.oaf.api.emv.SetTlvResultEntity;
import com.dorvovan.oaf.api.iccard.ApduResultEntity;
import com.dorvovan.oaf.api.iccard.IcTrackInfoEntity;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

import org.scf4a.ConnSession;
import org.scf4a.Event;

/**
 * ClassName: com.dorvovan.oaf.api.EmvHandlerImpl <br>
 * Function: EMV参数设置接口Handler <br>
 */
public class EmvHandlerImpl implements EmvHandler
{
    /**
     * EMV加载参数监听器
     */
    private OnLoadEmvAttributeListener loadAttributeListener;
    /**
     * EMV流程监听器
     */
    private OnEmvProcessListener processListener;
    /**
     * 脚本回写监听器
     */
    private OnCardWritebackListener writebackListener;
    /**
     * 基础层对象
     */
    private EmvL2 emvL2;
    /**
     * 同步获取数据控制器
     */
    private SyncFetchDataHandler mEmvFetchDataHandler = new SyncFetchDataHandler();
    /**
     * 基础层流程监听器
     */
    private EmvL2.OnEmvL2Listener mEmvL2ProcessListener = new EmvL2.OnEmvL2Listener()
    {

        // Passes 1 to selectApp without reading stAppinfo, so the kernel's candidate prompt is
        // answered at once and no choice reaches the caller through this callback.
        @Override
        /**
         * 候选AID选择
         * @param stAppinfo 应用信息
         */
        public void onSelectApp(AppInfo stAppinfo)
        {
            //直接选择第一个
            emvL2.selectApp(1);
        }

        // Accepts the card number with true without looking at it, so this callback never waits on
        // the caller.
        @Override
        /**
         * 输入卡号确认
         * @param stuConfirmCardno 卡号信息
         */
        public void onConfirmCardNo(ConfirmCardNoInfo stuConfirmCardno)
        {
            emvL2.confirmCardNo(true);
        }

        // The certificate check is confirmed with true; stCerInfo is not read.
        @Override
        /**
         * 证书选择
         * @param stCerInfo 证书信息
         */
        public void onConfirmCertInfo(CerInfo stCerInfo)
        {
            emvL2.confirmCertInfo(true);
        }

        // Answers the PIN step with setPinResult(true, false) and no PIN entry; what the two flags
        // mean is defined by EmvL2.
        @Override
        /**
         * 输入密码
         * @param stuInputPinInfo 密码信息
         */
        public void onInputPin(InputPwdInfo stuInputPinInfo)
        {
            emvL2.setPinResult(true, false);
        }

        // Empty body, so a read-again request gets no answer from this listener.
        @Override
        /**
         * 再次读卡
         * @param readCardInfo 读卡信息
         */
        public void onReadCardAgain(ReadCardAgainInfo readCardInfo)
        {

        }

        // The amount is a string of twelve '0' characters, so a transaction run on the local path
        // always carries a zero amount.
        @Override
        /**
         * 请求金额
         */
        public void onRequestAmount()
        {
            //默认金额为0
            emvL2.setAmount("000000000000");
        }

        // Every confirmation request is declined with false.
        @Override
        /**
         * 请求确认
         */
        public void onRequestConfirm()
        {
            //默认否
            emvL2.setConfirmResult(false);
        }
    };

    public EmvHandlerImpl()
    {
        LogUtils.debug("EmvHandlerImpl().");
        // The shared EmvL2 singleton is used by all local-path methods and by startProcess
        // callbacks alike.
        emvL2 = EmvL2.getInstance();

        //注册EventBus总线，用来接收.so库返回的数据
        if (! EventBus.getDefault().isRegistered(this))
        {
            // Registration is what lets the onEventMainThread methods below receive device
            // replies; without it no result from the remote path would reach any listener.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 通知DeviceEngine发送数据
     */
    private void sendRequest(byte[] commandFormat, byte[] commandData)
    {
        // Posting returns at once; the answer, if any, arrives later as a separate event, so the
        // remote paths of every entry point are asynchronous.
        RequestData requestData = new RequestData(commandFormat, commandData);

        EventBus.getDefault().post(requestData);
    }

    /**
     * 功    能：该接口用于操作EMV流程使用的CAPK参数
     *
     * @param operateCode 操作方式
     * @param capkInfo    CAKP内容
     * @param listener    结果监听器
     */
    @Override
    public void loadCapk(OperateCodeEnum operateCode, byte[] capkInfo, OnLoadEmvAttributeListener listener)
    {
        // Stored before dispatch because the local branch reports through this field synchronously
        // and the event handlers report through it later.
        loadAttributeListener = listener;

        byte[] commandFormat = PackageUtils.CMD_28_1;

        // Routing rule shared by every entry point: mode 0 goes local only for K100 or K100S, mode
        // 1 always goes local, and any other mode goes to the device.
        if (ConnSession.getInstance().getConnectMode() == 0)
        {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100 ||
                    ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)
            {
                operateCapk(operateCode, capkInfo);
            }
            else
            {
                sendCapkRequest(operateCode, capkInfo, commandFormat);
            }
        }
        else
        {
            if (1 == ConnSession.getInstance().getConnectMode())
            {
                operateCapk(operateCode, capkInfo);
            }
            else
            {
                sendCapkRequest(operateCode, capkInfo, commandFormat);
            }
        }
    }

    /**
     * EmvL2 returns 1 for success; any other value is reported as OTHER_ERROR. READ_ALL and
     * READ_ONE fall to default here, so on the local path those operations call no listener at
     * all.
     */
    private void operateCapk(OperateCodeEnum operateCode, byte[] capkInfo)
    {
        switch (operateCode)
        {
            // The return of delAllCapk is not checked; clearing always reports SUCCESS.
            case CLEAN_ALL:
                emvL2.delAllCapk();
                loadAttributeListener.onResultData(LoadEmvAttributeEnum.SUCCESS, null);

                break;
            case ADD_ONE:
            {
                // ADD_ONE needs a non-null capkInfo, since its length is read before the library
                // call.
                int result = emvL2.setCapk(capkInfo, capkInfo.length);

                if (1 == result)
                {
                    loadAttributeListener.onResultData(LoadEmvAttributeEnum.SUCCESS, null);
                }
                else
                {
                    loadAttributeListener.onResultData(LoadEmvAttributeEnum.OTHER_ERROR, null);
                }
                break;
            }
            case DELETE_ONE:
            {
                // A null key is rejected as PARAMETER_ERROR before the library is touched.
                if (null == capkInfo)
                {
                    loadAttributeListener.onResultData(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
                }
                else
                {
                    int result = emvL2.delOneCapk(capkInfo, capkInfo.length);

                    if (1 == result)
                    {
                        loadAttributeListener.onResultData(LoadEmvAttributeEnum.SUCCESS, null);
                    }
                    else
                    {
                        loadAttributeListener.onResultData(LoadEmvAttributeEnum.OTHER_ERROR, null);
                    }
                }
                break;
            }
            default:

                break;
        }
    }

    /**
     * The operation byte wrapped with the data by EmvByteUtil is 1 clear all, 2 add, 3 delete, 4
     * read all, 5 read one; clear and read-all carry an empty array. With no default case, any
     * other operateCode leaves commandData null and that null is still posted. The reply is
     * handled by onEventMainThread(APIResultEntity).
     */
    private void sendCapkRequest(OperateCodeEnum operateCode, byte[] capkInfo, byte[] commandFormat)
    {
        byte[] commandData = null;

        switch (operateCode)
        {
            case CLEAN_ALL:

                commandData = new EmvByteUtil((byte) 1,
                        new byte[0]).toBytes();
                break;
            case ADD_ONE:

                commandData = new EmvByteUtil((byte) 2,
                        capkInfo).toBytes();
                break;
            case DELETE_ONE:

                commandData = new EmvByteUtil((byte) 3,
                        capkInfo).toBytes();
                break;
            case READ_ALL:

                commandData = new EmvByteUtil((byte) 4,
                        new byte[0]).toBytes();
                break;

            case READ_ONE:

                commandData = new EmvByteUtil((byte) 5,
                        capkInfo).toBytes();
                break;
        }

        sendRequest(commandFormat, commandData);
    }

    /**
     * 功    能：该接口用于操作EMV流程使用的AID参数
     * @param operateCode 操作方式
     * @param aidInfo  AID内容
     * @param listener 结果监听器
     */
    @Override
    public void loadAid(OperateCodeEnum operateCode, byte[] aidInfo, OnLoadEmvAttributeListener listener)
    {
        // Same listener rule as loadCapk: stored first, replaced by the next call of any load or
        // query method.
        loadAttributeListener = listener;

        // Same routing as loadCapk; only the command format and the EmvL2 calls differ.
        byte[] commandFormat = PackageUtils.CMD_28_2;

        if (ConnSession.getInstance().getConnectMode() == 0)
        {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100 ||
                    ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)
            {
                operateAid(operateCode, aidInfo);
            }
            else
            {
                sendAidRequest(operateCode, aidInfo, commandFormat);
            }
        }
        else
        {
            if (1 == ConnSession.getInstance().getConnectMode())
            {
                operateAid(operateCode, aidInfo);
            }
            else
            {
                sendAidRequest(operateCode, aidInfo, commandFormat);
            }
        }
    }

    /**
     * Mirrors operateCapk for AIDs: 1 from EmvL2 means SUCCESS, anything else OTHER_ERROR, and the
     * read operations produce no callback locally.
     */
    private void operateAid(OperateCodeEnum operateCode, byte[] aidInfo)
    {
        switch (operateCode)
        {
            case CLEAN_ALL:
                emvL2.delAllAid();
                loadAttributeListener.onResultData(LoadEmvAttributeEnum.SUCCESS, null);

                break;
            case ADD_ONE:
            {
                // aidInfo must not be null here, since its length is read.
                int result = emvL2.setAid(aidInfo, aidInfo.length);

                if (1 == result)
                {
                    loadAttributeListener.onResultData(LoadEmvAttributeEnum.SUCCESS, null);
                }
                else
                {
                    loadAttributeListener.onResultData(LoadEmvAttributeEnum.OTHER_ERROR, null);
                }
                break;
            }
            case DELETE_ONE:
            {
                // Only DELETE_ONE checks for a null AID, reporting PARAMETER_ERROR.
                if (null == aidInfo)
                {
                    loadAttributeListener.onResultData(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
                }
                else
                {
                    int result = emvL2.delOneAid(aidInfo, aidInfo.length);

                    if (1 == result)
                    {
                        loadAttributeListener.onResultData(LoadEmvAttributeEnum.SUCCESS, null);
                    }
                    else
                    {
                        loadAttributeListener.onResultData(LoadEmvAttributeEnum.OTHER_ERROR, null);
                    }
                }
                break;
            }
            default:

                break;
        }
    }

    /**
     * Uses the same operation bytes 1 to 5 as sendCapkRequest, with CMD_28_2 as the format chosen
     * by loadAid.
     */
    private void sendAidRequest(OperateCodeEnum operateCode, byte[] aidInfo, byte[] commandFormat)
    {
        byte[] commandData = null;

        switch (operateCode)
        {
            case CLEAN_ALL:

                commandData = new EmvByteUtil((byte) 1,
                        new byte[0]).toBytes();
                break;
            case ADD_ONE:

                commandData = new EmvByteUtil((byte) 2,
                        aidInfo).toBytes();
                break;
            case DELETE_ONE:

                commandData = new EmvByteUtil((byte) 3,
                        aidInfo).toBytes();
                break;
            case READ_ALL:

                commandData = new EmvByteUtil((byte) 4,
                        new byte[0]).toBytes();
                break;

            case READ_ONE:

                commandData = new EmvByteUtil((byte) 5,
                        aidInfo).toBytes();
                break;

            default:
                break;
        }

        sendRequest(commandFormat, commandData);
    }

    /**
     * 功    能：设置EMV终端参数
     * @param locInfo 第一段参数
     * @param pwdInfo 第二段参数
     * @param listener 结果监听器
     */
    @Override
    public void loadTerminalAttribute(byte[] locInfo, byte[] pwdInfo, OnLoadEmvAttributeListener listener)
    {
        // Both arrays must be non-null, since their lengths are read while building the buffer.
        loadAttributeListener = listener;

        byte[] commandFormat = PackageUtils.CMD_28_3;

        //第二段参数字节流长度 (1 byte)
        byte[] pwdInfoLengthByte = new byte[]{(byte)pwdInfo.length};
        //需要发送的实际数据
        byte[] commandData = new byte[locInfo.length + pwdInfoLengthByte.length + pwdInfo.length];

        // Layout is locInfo, one length byte, then pwdInfo. Example: 10-byte locInfo and 5-byte
        // pwdInfo give 16 bytes, locInfo at 0..9, the value 5 at 10, pwdInfo at 11..15. The cast
        // keeps only the low 8 bits, so the length byte is exact only for pwdInfo up to 255 bytes.
        System.arraycopy(locInfo, 0, commandData, 0, locInfo.length);
        System.arraycopy(pwdInfoLengthByte, 0, commandData, locInfo.length, pwdInfoLengthByte.length);
        System.arraycopy(pwdInfo, 0, commandData, locInfo.length + pwdInfoLengthByte.length, pwdInfo.length);

        // The local branch passes this buffer as is, while the device branch adds a further 2-byte
        // length in front of it.
        if (ConnSession.getInstance().getConnectMode() == 0)
        {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100 ||
                    ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)
            {
                setTerminalAttribute(commandData);
            }
            else
            {
                sendLengthPrefixed(commandFormat, commandData);
            }
        }
        else
        {
            if (1 == ConnSession.getInstance().getConnectMode())
            {
                setTerminalAttribute(commandData);
            }
            else
            {
                sendLengthPrefixed(commandFormat, commandData);
            }
        }
    }

    /**
     * Reports through onResult, the same callback the SetTlvResultEntity handler uses, rather than
     * onResultData as CAPK and AID operations do.
     */
    private void setTerminalAttribute(byte[] commandData)
    {
        int result = emvL2.setTerminalAttribute(commandData, commandData.length);

        if (1 == result)
        {
            loadAttributeListener.onResult(LoadEmvAttributeEnum.SUCCESS);
        }
        else
        {
            loadAttributeListener.onResult(LoadEmvAttributeEnum.OTHER_ERROR);
        }
    }

    /**
     * Builds the packet as a 2-byte length followed by the data. Example: 16 data bytes give an
     * 18-byte packet with the data starting at index 2.
     */
    private void sendLengthPrefixed(byte[] commandFormat, byte[] commandData)
    {
        //数据前加2字节长度
        byte[] data = new byte[commandData.length + 2];

        // Only the first two bytes returned by ByteUtils.intToBytes become the prefix, so the data
        // length must fit in what those two bytes encode.
        byte[] temp = ByteUtils.intToBytes(commandData.length);

        data[0] = temp[0];
        data[1] = temp[1];

        System.arraycopy(commandData, 0, data, 2, commandData.length);

        sendRequest(commandFormat, data);
    }

    /**
     * 功    能：发送终端属性数据，结果通过GET_TERMINAL_ATTRIBUTE返回
     *
     * @param attributes 终端参数
     * @param listener   结果监听器
     */
    @Override
    public void queryTerminalAttribute(byte[] attributes, OnLoadEmvAttributeListener listener)
    {
        // attributes must not be null on the device branch, since sendLengthPrefixed reads its
        // length.
        loadAttributeListener = listener;

        byte[] commandFormat = PackageUtils.CMD_28_4;

        if (ConnSession.getInstance().getConnectMode() == 0)
        {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100 ||
                    ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)
            {
                // The local library has no query for this, so the caller gets OTHER_ERROR through
                // onReadData synchronously, before this method returns.
                LogUtils.warn("K100暂未提供该接口.");
                loadAttributeListener.onReadData(LoadEmvAttributeEnum.OTHER_ERROR, null);
            }
            else
            {
                sendLengthPrefixed(commandFormat, attributes);
            }
        }
        else
        {
            if (1 == ConnSession.getInstance().getConnectMode())
            {
                // Same synchronous OTHER_ERROR as the K100 branch, without the warning log.
                loadAttributeListener.onReadData(LoadEmvAttributeEnum.OTHER_ERROR, null);
            }
            else
            {
                sendLengthPrefixed(commandFormat, attributes);
            }
        }
    }

    /**
     * 功    能：开始启动EMV流程
     *
     * @param entity          EMV属性实体类
     * @param listener        EMV流程监听器
     */
    @Override
    public void startEmvProcess(EmvAttributeEntity entity, OnEmvProcessListener listener)
    {
        // On the local branch the calling thread stays blocked for the whole transaction, because
        // startProcess returns only at the end and its data exchanges wait inside
        // SyncFetchDataHandler.
        processListener = listener;

        if (ConnSession.getInstance().getConnectMode() == 0)
        {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100 ||
                    ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)
            {
                processEmvAttribute(entity);
            }
            else
            {
                sendEmvAttribute(entity);
            }
        }
        else
        {
            if (1 == ConnSession.getInstance().getConnectMode())
            {
                processEmvAttribute(entity);
            }
            else
            {
                sendEmvAttribute(entity);
            }
        }
    }

    /**
     * 调用jni库接口执行EMV流程
     * @param entity EMV属性实体类
     */
    private void processEmvAttribute(EmvAttributeEntity entity)
    {
        /**
         * 设置内核使用的目录
         */
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        LogUtils.debug("path:{}", path + "/emv/k100");
        // The kernel's working directory is external storage plus "/emv/k100", set again before
        // every start.
        emvL2.setAppId(path + "/emv/k100");

        LogUtils.debug("mEmvFetchDataHandler:{},\n mEmvL2ProcessListener:{}",
                mEmvFetchDataHandler, mEmvL2ProcessListener);
        // toBytes is called twice, once for the data and once for the length, so the two agree
        // only if it yields the same size on each call. The fetch handler and the fixed-answer
        // listener serve every kernel request until this returns.
        byte[] result = emvL2.startProcess(entity.toBytes(), entity.toBytes().length,
                entity.isOnlineForced(), entity.getExtraData(),
                mEmvFetchDataHandler, mEmvL2ProcessListener);

        // The raw result goes to onCardRead, the same callback the EmvResult event handler uses
        // for device-run transactions.
        ICCardEntity entity1 = new ICCardEntity(result);

        processListener.onCardRead(entity1);
    }

    /**
     * 发送命令给底层，由底层的接口解析封包
     * @param entity EMV属性实体类
     */
    private void sendEmvAttribute(EmvAttributeEntity entity)
    {
        byte[] commandFormat = null;

        // Forced-online transactions use CMD_28_8, all others CMD_28_5; the payload is built the
        // same way in both cases.
        if (entity.isOnlineForced())
        {
            commandFormat = PackageUtils.CMD_28_8;
        }
        else
        {
            commandFormat = PackageUtils.CMD_28_5;
        }

        byte[] pureData = entity.toBytes();
        byte[] commandData = new byte[2 + pureData.length];

        // Same 2-byte length prefix as sendLengthPrefixed builds, written inline here.
        byte[] temp = ByteUtils.intToBytes(pureData.length);

        commandData[0] = temp[0];
        commandData[1] = temp[1];

        System.arraycopy(pureData, 0, commandData, 2, pureData.length);

        sendRequest(commandFormat, commandData);
    }

    /**
     * 功    能：第一次授权完成，发送二次授权请求
     *
     * @param emvOnlineEntity 第二次授权参数
     * @param listener        脚本回写监听器
     */
    @Override
    public void requestSecondAuthorize(EmvOnlineEntity emvOnlineEntity, OnCardWritebackListener listener)
    {
        // Stored before dispatch; the local branch reports through it synchronously and the device
        // branch through onEventMainThread(ICCardWriteResultEntity).
        writebackListener = listener;

        if (ConnSession.getInstance().getConnectMode() == 0)
        {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100 ||
                    ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)
            {
                processSecondAuthorize(emvOnlineEntity);
            }
            else
            {
                sendOnlineAuthorize(emvOnlineEntity);
            }
        }
        else
        {
            if (1 == ConnSession.getInstance().getConnectMode())
            {
                processSecondAuthorize(emvOnlineEntity);
            }
            else
            {
                sendOnlineAuthorize(emvOnlineEntity);
            }
        }
    }

    /**
     * 进行第二次授权, 调用jni库【第二次授权函数】接口
     * @param emvOnlineEntity EMV第二次授权实体类
     */
    private void processSecondAuthorize(EmvOnlineEntity emvOnlineEntity)
    {
        byte[] secondAuth = emvOnlineEntity.toBytes();

        // Unlike the local CAPK, AID and terminal calls, the local second authorization gets the
        // same length-prefixed packet the device path sends. Example: a 30-byte entity becomes 32
        // bytes and is passed with length 32.
        byte[] data = new byte[secondAuth.length + 2];

        byte[] temp = ByteUtils.intToBytes(secondAuth.length);

        data[0] = temp[0];
        data[1] = temp[1];

        System.arraycopy(secondAuth, 0, data, 2, secondAuth.length);

        //第二次授权函数
        byte[] secondAuthData = emvL2.secondAuthorize(data, data.length);

        LogUtils.debug("secondAuthData: {}", ByteUtils.bytesToHexString(secondAuthData));
        // With no listener the second-authorization result is only logged.
        if (null != writebackListener)
        {
            LogUtils.debug("send secondAuthData to Caller by CallBack!");
            ICCardWriteResultEntity entity1 = new ICCardWriteResultEntity(secondAuthData);
            writebackListener.onResult(entity1);
        }
    }

    /**
     * 发送命令给底层, 由底层的接口解析封包, 进行第二次授权
     * @param emvOnlineEntity EMV第二次授权实体类
     */
    private void sendOnlineAuthorize(EmvOnlineEntity emvOnlineEntity)
    {
        // Builds the same packet as processSecondAuthorize and posts it with CMD_28_6; the reply
        // arrives as an ICCardWriteResultEntity event.
        byte[] commandFormat = PackageUtils.CMD_28_6;

        byte[] secondAuth = emvOnlineEntity.toBytes();

        byte[] data = new byte[secondAuth.length + 2];

        byte[] temp = ByteUtils.intToBytes(secondAuth.length);

        data[0] = temp[0];
        data[1] = temp[1];

        System.arraycopy(secondAuth, 0, data, 2, secondAuth.length);

        sendRequest(commandFormat, data);
    }

    /**
     * 应用信息
     *
     * @param event 事件
     */
    public void onEventMainThread(APIResultEntity event)
    {
        LogUtils.debug("onReceive APIResultEntity.");
        if (null != event)
        {
            // Device replies are matched by instruction only, so a reply is given to whichever
            // listener was stored last. Status 0 passes the data with SUCCESS, 1 maps to
            // PARAMETER_ERROR, 3 to OTHER_ERROR.
            switch (event.getInstruction())
            {
                // CAPK replies, like AID replies, go through onResultData.
                case SET_PUBLIC_KEY:
                {
                    switch (event.getStatus())
                    {
                        case 0:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onResultData(LoadEmvAttributeEnum.SUCCESS, event.getData());
                            }
                            break;
                        }
                        case 1:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onResultData(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
                            }
                            break;
                        }
                        case 3:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onResultData(LoadEmvAttributeEnum.OTHER_ERROR, null);
                            }
                            break;
                        }
                        // Any status other than 0, 1 or 3 produces no callback, so the caller
                        // never hears about that reply.
                        default:
                            break;
                    }
                    break;
                }
                case SET_AID:
                {
                    switch (event.getStatus())
                    {
                        case 0:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onResultData(LoadEmvAttributeEnum.SUCCESS, event.getData());
                            }
                            break;
                        }
                        case 1:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onResultData(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
                            }
                            break;
                        }
                        case 3:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onResultData(LoadEmvAttributeEnum.OTHER_ERROR, null);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                // Terminal queries answer through onReadData, matching the local branch of
                // queryTerminalAttribute.
                case GET_TERMINAL_ATTRIBUTE:
                {
                    switch (event.getStatus())
                    {
                        case 0:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onReadData(LoadEmvAttributeEnum.SUCCESS, event.getData());
                            }
                            break;
                        }
                        case 1:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onReadData(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
                            }
                            break;
                        }
                        case 3:
                        {
                            if (null != loadAttributeListener)
                            {
                                loadAttributeListener.onReadData(LoadEmvAttributeEnum.OTHER_ERROR, null);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 功能结果
     *
     * @param entity 结果
     */
    public void onEventMainThread(SetTlvResultEntity entity)
    {
        // Result codes map as in the APIResultEntity handler (0, 1, 3), but through onResult and
        // with no data; other codes are dropped without a callback.
        LogUtils.debug("onReceive ResultEntity.");
        if (null != entity)
        {
            //处理返回结果
            switch (entity.getResultCode())
            {
                case 0:
                {
                    if (null != loadAttributeListener)
                    {
                        loadAttributeListener.onResult(LoadEmvAttributeEnum.SUCCESS);
                    }
                    break;
                }
                case 1:
                {
                    if (null != loadAttributeListener)
                    {
                        loadAttributeListener.onResult(LoadEmvAttributeEnum.PARAMETER_ERROR);
                    }
                    break;
                }
                case 3:
                {
                    if (null != loadAttributeListener)
                    {
                        loadAttributeListener.onResult(LoadEmvAttributeEnum.OTHER_ERROR);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 功能结果
     *
     * @param event 事件
     */
    public void onEventMainThread(EmvResult event)
    {
        LogUtils.debug("onReceive EmvResult.");
        if (null != processListener)
        {
            // A device-run transaction's result reaches the caller here; the local path calls
            // onCardRead directly instead.
            ICCardEntity entity = new ICCardEntity(event.getData());

            processListener.onCardRead(entity);
        }
    }

    /**
     * 功能结果
     *
     * @param entity 事件
     */
    public void onEventMainThread(ICCardWriteResultEntity entity)
    {
        // The entity is handed on unchanged to the listener stored by requestSecondAuthorize.
        LogUtils.debug("onReceive ICCardWriteResult.");
        if (null != writebackListener)
        {
            writebackListener.onResult(entity);
        }
    }

    /**
     * 发送命令给IC卡
     */
    public void sendApduCommand(int commandType, byte[] commandParam, int p3, byte[] commandData, int p4)
    {
        byte[] commandFormat = PackageUtils.CMD_M31_5;

        // Layout is commandType, a 2-byte p3, p3 bytes of commandParam, a 2-byte p4, then p4 bytes
        // of commandData. Example: p3 = 5 and p4 = 2 give 1+2+5+2+2 = 12 bytes.
        byte[] commandBuffer = new byte[1 + 2 + p3 + 2 + p4];
        commandBuffer[0] = (byte)commandType;

        byte[] temp = ByteUtils.intToBytes(p3);
        commandBuffer[1] = temp[0];
        commandBuffer[2] = temp[1];

        // p3 must not exceed commandParam's length, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(commandParam, 0, commandBuffer, 3, p3);

        temp = ByteUtils.intToBytes(p4);
        commandBuffer[3 + p3] = temp[0];
        commandBuffer[4 + p3] = temp[1];

        // commandData starts after the type byte, the first prefix, commandParam and the second
        // prefix, that is at index 5 + p3; p4 must not exceed commandData's length.
        System.arraycopy(commandData, 0, commandBuffer, 5 + p3, p4);

        sendRequest(commandFormat, commandBuffer);
    }

    /**
     * 发送不带数据的命令
     */
    public void sendEmptyCommand()
    {
        // fetchData takes the first ApduResultEntity, IcTrackInfoEntity or disconnect event after
        // this zero-length command as its answer.
        sendRequest(PackageUtils.CMD_42_15, new byte[0]);
    }

    /**
     * @param stuConfirmCardno 确认卡号信息
     * @note 用户输入确认卡号
     */
    public void onEventMainThread(ConfirmCardNoInfo stuConfirmCardno)
    {
        // The card number is forwarded through onError; nothing here answers emvL2.
        if (null != processListener)
        {
            processListener.onError(stuConfirmCardno.getCardNo());
        }
    }

    /**
     * @param stAppinfo 应用信息
     * @note 候选应用选择
     */
    public void onEventMainThread(AppInfo stAppinfo)
    {
        if (null != processListener)
        {
            // Passes the application list with true; the kernel's own prompt is answered
            // separately by the built-in listener.
            processListener.onCandidates(stAppinfo.getAppList(), true);
        }
    }

    /**
     * @note 证书选择
     * @param stCerInfo 证书列表信息
     */
    public void onEventMainThread(CerInfo stCerInfo)
    {
        if (null != processListener)
        {
            // Forwards the certificate type and number through onTlvData.
            processListener.onTlvData(stCerInfo.getCertType(), stCerInfo.getCertNo());
        }
    }

    /**
     * @note 输入密码
     * @param inputPwdInfo 密码信息
     */
    public void onEventMainThread(InputPwdInfo inputPwdInfo)
    {
        if (null != processListener)
        {
            // PIN type 1 maps to false and any other type to true, passed together with the
            // remaining try count.
            processListener.onStatusChange(inputPwdInfo.getPinType() != 1, inputPwdInfo.getPinTryCount());
        }
    }

    /**
     * @ClassName: SyncFetchDataHandler
     * @Description: 同步获取数据控制器.
     */
    public class SyncFetchDataHandler implements EmvL2.EmvFetchDataHandler
    {
        /**
         * 控制器
         */
        private CountDownLatch latch;
        /**
         * 获取到的数据
         */
        private byte[] result = null;

        /**
         * 发送内核透传的指令并同步等待返回数据
         *
         * @param emvPinRequest 内核透传的指令, 不能为空
         * @return 返回的数据, 可以为空
         */
        @Override
        public byte[] exchangeApdu(byte[] emvPinRequest)
        {
            //数据不用处理，直接通讯
            byte[] controlBuf = Arrays.copyOf(emvPinRequest, 2);
            // The first two bytes become controlBuf and the rest identifyBuf, so emvPinRequest
            // needs at least 2 bytes or copyOfRange throws. Example: a 7-byte request gives 2
            // control and 5 identify bytes, sent as type 0, length 5, identify, length 2, control.
            byte[] identifyBuf = Arrays.copyOfRange(emvPinRequest, 2, emvPinRequest.length);

            /** 1.注册EventBus. */
            EventBus.getDefault().register(this);
            // greenrobot EventBus rejects a second registration of the same object, so
            // exchangeApdu and fetchData must not overlap on one handler. The latch exists before
            // the command is sent, so even an immediate reply finds it.
            result = null;
            latch = new CountDownLatch(1);

            /** 2.发送命令给DeviceEngine. */
            sendApduCommand(0, identifyBuf, identifyBuf.length, controlBuf, controlBuf.length);
            // A link that dropped before this request gives no reply and no further disconnect,
            // so the wait ends at once with no data.
            if (!ConnSession.getInstance().isConnected())
            {
                latch.countDown();
            }
            try
            {
                /** 3.进入休眠，等待返回 */
                latch.await();
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the wait early, and the method then returns whatever result
                // holds, which may be null.
                e.printStackTrace();
            }
            // Clearing the latch before unregistering makes the handlers' null checks drop any
            // late reply delivered in between.
            latch = null;
            /** 4.注销EventBus. */
            EventBus.getDefault().unregister(this);

            // result is reset before each call, so a call that ends without a fresh answer
            // returns null.
            return result;
        }

        /**
         * 发送空命令并同步等待返回数据.
         *
         * @return 返回的数据, 可以为空
         */
        @Override
        public byte[] fetchData()
        {
            /** 1.注册EventBus */
            EventBus.getDefault().register(this);
            // Same register, reset, send and wait order as exchangeApdu, for the same reasons.
            result = null;
            latch = new CountDownLatch(1);

            /** 2.发送命令给DeviceEngine */
            sendEmptyCommand();
            // Same shortcut as exchangeApdu: with the link already down the wait ends at once with
            // a null result.
            if (!ConnSession.getInstance().isConnected())
            {
                latch.countDown();
            }
            try
            {
                /** 3.进入休眠，等待返回 */
                latch.await();
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the wait early and the current result, possibly null, is
                // returned.
                e.printStackTrace();
            }
            latch = null;
            /** 4.注销EventBus */
            EventBus.getDefault().unregister(this);

            // Null when the link was down, the track reply was a failure or "0000", or a
            // disconnect arrived.
            return result;
        }

        /**
         * 从APDU数据中提取结果.
         *
         * @param entity APDU返回结果实体.
         */
        public void onEventBackgroundThread(ApduResultEntity entity)
        {
            // These handlers run on a background thread, so the countdown can happen even when the
            // thread blocked in await is the main thread. The null check drops replies that arrive
            // while no call is waiting.
            LogUtils.debug("mController:{}", latch);
            if (null == latch)
            {
                return;
            }
            // result is written before countDown, and the latch makes that write visible to the
            // thread returning from await.
            result = entity.getResponseData();
            latch.countDown();
        }

        /**
         * 从磁道数据中提取结果.
         *
         * @param entity 磁道实体.
         */
        public void onEventBackgroundThread(IcTrackInfoEntity entity)
        {
            LogUtils.debug("mController:{}", latch);
            if (null == latch)
            {
                return;
            }
            // The track answer is kept only when it succeeded and is not "0000"; otherwise result
            // stays null, so the waiting call gets null.
            if (entity.isDefaultStatus() && !entity.getTrackInfo().equals("0000"))
            {
                // The track string is converted from hex to bytes.
                result = ByteUtils.hexStringToBytes(entity.getTrackInfo());
            }

            // Released whether or not a result was kept, so a failed track read never leaves the
            // caller blocked.
            latch.countDown();
        }

        /**
         * 连接断开后不会再有返回, 等待以空结果结束.
         *
         * @param event 断开事件.
         */
        public void onEventBackgroundThread(Event.Disconnected event)
        {
            if (null == latch)
            {
                return;
            }
            // result is cleared even if a reply already arrived but the waiter has not yet
            // returned, so a disconnect in that window also yields null.
            result = null;
            latch.countDown();
        }
    }
}
