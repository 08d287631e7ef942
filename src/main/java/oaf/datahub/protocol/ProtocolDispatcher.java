/*
 * Turns each decoded reply packet from the device into an event object and posts it on the default
 * EventBus. onEventBackgroundThread compares the first two instruction bytes with command
 * constants from PackageUtils and, for each match, builds a result object from the payload. For
 * most commands the static apiLibraryMode flag, changed only through setApiLibraryMode, picks
 * between an api-library entity type and an older type. Because the flag is static, its value is
 * shared by every instance and applies to each packet handled after it changes. The private post
 * helpers hold the parsing that is more than one constructor call: battery values, the
 * serial-number result, card detection and IC track data.
 */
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

public class ProtocolDispatcher {

    // 若为true，则发送api库中的实体类型，若为false则发送旧的数据类型
    private static boolean apiLibraryMode = false;

    /**
     * Under the greenrobot EventBus naming rule, a registered subscriber has this method called on
     * a background thread for each posted ProtocolPacket. The blocks are separate if statements,
     * not else-if, so every block is checked and a later match is not skipped. Only bytes 0 and 1
     * of the instruction are compared, so it must hold at least two bytes. Some commands post in
     * both modes, some only in the old mode (CMD_42_10, CMD_42_1, CMD_42_12, CMD_42_14) and some
     * only in api mode (CMD_29_13, CMD_29_14).
     */
    public void onEventBackgroundThread(ProtocolPacket e) {
        byte[] ins = e.getInstruction();
        byte[] receiveData = e.getData();
        // The instruction, the payload and the current mode are logged before any dispatch, so the
        // raw bytes are recorded even when no constant matches.
        LogUtils.debug("get instruction:{}", ByteUtils.toHexDump(ins));
        LogUtils.debug("get receiveData:{}", ByteUtils.toHexDump(receiveData));
        LogUtils.debug("is_api_library:{}", apiLibraryMode);
        // Card detection reply: both helpers branch on the first payload byte to choose between
        // card data and an error code.
        if (ins[0] == PackageUtils.CMD_M47_M47[0] && ins[1] == PackageUtils.CMD_M47_M47[1]) {
            if (apiLibraryMode) {
                postCardInfoEntity(receiveData);
            } else {
                postMagCardInfo(receiveData);
            }
        }
        // The three CMD_M31 replies follow the same pattern: api mode passes the payload to an
        // entity constructor, while old mode goes through a helper that builds the older bean.
        if (ins[0] == PackageUtils.CMD_M31_1[0] && ins[1] == PackageUtils.CMD_M31_1[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ICCardStateEntity(receiveData));
            } else {
                postIcCardState(receiveData);
            }
        }
        if (ins[0] == PackageUtils.CMD_M31_3[0] && ins[1] == PackageUtils.CMD_M31_3[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new PowerOnResultEntity(receiveData));
            } else {
                postPowerOnResult(receiveData);
            }
        }
        if (ins[0] == PackageUtils.CMD_M31_5[0] && ins[1] == PackageUtils.CMD_M31_5[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ApduResultEntity(receiveData));
            } else {
                postApduResult(receiveData);
            }
        }
        // Only the old mode reacts; in api mode this reply is dropped and nothing is posted.
        if (ins[0] == PackageUtils.CMD_42_10[0] && ins[1] == PackageUtils.CMD_42_10[1]) {
            if (!apiLibraryMode) {
                postHwVer(receiveData);
            }
        }
        // Both helpers read the same three-byte layout and store it in different fields.
        if (ins[0] == PackageUtils.CMD_42_5[0] && ins[1] == PackageUtils.CMD_42_5[1]) {
            if (apiLibraryMode) {
                postBatteryInfoEntity(receiveData);
            } else {
                postBatteryInfo(receiveData);
            }
        }
        if (ins[0] == PackageUtils.CMD_M15_M47[0] && ins[1] == PackageUtils.CMD_M15_M47[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new TerminalInfoEntity(receiveData));
            } else {
                postDeviceInfo(receiveData);
            }
        }
        // Old mode only; postSetSnResult turns the payload into a single success flag.
        if (ins[0] == PackageUtils.CMD_42_1[0] && ins[1] == PackageUtils.CMD_42_1[1]) {
            if (!apiLibraryMode) {
                postSetSnResult(receiveData);
            }
        }
        // No mode check, so an EchoInfo is posted whatever the flag holds.
        if (ins[0] == PackageUtils.CMD_42_11[0] && ins[1] == PackageUtils.CMD_42_11[1]) {
            postEchoInfo(receiveData);
        }
        if (ins[0] == PackageUtils.CMD_42_13[0] && ins[1] == PackageUtils.CMD_42_13[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new AuthInfoEntity(receiveData));
            } else {
                postAuthInfo(receiveData);
            }
        }
        // Old mode only; postBtOp uses just the first payload byte.
        if (ins[0] == PackageUtils.CMD_42_12[0] && ins[1] == PackageUtils.CMD_42_12[1]) {
            if (!apiLibraryMode) {
                postBtOp(receiveData);
            }
        }
        if (ins[0] == PackageUtils.CMD_29_5[0] && ins[1] == PackageUtils.CMD_29_5[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new DateTimeEntity(receiveData));
            } else {
                postDateTime(receiveData);
            }
        }
        // Both helpers catch parsing failures and report them as card-check error 17, each in the
        // style of its own mode.
        if (ins[0] == PackageUtils.CMD_42_15[0] && ins[1] == PackageUtils.CMD_42_15[1]) {
            if (apiLibraryMode) {
                postIcTrackInfoEntity(receiveData);
            } else {
                postIcTrackInfo(receiveData);
            }
        }
        // The payload is not read; a match always posts a result constructed with true.
        if (ins[0] == PackageUtils.CMD_M95_M40[0] && ins[1] == PackageUtils.CMD_M95_M40[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new DisplayMultiLineResult(true));
            } else {
                EventBus.getDefault().post(new ShowMultiLineResult(true));
            }
        }
        if (ins[0] == PackageUtils.CMD_29_9[0] && ins[1] == PackageUtils.CMD_29_9[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ResultUpdateAppFirmwareEntity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultUpdateAppFirmware(receiveData));
            }
        }
        if (ins[0] == PackageUtils.CMD_31_M45[0] && ins[1] == PackageUtils.CMD_31_M45[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ResultVarL0Entity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultVarL0(receiveData));
            }
        }
        // The key and AID blocks pass the payload together with its length and an instruction tag.
        // Subscribers sharing one result type can tell the commands apart by the tag.
        if (ins[0] == PackageUtils.CMD_28_1[0] && ins[1] == PackageUtils.CMD_28_1[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.SET_PUBLIC_KEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.SET_PUBLIC_KEY));
            }
        }
        if (ins[0] == PackageUtils.CMD_28_2[0] && ins[1] == PackageUtils.CMD_28_2[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.SET_AID));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.SET_AID));
            }
        }
        if (ins[0] == PackageUtils.CMD_M15_M42[0] && ins[1] == PackageUtils.CMD_M15_M42[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.UPDATE_MASTER_KEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.UPDATE_MASTER_KEY));
            }
        }
        if (ins[0] == PackageUtils.CMD_M15_M38[0] && ins[1] == PackageUtils.CMD_M15_M38[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.UPDATE_ENC_MASTER_KEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.UPDATE_ENC_MASTER_KEY));
            }
        }
        if (ins[0] == PackageUtils.CMD_M15_M41[0] && ins[1] == PackageUtils.CMD_M15_M41[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.UPDATE_WORKING_KEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.UPDATE_WORKING_KEY));
            }
        }
        // This block and the next post only the older Result1LLVar, whatever the mode.
        if (ins[0] == PackageUtils.CMD_M15_M40[0] && ins[1] == PackageUtils.CMD_M15_M40[1]) {
            EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.DEVICE_CHECK_MAC));
        }
        if (ins[0] == PackageUtils.CMD_M15_M46[0] && ins[1] == PackageUtils.CMD_M15_M46[1]) {
            EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.SET_PK_CERTIFICATE));
        }
        if (ins[0] == PackageUtils.CMD_M15_M37[0] && ins[1] == PackageUtils.CMD_M15_M37[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.DEVICE_DESBYTMSKEY));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.DEVICE_DESBYTMSKEY));
            }
        }
        // In api mode the EmvResult has a called with false before posting, while the CMD_28_8
        // block further down calls it with true.
        if (ins[0] == PackageUtils.CMD_28_5[0] && ins[1] == PackageUtils.CMD_28_5[1]) {
            if (apiLibraryMode) {
                EmvResult emvResult = new EmvResult(receiveData);
                emvResult.a(false);
                EventBus.getDefault().post(emvResult);
            } else {
                EventBus.getDefault().post(new ResultVar(receiveData));
            }
        }
        if (ins[0] == PackageUtils.CMD_28_6[0] && ins[1] == PackageUtils.CMD_28_6[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new ICCardWriteResultEntity(receiveData));
            } else {
                EventBus.getDefault().post(new Result0LLVar(receiveData));
            }
        }
        // In old mode the reply arrives as a Result1LLVar tagged TERMINAL_SET_ATTRIBUTE, so
        // subscribers must check the tag.
        if (ins[0] == PackageUtils.CMD_28_3[0] && ins[1] == PackageUtils.CMD_28_3[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new SetTlvResultEntity(receiveData));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.TERMINAL_SET_ATTRIBUTE));
            }
        }
        // Both branches post the same APIResultEntity, so this reply gives the api-library type in
        // either mode.
        if (ins[0] == PackageUtils.CMD_28_4[0] && ins[1] == PackageUtils.CMD_28_4[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(
                        new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.GET_TERMINAL_ATTRIBUTE));
            } else {
                EventBus.getDefault().post(
                        new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.GET_TERMINAL_ATTRIBUTE));
            }
        }
        if (ins[0] == PackageUtils.CMD_M15_M43[0] && ins[1] == PackageUtils.CMD_M15_M43[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new CalculationMacEntity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultCalculationMAC(receiveData));
            }
        }
        if (ins[0] == PackageUtils.CMD_M79_M46[0] && ins[1] == PackageUtils.CMD_M79_M46[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new InputPinEntity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultInputPIN(receiveData));
            }
        }
        if (ins[0] == PackageUtils.CMD_M79_M45[0] && ins[1] == PackageUtils.CMD_M79_M45[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new InputAmountEntity(receiveData));
            } else {
                EventBus.getDefault().post(new ResultInputAmount(receiveData));
            }
        }
        // Old mode only; in api mode no event is posted for this reply.
        if (ins[0] == PackageUtils.CMD_42_14[0] && ins[1] == PackageUtils.CMD_42_14[1]) {
            if (!apiLibraryMode) {
                EventBus.getDefault().post(new CheckKeyResult(receiveData));
            }
        }
        // No mode check: an EmvResult with a called with true is posted in both modes.
        if (ins[0] == PackageUtils.CMD_28_8[0] && ins[1] == PackageUtils.CMD_28_8[1]) {
            EmvResult emvResult = new EmvResult(receiveData);
            emvResult.a(true);
            EventBus.getDefault().post(emvResult);
        }
        // From here to the CMD_M15_M44 block, each command posts a single type in both modes.
        // Ryx_ResultVar is tagged by instruction so one type serves two commands.
        if (ins[0] == PackageUtils.CMD_42_17[0] && ins[1] == PackageUtils.CMD_42_17[1]) {
            EventBus.getDefault().post(new Ryx_ResultVar(receiveData, Ryx_ResultVar.INSTRUCTION.GET_PSAMNO));
        }
        if (ins[0] == PackageUtils.CMD_42_18[0] && ins[1] == PackageUtils.CMD_42_18[1]) {
            EventBus.getDefault().post(new Ryx_ResultVar(receiveData, Ryx_ResultVar.INSTRUCTION.GETMAC));
        }
        // Posts the same ResultVar type as the old-mode branch of CMD_28_5, so its subscribers
        // receive replies from both commands.
        if (ins[0] == PackageUtils.CMD_42_19[0] && ins[1] == PackageUtils.CMD_42_19[1]) {
            EventBus.getDefault().post(new ResultVar(receiveData));
        }
        // CMD_42_20 and CMD_28_16 both post EncryptIcDataResult, and a subscriber cannot tell from
        // the type which command replied.
        if (ins[0] == PackageUtils.CMD_42_20[0] && ins[1] == PackageUtils.CMD_42_20[1]) {
            EventBus.getDefault().post(new EncryptIcDataResult(receiveData));
        }
        if (ins[0] == PackageUtils.CMD_28_16[0] && ins[1] == PackageUtils.CMD_28_16[1]) {
            EventBus.getDefault().post(new EncryptIcDataResult(receiveData));
        }
        if (ins[0] == PackageUtils.CMD_42_21[0] && ins[1] == PackageUtils.CMD_42_21[1]) {
            EventBus.getDefault().post(new ReadCardResult(receiveData));
        }
        if (ins[0] == PackageUtils.CMD_42_22[0] && ins[1] == PackageUtils.CMD_42_22[1]) {
            EventBus.getDefault().post(new ReadTerminalResult(receiveData));
        }
        // This is the last block in the file that depends on the mode before the storage and
        // printer commands.
        if (ins[0] == PackageUtils.CMD_M15_M44[0] && ins[1] == PackageUtils.CMD_M15_M44[1]) {
            if (apiLibraryMode) {
                EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length, APIResultEntity.InstructionEmum.DATA_ENCRY_AND_DECRYPT));
            } else {
                EventBus.getDefault().post(new Result1LLVar(receiveData, receiveData.length, Result1LLVar.INSTRUCTION.DATA_ENCRY_AND_DECRYPT));
            }
        }
        // storage 文件存储
        if (ins[0] == PackageUtils.CMD_M63_M45[0] && ins[1] == PackageUtils.CMD_M63_M45[1]) {
            // The storage replies post api-library entity types in both modes.
            EventBus.getDefault().post(new ResultRecordEntity(receiveData));
        }
        if (ins[0] == PackageUtils.CMD_M63_M44[0] && ins[1] == PackageUtils.CMD_M63_M44[1]) {
            EventBus.getDefault().post(new WriteRecordEntity(receiveData));
        }

        if (ins[0] == PackageUtils.CMD_M63_M43[0] && ins[1] == PackageUtils.CMD_M63_M43[1]) {
            EventBus.getDefault().post(new DeleteRecordEntity(receiveData));
        }

        // printer 打印机
        if (ins[0] == PackageUtils.CMD_27_73[0] && ins[1] == PackageUtils.CMD_27_73[1]) {
            // Every printer reply shares PrinterResultEntity, and the INSTRUCTION tag records
            // which printer command produced it.
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_INIT));
        }
        if (ins[0] == PackageUtils.CMD_27_M47[0] && ins[1] == PackageUtils.CMD_27_M47[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_INFO));
        }
        if (ins[0] == PackageUtils.CMD_27_71[0] && ins[1] == PackageUtils.CMD_27_71[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_GET_STATE));
        }
        if (ins[0] == PackageUtils.CMD_27_M44[0] && ins[1] == PackageUtils.CMD_27_M44[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_WRITE_CONTENT));
        }
        if (ins[0] == PackageUtils.CMD_27_83[0] && ins[1] == PackageUtils.CMD_27_83[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_SET_SPACE_LINE));
        }
        if (ins[0] == PackageUtils.CMD_27_83_B[0] && ins[1] == PackageUtils.CMD_27_83_B[1]) {
            EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length, PrinterResultEntity.INSTRUCTION.CMD_PRINT_SET_CONCENTRATION));
        }

        // Here a null payload is given length 0 instead of having its length read.
        if (ins[0]== PackageUtils.CMD_M15_M34[0] && ins[1]== PackageUtils.CMD_M15_M34[1]){
            if (apiLibraryMode) {
                EventBus.getDefault().post(new DeviceTwentyOneEntity(receiveData, receiveData != null ? receiveData.length : 0));
            } else {
                EventBus.getDefault().post(new DeviceTwentyOne(receiveData, receiveData != null ? receiveData.length : 0));
            }
        }
        // Api mode only; with the flag off these two replies are matched but nothing is posted.
        if (ins[0] == PackageUtils.CMD_29_13[0] && ins[1] == PackageUtils.CMD_29_13[1]
                && apiLibraryMode) {
            EventBus.getDefault().post(new SetTerminalInfoEntity(receiveData));
        }
        if (ins[0] == PackageUtils.CMD_29_14[0] && ins[1] == PackageUtils.CMD_29_14[1]
                && apiLibraryMode) {
            EventBus.getDefault().post(new TerminalTradeEntity(receiveData));
        }
    }

    /**
     * Only the first byte is read, so the payload must hold at least one byte or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private void postBtOp(byte[] receiveData) {
        BtOp info = new BtOp(receiveData[0]);
        EventBus.getDefault().post(info);
    }

    /**
     * The fully qualified name refers to the same class as the import, and the payload is handed
     * over whole.
     */
    private void postAuthInfo(byte[] receiveData) {
        com.dorvovan.oaf.device.AuthInfo info = new com.dorvovan.oaf.device.AuthInfo(receiveData);
        EventBus.getDefault().post(info);
    }

    private void postEchoInfo(byte[] receiveData) {
        com.dorvovan.oaf.device.EchoInfo info = new com.dorvovan.oaf.device.EchoInfo(receiveData);
        EventBus.getDefault().post(info);
    }

    /**
     * Success needs exactly one byte equal to 0. For example {0} gives true, while {0,0}, {1} and
     * an empty array all give false.
     */
    private void postSetSnResult(byte[] receiveData) {
        // The null start value is replaced in both branches before posting.
        com.dorvovan.oaf.device.SetSNResult setSNResult = null;
        if (receiveData.length == 1 && receiveData[0] == 0) {
            setSNResult = new com.dorvovan.oaf.device.SetSNResult(true);
        } else {
            setSNResult = new com.dorvovan.oaf.device.SetSNResult(false);
        }
        EventBus.getDefault().post(setSNResult);
    }

    /**
     * The payload goes straight to the DeviceInfo constructor and the result is posted.
     */
    private void postDeviceInfo(byte[] receiveData) {
        com.dorvovan.oaf.device.DeviceInfo info = new com.dorvovan.oaf.device.DeviceInfo(receiveData);
        EventBus.getDefault().post(info);
    }

    /**
     * The payload goes straight to the DateTime constructor and the result is posted.
     */
    private void postDateTime(byte[] receiveData) {
        com.dorvovan.oaf.device.DateTime info = new com.dorvovan.oaf.device.DateTime(receiveData);
        EventBus.getDefault().post(info);
    }

    /**
     * The reply is expected to be 3 bytes: the first two are combined by ByteUtils.bytesToInt and passed to
     * setCapacity, and the third to setVoltage. Any other length falls back to 0 and 1.
     */
    private void postBatteryInfo(byte[] receiveData) {
        BatteryInfo batteryInfo = new BatteryInfo();
        if (receiveData.length == 3) {
            batteryInfo.setCapacity(ByteUtils.bytesToInt(receiveData[0], receiveData[1]));
            // A Java byte cast to int keeps its sign, so a third byte of 0xF0 gives -16, not 240.
            batteryInfo.setVoltage((int) receiveData[2]); // byte 转 int
        } else {
            batteryInfo.setCapacity(0);
            batteryInfo.setVoltage(1);
        }
        EventBus.getDefault().post(batteryInfo);
    }


    /**
     * Same layout and fallback as postBatteryInfo, but the first two bytes go to setLevel and the
     * third to setBatteryStatus. A reply of any length other than 3, including an empty one, posts
     * level 0 and status 1.
     */
    private void postBatteryInfoEntity(byte[] receiveData) {
        BatteryInfoEntity batteryInfo = new BatteryInfoEntity();
        if (receiveData.length == 3) {
            batteryInfo.setLevel(ByteUtils.bytesToInt(receiveData[0], receiveData[1]));
            // The cast keeps the sign, so byte values above 0x7F come out as negative statuses.
            batteryInfo.setBatteryStatus((int) receiveData[2]); // byte 转 int
        } else {
            batteryInfo.setLevel(0);
            batteryInfo.setBatteryStatus(1);
        }
        EventBus.getDefault().post(batteryInfo);
    }


    /**
     * The remaining old-mode wrappers each pass the payload unchanged to one constructor and post
     * the result.
     */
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
     * The first payload byte picks what is posted. For {2, ...} the type is set to 2 and the card
     * info is posted. For {1, ...} or {33, ...} it is posted without setting a type. For {16} a
     * CheckCardError(16) is posted. A first byte not listed, such as 3, posts nothing.
     */
    private void postMagCardInfo(byte[] receiveData) {
        MagCardInfo magCardInfo = new MagCardInfo(receiveData);
        // 如果receiveData为空，即检卡失败，则supportCardType为保留字段，返回置为0x31
        if (receiveData.length == 0) {
            EventBus.getDefault().post(new CheckCardError((byte) 0x31));
            return;
        }
        // The switch is on a signed byte, and every case value lies between 0 and 127.
        switch (receiveData[0]) {
            case 4:
                magCardInfo.setType(4);
                EventBus.getDefault().post(magCardInfo);
                break;
            case 1:
            case 33:
                EventBus.getDefault().post(magCardInfo);
                break;
            case 2:
                magCardInfo.setType(2);
                EventBus.getDefault().post(magCardInfo);
                break;
            case 65:
                // For 65 a second MagCardInfo is built from the same payload and posted; the one
                // built at the top of the method is left unused.
                EventBus.getDefault().post(new MagCardInfo(receiveData));
                break;
            // 检卡错误码
            case 0:
            case 16:
            case 17:
            case 49:
                EventBus.getDefault().post(new CheckCardError(receiveData[0]));
                break;

            // Unlisted first bytes produce no event at all, so a subscriber waiting on card
            // detection gets no reply for them.
            default:
                break;
        }

    }

    /**
     * In this mode error codes are carried inside CardInfoEntity through setType. Only empty data
     * posts a CheckCardError.
     */
    private void postCardInfoEntity(byte[] receiveData) {
        CardInfoEntity cardInfo = new CardInfoEntity(receiveData);
        // 如果receiveData为空，即检卡失败，则superCardType为保留字段，返回置为0x31
        if (receiveData.length == 0) {
            EventBus.getDefault().post(new CheckCardError((byte) 0x31));
            return;
        }
        // Unlike postMagCardInfo, every listed value is written with setType before posting, so
        // for example {33, ...} posts a CardInfoEntity with type 33.
        switch (receiveData[0]) {
            case 4:
                cardInfo.setType((byte) 4);
                EventBus.getDefault().post(cardInfo);
                break;
            case 33:
                cardInfo.setType((byte) 33);
                EventBus.getDefault().post(cardInfo);
                break;
            case 65:
                cardInfo.setType((byte) 65);
                EventBus.getDefault().post(cardInfo);
                break;
            case 1:
                cardInfo.setType((byte) 1);
                EventBus.getDefault().post(cardInfo);
                break;
            case 2:
                cardInfo.setType((byte) 2);
                EventBus.getDefault().post(cardInfo);
                break;
            // 检卡错误码
            case 0:
            case 16:
            case 17:
            case 49:
                // The error code is copied straight from the first byte, so the entity's type
                // equals the code the device sent, such as 16 or 49.
                cardInfo.setType(receiveData[0]);
                EventBus.getDefault().post(cardInfo);
                break;

            // As in the old mode, an unlisted first byte posts nothing.
            default:
                break;
        }

    }

    /**
     * ByteUtils.bytesToHexString converts the data before parsing. Any exception thrown while converting or
     * parsing becomes CheckCardError 17, and the null check stops the partly built object from
     * also being posted.
     */
    private void postIcTrackInfo(byte[] receiveData) {
        IcTrackInfo icTrackInfo = null;
        try{
            icTrackInfo = new IcTrackInfo(ByteUtils.bytesToHexString(receiveData));
        } catch (Exception e) {
            // 异常后通知检卡失败，暂定检卡故障
            EventBus.getDefault().post(new CheckCardError((byte) 17));
        }
        if (icTrackInfo != null) {
            EventBus.getDefault().post(icTrackInfo);
        }
    }

    /**
     * Mirrors postIcTrackInfo, but on failure it posts a CardInfoEntity made with the no-argument
     * constructor and type 17, not a CheckCardError. This matches how postCardInfoEntity carries
     * error codes in api mode.
     */
    private void postIcTrackInfoEntity(byte[] receiveData) {
        IcTrackInfoEntity icTrackInfo = null;
        try {
            icTrackInfo = new IcTrackInfoEntity(ByteUtils.bytesToHexString(receiveData));
        } catch (Exception e) {
            // 异常后通知检卡失败，暂定检卡故障
            CardInfoEntity cardInfo = new CardInfoEntity();
            cardInfo.setType((byte) 17);
            EventBus.getDefault().post(cardInfo);
        }
        // The variable stays null when the constructor throws, so only one event is posted: either
        // the error entity or the track info.
        if (icTrackInfo != null) {
            EventBus.getDefault().post(icTrackInfo);
        }
    }


    /**
     * The flag is static, so the change applies to every instance, starting with the next packet
     * handled.
     */
    public static void setApiLibraryMode(boolean enable) {
        apiLibraryMode = enable;
    }

}
