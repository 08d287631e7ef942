/*
 * Turns a card-read request into a byte parameter block and posts it on the default EventBus as a
 * RequestData under a fixed command. The CardInfoEntity event that comes back later is turned into
 * a listener callback. readCard must run first, because it stores the listener that the event
 * handler calls.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.cardReader.CardReaderEntity;
import com.dorvovan.oaf.api.cardReader.CardReaderFailEnum;
import com.dorvovan.oaf.api.cardReader.OnCardReaderListener;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

/**
 * CardReaderImpl implements functions defined by {@link CardReader}
 */
public class CardReaderImpl implements CardReader {
    /**
     * Listener from the most recent readCard call. A later call replaces it, and result events go
     * only to the current one.
     */
    private OnCardReaderListener listener;

    /**
     * Registering with the default EventBus is what lets onEventMainThread receive CardInfoEntity
     * events. The check avoids registering the same object twice.
     */
    public CardReaderImpl() {
        LogUtils.debug("SearchCardImpl().");
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void sendRequest(byte[] cmd, byte[] param) {
        EventBus.getDefault().post(new RequestData(cmd, param));
    }

    @Override
    public void readCard(CardReaderEntity entity, OnCardReaderListener listener) {
        this.listener = listener;
        int waitCardType = 0;
        byte[] cmd = PackageUtils.CMD_M47_M47;
        // A null entity sends no request, but the listener has already been stored above.
        if (entity != null) {
            int lengthCmd = 0;

            // 卡类型位: 1=磁条, 2=IC, 4=非接
            switch (entity.getType()) {
                case WAIT_MAG_CARD:
                    waitCardType = 1;
                    break;
                case WAIT_IC_CARD:
                    waitCardType = 2;
                    break;
                case WAIT_RF_CARD:
                    waitCardType = 4;
                    break;
                // Combined waits add the bits: 5 is magnetic plus contactless (1+4), 6 is IC plus
                // contactless (2+4), and 7 is all three.
                case WAIT_MAG_RF_CARD:
                    waitCardType = 5;
                    break;
                case WAIT_IC_RF_CARD:
                    waitCardType = 6;
                    break;
                case WAIT_MAG_IC_RF_CARD:
                    waitCardType = 7;
                    break;
                default:
                    // Any other type waits for magnetic and IC together (1+2).
                    waitCardType = 3;
                    break;
            }
            // 255 is sent when no mode matches.
            int algorithm = 255;
            // Switching on a null enum throws NullPointerException, and the catch keeps the
            // default 255.
            try {
                switch (entity.getAlgorithmMode()) {
                    case STANDARD_UNIONPAY_ALGORITH:
                        algorithm = 1;
                        break;
                    case FULL_TRACK_ENCRYPTION:
                        algorithm = 2;
                        break;
                    case DISPERSED_BY_MASTERKEY:
                        algorithm = 5;
                        break;
                    case DISPERSED_BY_RANDOM:
                        algorithm = 6;
                        break;
                    case ENCRYPT_BY_STANDARD_WKEY:
                        algorithm = 7;
                    default:
                        break;
                }
            } catch (NullPointerException e) {
                // 未设置算法模式时保持默认值
            }

            // A non-zero flags value replaces whatever the mode mapping chose. Only its low 8 bits
            // reach the packet.
            if (entity.getFlags() != 0) {
                algorithm = entity.getFlags();
            }
            byte[] param = null;
            if (entity.getCmdData() != null && entity.getRespData() != null) {
                // The block is five header bytes, then one length byte per data block, then both
                // blocks. For example, 3 command bytes and 2 response bytes give 5+1+1+3+2 = 12:
                // command length at 5, command at 6..8, response length at 9, response at 10..11.
                lengthCmd = 5 + 1 + 1 + entity.getCmdData().length + entity.getRespData().length;
                // The (short) cast keeps only the low 16 bits of the timeout, so larger values
                // wrap.
                byte[] bData = ByteUtils.shortToBytes((short) entity.getTimeout());
                param = new byte[lengthCmd];
                param[0] = (byte) waitCardType;
                param[1] = bData[0];
                param[2] = bData[1];
                param[3] = (byte) entity.getWaitTime();
                param[4] = (byte) algorithm;
                // Each block length is written as a single byte, taken from index 1 of the array
                // returned by ByteUtils.intToBytes.
                param[5] = ByteUtils.intToBytes(entity.getCmdData().length)[1];
                System.arraycopy(entity.getCmdData(), 0, param, 6, entity.getCmdData().length);
                param[6 + entity.getCmdData().length] = ByteUtils.intToBytes(entity.getRespData().length)[1];
                System.arraycopy(entity.getRespData(), 0, param, 7 + entity.getCmdData().length,
                        entity.getRespData().length);
                LogUtils.debug("buffer length {} ", param.length);
                sendRequest(cmd, param);
            } else {
                // Unless both command and response data are set, only the 5-byte header is sent.
                lengthCmd = 5;
                byte[] bData = ByteUtils.shortToBytes((short) entity.getTimeout());
                param = new byte[lengthCmd];
                param[0] = (byte) waitCardType;
                param[1] = bData[0];
                param[2] = bData[1];
                param[3] = (byte) entity.getWaitTime();
                param[4] = (byte) algorithm;
                sendRequest(cmd, param);
            }

        }
    }


    @Override
    public void cancelRead() {
        // Cancel uses its own command with a fixed one-byte parameter and leaves the stored
        // listener unchanged.
        sendRequest(PackageUtils.CMD_M47_M46, new byte[]{7});
    }

    /**
     * 收到刷卡后的返回数据
     */
    public void onEventMainThread(CardInfoEntity cardInfoEntity) {

        LogUtils.warn("cardType:{}", cardInfoEntity.getType());
        if (cardInfoEntity != null) {
            // EventBus calls this on the main thread. Types 0, 16, 17 and 49 become onReadFail
            // with the matching reason. Any other type counts as a read, and the whole entity goes
            // to onCardRead. With no stored listener, the event is dropped.
            switch (cardInfoEntity.getType()) {
                case 0:        //取消读卡
                    if (listener != null) {
                        listener.onReadFail(CardReaderFailEnum.CANCEL_READ_CARD);
                    }
                    break;
                case 16:       //读卡超时
                    if (listener != null) {
                        listener.onReadFail(CardReaderFailEnum.READ_CARD_TIMEOUT);
                    }
                    break;
                case 17:       //读卡错误
                    if (listener != null) {
                        listener.onReadFail(CardReaderFailEnum.READ_CARD_ERROR);
                    }
                    break;
                case 49:       //读卡其他错误
                    if (listener != null) {
                        listener.onReadFail(CardReaderFailEnum.OTHER_ERROR);
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onCardRead(cardInfoEntity);
                    }
                    break;
            }

        }
    }

}
