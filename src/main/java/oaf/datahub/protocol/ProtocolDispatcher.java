package oaf.datahub.protocol;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.libpboc.EmvResult;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.common.APIResultEntity;
import com.dorvovan.oaf.api.display.DisplayMultiLineResult;
import com.dorvovan.oaf.api.emv.ICCardWriteResultEntity;
import com.dorvovan.oaf.api.emv.SetTlvResultEntity;
import com.dorvovan.oaf.api.iccard.ApduResultEntity;
import com.dorvovan.oaf.api.iccard.ICCardStateEntity;
import com.dorvovan.oaf.api.iccard.IcTrackInfoEntity;
import com.dorvovan.oaf.api.iccard.PowerOnResultEntity;
import com.dorvovan.oaf.api.pinpad.AuthInfoEntity;
import com.dorvovan.oaf.api.pinpad.CalculationMacEntity;
import com.dorvovan.oaf.api.pinpad.DeviceTwentyOneEntity;
import com.dorvovan.oaf.api.pinpad.InputAmountEntity;
import com.dorvovan.oaf.api.pinpad.InputPinEntity;
import com.dorvovan.oaf.api.printer.PrinterResultEntity;
import com.dorvovan.oaf.api.storage.DeleteRecordEntity;
import com.dorvovan.oaf.api.storage.ResultRecordEntity;
import com.dorvovan.oaf.api.storage.WriteRecordEntity;
import com.dorvovan.oaf.api.terminal.BatteryInfoEntity;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.ResultUpdateAppFirmwareEntity;
import com.dorvovan.oaf.api.terminal.ResultVarL0Entity;
import com.dorvovan.oaf.api.terminal.SetTerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.TerminalTradeEntity;
import com.dorvovan.oaf.card.ApduResult;
import com.dorvovan.oaf.card.CheckCardError;
import com.dorvovan.oaf.card.ICCardState;
import com.dorvovan.oaf.card.IcTrackInfo;
import com.dorvovan.oaf.card.MagCardInfo;
import com.dorvovan.oaf.card.PowerOnICCardBean;
import com.dorvovan.oaf.card.Result0LLVar;
import com.dorvovan.oaf.card.ResultCalculationMAC;
import com.dorvovan.oaf.card.ResultVar;
import com.dorvovan.oaf.device.AuthInfo;
import com.dorvovan.oaf.device.BatteryInfo;
import com.dorvovan.oaf.device.BtOp;
import com.dorvovan.oaf.device.DateTime;
import com.dorvovan.oaf.device.DeviceInfo;
import com.dorvovan.oaf.device.EchoInfo;
import com.dorvovan.oaf.device.HWVer;
import com.dorvovan.oaf.device.ResultUpdateAppFirmware;
import com.dorvovan.oaf.device.ResultVarL0;
import com.dorvovan.oaf.device.Ryx_ResultVar;
import com.dorvovan.oaf.device.SetSNResult;
import com.dorvovan.oaf.device.ShowMultiLineResult;
import com.dorvovan.oaf.jf_card.EncryptIcDataResult;
import com.dorvovan.oaf.jf_card.ReadCardResult;
import com.dorvovan.oaf.jf_card.ReadTerminalResult;
import com.dorvovan.oaf.key.CheckKeyResult;
import com.dorvovan.oaf.key.DeviceTwentyOne;
import com.dorvovan.oaf.key.Result1LLVar;
import com.dorvovan.oaf.peripheral.ResultInputAmount;
import com.dorvovan.oaf.peripheral.ResultInputPIN;

import de.greenrobot.event.EventBus;

/**
 * Turns each device reply packet into one event on the default EventBus. The static mode flag
 * picks between entity classes from the API library and the older data types, and it is shared by
 * every instance.
 */
public class ProtocolDispatcher {

    // 若为true，则发送api库中的实体类型，若为false则发送旧的数据类型
    private static boolean apiLibraryMode = false;

    /**
     * EventBus calls this on a background thread for each posted ProtocolPacket. The instruction
     * must hold at least two bytes, since only ins[0] and ins[1] are compared. The ifs are
     * independent, not else-if, so every match posts and the order of the blocks sets the posting
     * order.
     */
    public void onEventBackgroundThread(ProtocolPacket e) {
        byte[] ins = e.getInstruction();
        byte[] receiveData = e.getData();
        LogUtils.d("get instruction:{}", ByteUtils.g(ins));
        LogUtils.d("get receiveData:{}", ByteUtils.g(receiveData));
        LogUtils.d("is_api_library:{}", apiLibraryMode);
        // A null receiveData gets past this point, because the logging above does not dereference
        // it. Most handlers below then read its length or pass it on unchanged.
        if (ins[0] == PackageUtils.E[0] && ins[1] == PackageUtils.E[1]) {
            if (apiLibraryMode) {
                postCardInfoEntity(receiveData);
            } else {
                postMagCardInfo(receiveData);
            }
        }
        if (ins[0] == PackageUtils.G[0] && ins[1] == PackageUtils.G[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ICCardStateEntity(receiveData));
            } else {
                postIcCardState(receiveData);
            }
        }
        if (ins[0] == PackageUtils.H[0] && ins[1] == PackageUtils.H[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new PowerOnResultEntity(receiveData));
            } else {
                postPowerOnResult(receiveData);
            }
        }
        if (ins[0] == PackageUtils.J[0] && ins[1] == PackageUtils.J[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ApduResultEntity(receiveData));
            } else {
                postApduResult(receiveData);
            }
        }
        // This instruction posts only in the older mode. In API library mode the reply is dropped
        // without any event.
        if (ins[0] == PackageUtils.j[0] && ins[1] == PackageUtils.j[1]) {
            if (!apiLibraryMode) {
                postHwVer(receiveData);
            }
        }
        if (ins[0] == PackageUtils.e[0] && ins[1] == PackageUtils.e[1]) {
            if (apiLibraryMode) {
                postBatteryInfoEntity(receiveData);
            } else {
                postBatteryInfo(receiveData);
            }
        }
        if (ins[0] == PackageUtils.P[0] && ins[1] == PackageUtils.P[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new TerminalInfoEntity(receiveData));
            } else {
                postDeviceInfo(receiveData);
            }
        }
        if (ins[0] == PackageUtils.a[0] && ins[1] == PackageUtils.a[1]) {
            if (!apiLibraryMode) {
                postSetSnResult(receiveData);
            }
        }
        // Echo replies post the same type in both modes.
        if (ins[0] == PackageUtils.k[0] && ins[1] == PackageUtils.k[1]) {
            postEchoInfo(receiveData);
        }
        if (ins[0] == PackageUtils.m[0] && ins[1] == PackageUtils.m[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new AuthInfoEntity(receiveData));
            } else {
                postAuthInfo(receiveData);
            }
        }
        if (ins[0] == PackageUtils.l[0] && ins[1] == PackageUtils.l[1]) {
            if (!apiLibraryMode) {
                postBtOp(receiveData);
            }
        }
        if (ins[0] == PackageUtils.as[0] && ins[1] == PackageUtils.as[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new DateTimeEntity(receiveData));
            } else {
                postDateTime(receiveData);
            }
        }
        if (ins[0] == PackageUtils.n[0] && ins[1] == PackageUtils.n[1]) {
            if (apiLibraryMode) {
                postIcTrackInfoEntity(receiveData);
            } else {
                postIcTrackInfo(receiveData);
            }
        }
        // The payload is ignored here, and success is always reported as true.
        if (ins[0] == PackageUtils.x[0] && ins[1] == PackageUtils.x[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new DisplayMultiLineResult(true));
            } else {
                EventBus.getDefault().post(new ShowMultiLineResult(true));
            }
        }
        if (ins[0] == PackageUtils.au[0] && ins[1] == PackageUtils.au[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ResultUpdateAppFirmwareEntity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultUpdateAppFirmware(receiveData));
            }
        }
        if (ins[0] == PackageUtils.ax[0] && ins[1] == PackageUtils.ax[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ResultVarL0Entity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultVarL0(receiveData));
            }
        }
        if (ins[0] == PackageUtils.ai[0] && ins[1] == PackageUtils.ai[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.SET_PUBLIC_KEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.SET_PUBLIC_KEY));
            }
        }
        if (ins[0] == PackageUtils.aj[0] && ins[1] == PackageUtils.aj[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.SET_AID));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.SET_AID));
            }
        }
        if (ins[0] == PackageUtils.T[0] && ins[1] == PackageUtils.T[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.UPDATE_MASTER_KEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.UPDATE_MASTER_KEY));
            }
        }
        if (ins[0] == PackageUtils.W[0] && ins[1] == PackageUtils.W[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.UPDATE_ENC_MASTER_KEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.UPDATE_ENC_MASTER_KEY));
            }
        }
        if (ins[0] == PackageUtils.U[0] && ins[1] == PackageUtils.U[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.UPDATE_WORKING_KEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.UPDATE_WORKING_KEY));
            }
        }
        // This and the next instruction post the older Result1LLVar even in API library mode.
        if (ins[0] == PackageUtils.V[0] && ins[1] == PackageUtils.V[1]) {
            EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.DEVICE_CHECK_MAC));
        }
        if (ins[0] == PackageUtils.Q[0] && ins[1] == PackageUtils.Q[1]) {
            EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.SET_PK_CERTIFICATE));
        }
        if (ins[0] == PackageUtils.X[0] && ins[1] == PackageUtils.X[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.DEVICE_DESBYTMSKEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.DEVICE_DESBYTMSKEY));
            }
        }
        // The flag passed to a() is false here and true for the other EMV instruction below. That
        // flag is the only thing telling the two replies apart on the bus.
        if (ins[0] == PackageUtils.am[0] && ins[1] == PackageUtils.am[1]) {
            if (apiLibraryMode) {
                EmvResult emvResult = new EmvResult(receiveData);
                emvResult.a(false);
                EventBus.getDefault().post(emvResult);
            } else {
                EventBus.getDefault().post(new ResultVar(receiveData));
            }
        }
        if (ins[0] == PackageUtils.an[0] && ins[1] == PackageUtils.an[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ICCardWriteResultEntity(receiveData));
            } else {
                EventBus.getDefault().post(new Result0LLVar(receiveData));
            }
        }
        if (ins[0] == PackageUtils.ak[0] && ins[1] == PackageUtils.ak[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new SetTlvResultEntity(receiveData));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.TERMINAL_SET_ATTRIBUTE));
            }
        }
        // Both branches post the same API entity, so the mode has no effect for this instruction.
        if (ins[0] == PackageUtils.al[0] && ins[1] == PackageUtils.al[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(
                        new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.GET_TERMINAL_ATTRIBUTE));
            } else {
                EventBus.getDefault().post(
                        new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.GET_TERMINAL_ATTRIBUTE));
            }
        }
        if (ins[0] == PackageUtils.S[0] && ins[1] == PackageUtils.S[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new CalculationMacEntity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultCalculationMAC(receiveData));
            }
        }
        if (ins[0] == PackageUtils.y[0] && ins[1] == PackageUtils.y[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new InputPinEntity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultInputPIN(receiveData));
            }
        }
        if (ins[0] == PackageUtils.z[0] && ins[1] == PackageUtils.z[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new InputAmountEntity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultInputAmount(receiveData));
            }
        }
        if (ins[0] == PackageUtils.o[0] && ins[1] == PackageUtils.o[1]) {
            if (!apiLibraryMode) {
                EventBus.getDefault().post(new CheckKeyResult(receiveData));
            }
        }
        // Posted in both modes, always with flag true.
        if (ins[0] == PackageUtils.ap[0] && ins[1] == PackageUtils.ap[1]) {
            EmvResult emvResult = new EmvResult(receiveData);
            emvResult.a(true);
            EventBus.getDefault().post(emvResult);
        }
        if (ins[0] == PackageUtils.q[0] && ins[1] == PackageUtils.q[1]) {
            EventBus.getDefault().post(new Ryx_ResultVar(receiveData, Ryx_ResultVar.INSTRUCTION.GET_PSAMNO));
        }
        if (ins[0] == PackageUtils.r[0] && ins[1] == PackageUtils.r[1]) {
            EventBus.getDefault().post(new Ryx_ResultVar(receiveData, Ryx_ResultVar.INSTRUCTION.GETMAC));
        }
        // In the older mode this posts the same ResultVar type as the EMV branch above, so
        // subscribers cannot tell the two replies apart by type.
        if (ins[0] == PackageUtils.s[0] && ins[1] == PackageUtils.s[1]) {
            EventBus.getDefault().post(new ResultVar(receiveData));
        }
        // Two different instructions produce the same result type.
        if (ins[0] == PackageUtils.t[0] && ins[1] == PackageUtils.t[1]) {
            EventBus.getDefault().post(new EncryptIcDataResult(receiveData));
        }
        if (ins[0] == PackageUtils.aq[0] && ins[1] == PackageUtils.aq[1]) {
            EventBus.getDefault().post(new EncryptIcDataResult(receiveData));
        }
        if (ins[0] == PackageUtils.u[0] && ins[1] == PackageUtils.u[1]) {
            EventBus.getDefault().post(new ReadCardResult(receiveData));
        }
        if (ins[0] == PackageUtils.v[0] && ins[1] == PackageUtils.v[1]) {
            EventBus.getDefault().post(new ReadTerminalResult(receiveData));
        }
        if (ins[0] == PackageUtils.R[0] && ins[1] == PackageUtils.R[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.DATA_ENCRY_AND_DECRYPT));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.DATA_ENCRY_AND_DECRYPT));
            }
        }
        // storage 文件存储
        if (ins[0] == PackageUtils.B[0] && ins[1] == PackageUtils.B[1]) {
            EventBus.getDefault().post(new ResultRecordEntity(receiveData));
        }
        if (ins[0] == PackageUtils.C[0] && ins[1] == PackageUtils.C[1]) {
            EventBus.getDefault().post(new WriteRecordEntity(receiveData));
        }

        if (ins[0] == PackageUtils.D[0] && ins[1] == PackageUtils.D[1]) {
            EventBus.getDefault().post(new DeleteRecordEntity(receiveData));
        }

        // printer 打印机
        if (ins[0] == PackageUtils.aa[0] && ins[1] == PackageUtils.aa[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_INIT));
        }
        if (ins[0] == PackageUtils.ag[0] && ins[1] == PackageUtils.ag[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_INFO));
        }
        if (ins[0] == PackageUtils.ab[0] && ins[1] == PackageUtils.ab[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_GET_STATE));
        }
        if (ins[0] == PackageUtils.ad[0] && ins[1] == PackageUtils.ad[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_WRITE_CONTENT));
        }
        if (ins[0] == PackageUtils.ae[0] && ins[1] == PackageUtils.ae[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_SET_SPACE_LINE));
        }
        if (ins[0] == PackageUtils.af[0] && ins[1] == PackageUtils.af[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_SET_CONCENTRATION));
        }

        // This is the only handler that guards against null data, passing length 0 in that case.
        if (ins[0]== PackageUtils.Y[0] && ins[1]== PackageUtils.Y[1]){
            if (apiLibraryMode) {
                EventBus.getDefault().post(new DeviceTwentyOneEntity(receiveData, receiveData != null ? receiveData.length : 0));
            } else {
                EventBus.getDefault().post(new DeviceTwentyOne(receiveData, receiveData != null ? receiveData.length : 0));
            }
        }
        // These instructions post only in API library mode and are dropped otherwise.
        if (ins[0] == PackageUtils.av[0] && ins[1] == PackageUtils.av[1]
                && apiLibraryMode) {
            EventBus.getDefault().post(new SetTerminalInfoEntity(receiveData));
        }
        if (ins[0] == PackageUtils.aw[0] && ins[1] == PackageUtils.aw[1]
                && apiLibraryMode) {
            EventBus.getDefault().post(new TerminalTradeEntity(receiveData));
        }
    }

    private void postBtOp(byte[] receiveData) {
        // Only the first byte is used. Empty data throws ArrayIndexOutOfBoundsException here.
        BtOp info = new BtOp(receiveData[0]);
        EventBus.getDefault().post(info);
    }

    private void postAuthInfo(byte[] receiveData) {
        com.dorvovan.oaf.device.AuthInfo info = new com.dorvovan.oaf.device.AuthInfo(receiveData);
        EventBus.getDefault().post(info);
    }

    private void postEchoInfo(byte[] receiveData) {
        com.dorvovan.oaf.device.EchoInfo info = new com.dorvovan.oaf.device.EchoInfo(receiveData);
        EventBus.getDefault().post(info);
    }

    /**
     * Success requires exactly one byte equal to 0. Empty or longer replies count as failure.
     */
    private void postSetSnResult(byte[] receiveData) {
        com.dorvovan.oaf.device.SetSNResult setSNResult = null;
        if (receiveData.length == 1 && receiveData[0] == 0) {
            setSNResult = new com.dorvovan.oaf.device.SetSNResult(true);
        } else {
            setSNResult = new com.dorvovan.oaf.device.SetSNResult(false);
        }
        EventBus.getDefault().post(setSNResult);
    }

    private void postDeviceInfo(byte[] receiveData) {
        com.dorvovan.oaf.device.DeviceInfo info = new com.dorvovan.oaf.device.DeviceInfo(receiveData);
        EventBus.getDefault().post(info);
    }

    private void postDateTime(byte[] receiveData) {
        com.dorvovan.oaf.device.DateTime info = new com.dorvovan.oaf.device.DateTime(receiveData);
        EventBus.getDefault().post(info);
    }

    /**
     * The reply is expected to be 3 bytes: the first two are combined by ByteUtils.b and passed to
     * a(), and the third is passed to b(). Any other length falls back to a(0) and b(1).
     */
    private void postBatteryInfo(byte[] receiveData) {
        BatteryInfo batteryInfo = new BatteryInfo();
        if (receiveData.length == 3) {
            batteryInfo.a(ByteUtils.b(receiveData[0], receiveData[1]));
            // A Java byte is signed, so values from 0x80 upward become negative ints.
            batteryInfo.b((int) receiveData[2]); // byte 转 int
        } else {
            batteryInfo.a(0);
            batteryInfo.b(1);
        }
        EventBus.getDefault().post(batteryInfo);
    }


    /**
     * Same layout and fallback as postBatteryInfo, but it fills the API entity.
     */
    private void postBatteryInfoEntity(byte[] receiveData) {
        BatteryInfoEntity batteryInfo = new BatteryInfoEntity();
        if (receiveData.length == 3) {
            batteryInfo.a(ByteUtils.b(receiveData[0], receiveData[1]));
            batteryInfo.b((int) receiveData[2]); // byte 转 int
        } else {
            batteryInfo.a(0);
            batteryInfo.b(1);
        }
        EventBus.getDefault().post(batteryInfo);
    }


    private void postHwVer(byte[] receiveData) {
        HWVer hwVer = new HWVer(receiveData);
        EventBus.getDefault().post(hwVer);
    }

    private void postApduResult(byte[] receiveData) {
        ApduResult apduResult = new ApduResult(receiveData);
        EventBus.getDefault().post(apduResult);
    }

    private void postPowerOnResult(byte[] receiveData) {
        PowerOnICCardBean powerOnResult = new PowerOnICCardBean(receiveData);
        EventBus.getDefault().post(powerOnResult);
    }

    private void postIcCardState(byte[] receiveData) {
        ICCardState iCCardState = new ICCardState(receiveData);
        EventBus.getDefault().post(iCCardState);
    }

    /**
     * The card info object is built before the empty check, so its constructor receives the empty
     * array too. After that, the first byte selects between a card event, an error event, or
     * nothing for unlisted values.
     */
    private void postMagCardInfo(byte[] receiveData) {
        MagCardInfo magCardInfo = new MagCardInfo(receiveData);
        // 如果receiveData为空，即检卡失败，则supportCardType为保留字段，返回置为0x31
        if (receiveData.length == 0) {
            EventBus.getDefault().post(new CheckCardError((byte) 0x31));
            return;
        }
        switch (receiveData[0]) {
            case 4:
                // Values 4 and 2 are set on the object explicitly. Values 1 and 33 post it as the
                // constructor left it.
                magCardInfo.a(4);
                EventBus.getDefault().post(magCardInfo);
                break;
            case 1:
            case 33:
                EventBus.getDefault().post(magCardInfo);
                break;
            case 2:
                magCardInfo.a(2);
                EventBus.getDefault().post(magCardInfo);
                break;
            case 65:
                // For 65 a fresh instance is posted, and the one built above is discarded.
                EventBus.getDefault().post(new MagCardInfo(receiveData));
                break;
            // 检卡错误码
            case 0:
            case 16:
            case 17:
            case 49:
                EventBus.getDefault().post(new CheckCardError(receiveData[0]));
                break;

            // Any other first byte posts no event, so a waiting subscriber gets no reply.
            default:
                break;
        }

    }

    /**
     * In this mode error codes are carried inside CardInfoEntity through a(). Only empty data
     * posts a CheckCardError.
     */
    private void postCardInfoEntity(byte[] receiveData) {
        CardInfoEntity cardInfo = new CardInfoEntity(receiveData);
        // 如果receiveData为空，即检卡失败，则superCardType为保留字段，返回置为0x31
        if (receiveData.length == 0) {
            EventBus.getDefault().post(new CheckCardError((byte) 0x31));
            return;
        }
        // Unlike the older path, 1 and 33 are set explicitly. Unlisted values post nothing.
        switch (receiveData[0]) {
            case 4:
                cardInfo.a((byte) 4);
                EventBus.getDefault().post(cardInfo);
                break;
            case 33:
                cardInfo.a((byte) 33);
                EventBus.getDefault().post(cardInfo);
                break;
            case 65:
                cardInfo.a((byte) 65);
                EventBus.getDefault().post(cardInfo);
                break;
            case 1:
                cardInfo.a((byte) 1);
                EventBus.getDefault().post(cardInfo);
                break;
            case 2:
                cardInfo.a((byte) 2);
                EventBus.getDefault().post(cardInfo);
                break;
            // 检卡错误码
            case 0:
            case 16:
            case 17:
            case 49:
                cardInfo.a(receiveData[0]);
                EventBus.getDefault().post(cardInfo);
                break;

            default:
                break;
        }

    }

    /**
     * ByteUtils.e converts the data before parsing. Any exception thrown while converting or
     * parsing becomes CheckCardError 17, and the null check stops the partly built object from
     * also being posted.
     */
    private void postIcTrackInfo(byte[] receiveData) {
        IcTrackInfo icTrackInfo = null;
        try{
            icTrackInfo = new IcTrackInfo(ByteUtils.e(receiveData));
        } catch (Exception e) {
            // 异常后通知检卡失败，暂定检卡故障
            EventBus.getDefault().post(new CheckCardError((byte) 17));
        }
        if (icTrackInfo != null) {
            EventBus.getDefault().post(icTrackInfo);
        }
    }

    /**
     * On failure this posts a CardInfoEntity with code 17 instead of a CheckCardError, following
     * the API-mode error path.
     */
    private void postIcTrackInfoEntity(byte[] receiveData) {
        IcTrackInfoEntity icTrackInfo = null;
        try {
            icTrackInfo = new IcTrackInfoEntity(ByteUtils.e(receiveData));
        } catch (Exception e) {
            // 异常后通知检卡失败，暂定检卡故障
            CardInfoEntity cardInfo = new CardInfoEntity();
            cardInfo.a((byte) 17);
            EventBus.getDefault().post(cardInfo);
        }
        if (icTrackInfo != null) {
            EventBus.getDefault().post(icTrackInfo);
        }
    }


    /**
     * This setting is static and has no synchronization. A change affects every dispatcher
     * instance, and the background thread may not see it immediately.
     */
    public static void setApiLibraryMode(boolean enable) {
        apiLibraryMode = enable;
    }

}
