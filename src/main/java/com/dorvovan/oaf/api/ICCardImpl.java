/*
 * Bridges the IC card interface to an event bus: each call stores its listener, packs slot and
 * card-type codes into a byte payload with a command constant, and posts a RequestData on the
 * default EventBus. Replies come back as separate PowerOnResultEntity, ApduResultEntity or
 * ICCardStateEntity events on the main thread. Each handler maps a numeric status to the listener
 * saved by the latest matching call. Only one listener per operation is kept, so a second call
 * before its reply replaces the first listener. The constructor registers the instance, so replies
 * reach it only once it has been built.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.iccard.ApduResultEntity;
import com.dorvovan.oaf.api.iccard.CardSlotTypeEnum;
import com.dorvovan.oaf.api.iccard.CardStateEntity;
import com.dorvovan.oaf.api.iccard.CardTypeEnum;
import com.dorvovan.oaf.api.iccard.ICCardHandler;
import com.dorvovan.oaf.api.iccard.ICCardStateEntity;
import com.dorvovan.oaf.api.iccard.OnGetICCardStateListener;
import com.dorvovan.oaf.api.iccard.OnPowerOnListener;
import com.dorvovan.oaf.api.iccard.OnSendApduListener;
import com.dorvovan.oaf.api.iccard.PowerOnFailEnum;
import com.dorvovan.oaf.api.iccard.PowerOnResultEntity;
import com.dorvovan.oaf.api.iccard.SendApduFailEnum;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

public class ICCardImpl implements ICCardHandler {

    private OnPowerOnListener powerOnListener;

    private OnSendApduListener sendApduListener;

    private OnGetICCardStateListener stateListener;

    public ICCardImpl() {
        LogUtils.debug("ICCardImpl().");
        // EventBus throws if the same subscriber is registered twice, so the check keeps
        // construction from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 发送请求
     */
    private void sendRequest(byte[] instruction, byte[] data) {
        //创建请求对象
        RequestData requestData = new RequestData(instruction, data);
        // No answer is returned here; the result arrives later as one of the event types handled
        // below.
        EventBus.getDefault().post(requestData);
    }


    @Override
    public void getICCardState(OnGetICCardStateListener listener) {
        this.stateListener = listener;
        //发消息
        byte[] instruction = PackageUtils.CMD_M31_1;
        // The state query carries no parameters, only the command.
        byte[] data = new byte[]{};
        sendRequest(instruction, data);
    }

    @Override
    public void powerOn(CardSlotTypeEnum cardSlotTypeEnum, CardTypeEnum cardTypeEnum, OnPowerOnListener listener) {
        this.powerOnListener = listener;
        // Slot codes are PSAM1 to PSAM3 as 1 to 3 and RF as 4; with no default branch, any other
        // slot stays 0.
        int CardSlotType = 0;
        int CardType = 0;
        switch (cardSlotTypeEnum) {
            case PSAM1:
                CardSlotType = 1;
                break;
            case PSAM2:
                CardSlotType = 2;
                break;
            case PSAM3:
                CardSlotType = 3;
                break;
            case RF:
                CardSlotType = 4;
                break;
        }
        // Card type codes are single bits (2, 4, 8, 16); every other type, through the default
        // branch, is sent as 1.
        switch (cardTypeEnum) {
            case CARD_4428:
                CardType = 2;
                break;
            case CARD_4442:
                CardType = 4;
                break;
            case SAM:
                CardType = 8;
                break;
            case PSAM:
                CardType = 16;
                break;
            default:
                CardType = 1;
                break;
        }
        //发消息
        byte[] instruction = PackageUtils.CMD_M31_3;
        // The type code becomes eight hex digits, e.g. PSAM (16) gives 00000010, from which the
        // copy below takes four bytes.
        byte[] temp = ByteUtils.hexStringToBytes(String.format("000000%02X", CardType));
        // Payload layout: byte 0 is the slot, byte 1 is zero, bytes 2 to 5 hold the card type; RF
        // with SAM gives slot 4, a zero, then the bytes parsed from 00000008.
        byte[] data = new byte[6];
        data[0] = (byte) CardSlotType;
        data[1] = 0;
        // Copies exactly four bytes and throws if temp is shorter than four.
        System.arraycopy(temp, 0, data, 2, 4);
        sendRequest(instruction, data);
    }

    @Override
    public void powerOff(CardSlotTypeEnum cardSlotTypeEnum) {
        //发消息
        byte[] instruction = PackageUtils.CMD_M31_4;
        // Every branch below assigns the slot, so the initial 1 is never sent; unlike powerOn and
        // sendApdu, unmapped slots reach 0 through an explicit default.
        int CardSlotType = 1;
        byte[] data = new byte[1];
        switch (cardSlotTypeEnum) {
            case PSAM1:
                CardSlotType = 1;
                break;
            case PSAM2:
                CardSlotType = 2;
                break;
            case PSAM3:
                CardSlotType = 3;
                break;
            case RF:
                CardSlotType = 4;
                break;
            default:
                CardSlotType = 0;
                break;
        }
        data[0] = (byte) CardSlotType;
        // Power off stores no listener and has no reply handler in this class.
        sendRequest(instruction, data);
    }

    @Override
    public void sendApdu(CardSlotTypeEnum cardSlotTypeEnum, byte[] data, int length, OnSendApduListener listener) {
        this.sendApduListener = listener;
        //发消息
        byte[] instruction = PackageUtils.CMD_M31_5;
        int CardSlotType = 0;
        switch (cardSlotTypeEnum) {
            case PSAM1:
                CardSlotType = 1;
                break;
            case PSAM2:
                CardSlotType = 2;
                break;
            case PSAM3:
                CardSlotType = 3;
                break;
            case RF:
                CardSlotType = 4;
                break;
        }
        // The buffer is one slot byte, two length bytes, then the command, so length 5 gives 8
        // bytes; a negative length throws here.
        byte[] byteArray = new byte[length + 3];
        // The two bytes are placed in positions 1 and 2 in the order intToTwoBytes returns them.
        byte[] lenth = ByteUtils.intToTwoBytes(length);
        byteArray[0] = (byte) CardSlotType;
        byteArray[1] = lenth[0];
        byteArray[2] = lenth[1];
        // data must hold at least length bytes or arraycopy throws.
        System.arraycopy(data, 0, byteArray, 3, length);
        sendRequest(instruction, byteArray);
    }

    /**
     * 上电接口回传
     */
    public void onEventMainThread(PowerOnResultEntity event) {
        if (null != event) {
            // Status 0 passes the whole entity to onSuccess; 1 to 3 become failure codes; any
            // other status is dropped without calling the listener. The listener is not cleared
            // afterwards, so it keeps receiving later replies.
            switch (event.getStatus()) {
                case 0:
                    if (null != powerOnListener) {
                        powerOnListener.onSuccess(event);
                    }
                    break;
                case 1:
                    if (null != powerOnListener) {
                        powerOnListener.onFail(PowerOnFailEnum.PARAMETER_ERROR);
                    }
                    break;
                case 2:
                    if (null != powerOnListener) {
                        powerOnListener.onFail(PowerOnFailEnum.CARD_TYPE_ERROR);
                    }
                    break;
                case 3:
                    if (null != powerOnListener) {
                        powerOnListener.onFail(PowerOnFailEnum.OTHER_ERROR);
                    }
                    break;
            }
        }
    }

    /**
     * 发送Apdu接口回传
     */
    public void onEventMainThread(ApduResultEntity event) {
        // With no listener stored, the reply is discarded before its type is read.
        if (null == sendApduListener) return;
        if (null != event) {
            // Type 2 is reported as RESPONSE_CANCEL; types outside 0 to 3 produce no callback.
            switch (event.getType()) {
                case 0:
                    if (null != sendApduListener) {
                        sendApduListener.onSuccess(event);
                    }
                    break;
                case 1:
                    if (null != sendApduListener) {
                        sendApduListener.onFail(SendApduFailEnum.PARAMETER_ERROR);
                    }
                    break;
                case 2:
                    if (null != sendApduListener) {
                        sendApduListener.onFail(SendApduFailEnum.RESPONSE_CANCEL);
                    }
                    break;
                case 3:
                    if (null != sendApduListener) {
                        sendApduListener.onFail(SendApduFailEnum.OTHER_ERROR);
                    }
                    break;
            }
        }
    }

    /**
     * 查询IC卡插入状态接口回传
     */
    public void onEventMainThread(ICCardStateEntity event) {
        // With the default-status flag set, the first state byte picks the result (0 not in
        // position, 1 in position, 2 already powered; other values give no callback); without it,
        // CARD_IN_POSITION is reported whatever the bytes hold.
        if (event.isDefaultStatus()) {
            switch (event.getState()[0]) {
                case 0:
                    if (null != stateListener) {
                        stateListener.onState(CardStateEntity.ICCardStateEnum.CARD_NOT_IN_POSITION);
                    }
                    break;
                case 1:
                    if (null != stateListener) {
                        stateListener.onState(CardStateEntity.ICCardStateEnum.CARD_IN_POSITION);
                    }
                    break;
                case 2:
                    if (null != stateListener) {
                        stateListener.onState(CardStateEntity.ICCardStateEnum.CARD_ALREADY_POWERED);
                    }
                    break;
            }
        } else {
            if (null != stateListener) {
                stateListener.onState(CardStateEntity.ICCardStateEnum.CARD_IN_POSITION);
            }
        }

    }

}
