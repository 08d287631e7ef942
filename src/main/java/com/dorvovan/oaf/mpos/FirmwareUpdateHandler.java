/*
 * Reacts to a device reply and, when the reply acknowledges a transfer, sends the file held in the
 * file field to the device as CMD_31_M45 requests posted on the default EventBus. setFile and
 * setOtherCallback must run before a reply arrives, since the handler reads both fields without
 * checks. Files of up to 1024 bytes go in one packet, and larger ones are split into 1024-byte
 * blocks. Replies whose first byte is 0x03 pass their status byte to the other callback through
 * onRecordFlag.
 */
package com.dorvovan.oaf.mpos;

import android.util.Log;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.key.FileBean;
import com.dorvovan.common.FileOperation;
import com.dorvovan.oaf.apiv2.CallBackOtherInterface;
import com.dorvovan.oaf.device.ResultVarL0;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

public class FirmwareUpdateHandler {
    private CallBackOtherInterface otherCallback;
    private FileBean file;

    private void sendRequest(byte[] command, byte[] data) {
        EventBus.getDefault().post(new RequestData(command, data));
    }

    public void setOtherCallback(CallBackOtherInterface otherCallback) {
        this.otherCallback = otherCallback;
    }

    public void setFile(FileBean file) {
        this.file = file;
    }

    public void onEventMainThread(ResultVarL0 result) {

        Log.i("UpdateCore result:", result.getData() + "");
        if (result != null) {
            byte[] tmp = result.getData();

            // Only 24-byte replies are handled, and replies of any other length are ignored.
            if (tmp.length == 24) {
                if (file.getSize() <= 1024) {
                    // The transfer is sent only when bytes 0 and 2 both equal 0x01.
                    if ((tmp[0] == 0x01) && (tmp[2] == 0x01)) {

                        // Each packet holds a marker byte, a two-byte block index, a length taken
                        // from the first two bytes of intToBytes, and then the data, which is why
                        // the array is 5 bytes longer than the payload.
                        byte[] data = new byte[file.getSize() + 5];
                        byte[] dataLenByte = ByteUtils.intToBytes(file.getSize());
                        byte[] dataByte = FileOperation.readFile(file);
                        // A single-packet transfer uses marker 0x03 with block index 1, the same
                        // marker that closes a multi-packet transfer.
                        data[0] = 0x03;
                        data[1] = 0x00;
                        data[2] = 0x01;
                        data[3] = dataLenByte[0];
                        data[4] = dataLenByte[1];
                        System.arraycopy(dataByte, 0, data, 5, file.getSize());
                        file.getSize();
                        sendRequest(PackageUtils.CMD_31_M45, data);


                    }

                } else {
                    // For example, 2500 bytes gives 2500/1024 + 1 = 3 blocks of 1024, 1024 and 452
                    // bytes. An exact multiple such as 2048 also gives 3 blocks, the last one
                    // holding 0 bytes.
                    int numOfPack = file.getSize() / 1024 + 1;
                    //需要传输多个包
                    if ((tmp[0] == 0x01) && (tmp[2] == 0x01)) {

                        // All blocks are posted in one pass, without waiting for a reply between
                        // them. The 1-based index i is passed to readBlock and written into the
                        // header.
                        for (int i = 1; i <= numOfPack; i++) {
                            if (i == numOfPack) {
                                // The size of the final block is what remains after i - 1 full
                                // blocks.
                                int lastIndex = file.getSize() - 1024 * (i - 1);
                                byte[] data = new byte[lastIndex + 5];

                                byte[] dataLenByte = ByteUtils.intToBytes(lastIndex);
                                byte[] dataByte = FileOperation.readBlock(file, i, lastIndex);
                                byte[] sendSizeByte = ByteUtils.shortToBytes((short) (i));
                                data[0] = 0x03;
                                data[1] = sendSizeByte[0];
                                data[2] = sendSizeByte[1];
                                data[3] = dataLenByte[0];
                                data[4] = dataLenByte[1];
                                System.arraycopy(dataByte, 0, data, 5, lastIndex);
                                sendRequest(PackageUtils.CMD_31_M45, data);
                            } else {
                                byte[] data = new byte[1029];
                                byte[] dataLenByte = ByteUtils.intToBytes(1024);
                                byte[] dataByte = FileOperation.readBlock(file, i, 1024);
                                byte[] sendSizeByte = ByteUtils.shortToBytes((short) (i));
                                // Non-final blocks are marked 0x02 and carry a fixed 1024-byte
                                // length, so the 1029-byte array is 5 header bytes plus the block.
                                data[0] = 0x02;
                                data[1] = sendSizeByte[0];
                                data[2] = sendSizeByte[1];
                                data[3] = dataLenByte[0];
                                data[4] = dataLenByte[1];
                                System.arraycopy(dataByte, 0, data, 5, 1024);
                                sendRequest(PackageUtils.CMD_31_M45, data);
                            }

                        }
                    }

                }
                //更新命令
                if (tmp[0] == 0x03) {

                    switch (tmp[3]) {
                        case 0x00:
                            otherCallback.onRecordFlag(tmp[3]);
                            break;
                        case 0x01:
                            otherCallback.onRecordFlag(tmp[3]);
                            break;
                        case 0x02:
                            otherCallback.onRecordFlag(tmp[3]);
                            break;
                        case 0x03:
                            otherCallback.onRecordFlag(tmp[3]);
                            break;
                        default:
                            otherCallback.onRecordFlag(tmp[3]);
                            break;
                    }
                }
            }

        } else {
            otherCallback.onRecordFlag(0x01);
        }

    }
}
