/*
 * Builds storage command packets to write, read, format and delete records, and posts them on the
 * default EventBus as RequestData; replies come back through the same bus into the
 * onEventMainThread overloads, which turn status codes into listener callbacks. Each request
 * method stores its listener in one shared field, so replies go to whichever caller came last. A
 * delete is sent as a write with an empty payload, and the deleting flag tells the write-reply
 * handler to report it as a delete result.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.storage.DeleteRecordEntity;
import com.dorvovan.oaf.api.storage.DeleteRecordResultEnum;
import com.dorvovan.oaf.api.storage.OnStorageListener;
import com.dorvovan.oaf.api.storage.ResultRecordEntity;
import com.dorvovan.oaf.api.storage.Storage;
import com.dorvovan.oaf.api.storage.WriteRecordEntity;
import com.dorvovan.oaf.api.storage.WriteRecordResultEnum;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

// 实现存储部分功能api接口
public class StorageImpl implements Storage {

    /**
     * Record names are fixed at 16 bytes; only the first byte carries the record id and the rest
     * stay zero.
     */
    private final int maxRecordNameLength = 16;     //最大记录名长度

    private final int protocolVersion = 1;     //协议版本
    private final int protocolType = 2;     //协议类型

    private final int defaultMode = 1 ; // 默认模式

    /**
     * Overwritten by every request method, so a reply is delivered to the most recent caller's
     * listener.
     */
    private OnStorageListener listener = null;
    /**
     * Set by writeRecord and deleteRecord only; readRecord and formatStorage leave it unchanged.
     */
    private boolean deleting = false;//是否为删除操作

    public StorageImpl() {
        LogUtils.debug("StorageImpl().");
        // Registration is what lets the onEventMainThread handlers receive replies; the check
        // stops a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     *  端口发送数据
     * @param request
     */
    private void sendPacket(byte[] request, byte[] data) {
        // Fire-and-forget: results arrive later as events, not as a return value.
        EventBus.getDefault().post(new RequestData(request, data));
    }

    @Override
    public void writeRecord(int recordId, byte[] recordData, OnStorageListener l) {
        listener = l;
        deleting = false;

        // 记录名长度为16
        byte[] recordName = new byte[maxRecordNameLength];  //最大记录名长度

        byte[] bRecordId = new byte[1];
        // The cast keeps only the low 8 bits, so ids 44 and 300 produce the same record name.
        bRecordId[0] = (byte)recordId;
        System.arraycopy(bRecordId, 0, recordName, 0, Math.min(maxRecordNameLength, bRecordId.length));

        // A null recordData throws NullPointerException here, before the listener is used or
        // anything is sent.
        byte[] payload = recordData.clone();

        byte[] request;
        request = PackageUtils.CMD_M63_M44;
        byte default_mode = defaultMode;

        // Layout is mode byte, 16-byte name, 2-byte length, payload; a 10-byte payload gives 1 +
        // 16 + 2 + 10 = 29 bytes.
        byte[] data = new byte[1 + recordName.length + 2 + payload.length];
        data[0] = default_mode;
        System.arraycopy(recordName, 0, data, 1, recordName.length);
        byte[] length = ByteUtils.intToBytes(payload.length);
        // Only the first two bytes returned by ByteUtils.intToBytes are stored as the length
        // field.
        data[1 + recordName.length] = length[0];
        data[1 + recordName.length + 1] = length[1];
        System.arraycopy(payload, 0, data, 1 + recordName.length + 2, payload.length);

        sendPacket(request, data);
    }

    @Override
    public void readRecord(int recordId, OnStorageListener l) {
        listener = l;
        byte[] request = PackageUtils.CMD_M63_M45;
        byte[] data;

        byte[] recordName = new byte[maxRecordNameLength];  //最大记录名长度
        byte[] bRecordId = new byte[1];
        bRecordId[0] = (byte)recordId;
        System.arraycopy(bRecordId, 0, recordName, 0, Math.min(maxRecordNameLength, bRecordId.length));

        // 读取类型
        byte readType = 4;

        // The read packet is 17 bytes: the read type byte followed by the 16-byte name.
        data = new byte[1 + recordName.length];
        // The name follows the read type byte directly, with no length field.
        data[0] = readType;
        System.arraycopy(recordName, 0, data, 1, recordName.length);

        sendPacket(request, data);
    }

    @Override
    public void formatStorage(OnStorageListener l) {
        listener = l;
        byte[] request = PackageUtils.CMD_M63_M43;
        byte[] data;

        byte defaultMode = 1;
        // Formatting sends a single mode byte and no record name.
        data = new byte[1];
        data[0] = defaultMode;
        sendPacket(request, data);
    }

    @Override
    public void deleteRecord(int recordId, OnStorageListener l) {
        listener = l;
        // Makes the later WriteRecordEntity reply be reported through onDeleteRecordResult instead
        // of onWriteRecordResult.
        deleting = true;
        byte[] emptyData = new byte[0];

        // 记录名长度为16
        byte[] recordName = new byte[maxRecordNameLength];  //最大记录名长度

        byte[] bRecordId = new byte[1];
        bRecordId[0] = (byte)recordId;
        System.arraycopy(bRecordId, 0, recordName, 0, Math.min(maxRecordNameLength, bRecordId.length));

        byte[] payload = emptyData.clone();

        byte[] request;
        request = PackageUtils.CMD_M63_M44;

        byte defaultMode = 1;
        // With an empty payload the packet is 19 bytes and its length field encodes zero, which is
        // what distinguishes it from a normal write.
        byte[] data = new byte[1 + recordName.length + 2 + payload.length];
        data[0] = defaultMode;
        System.arraycopy(recordName, 0, data, 1, recordName.length);
        byte[] length = ByteUtils.intToBytes(payload.length);
        data[1 + recordName.length] = length[0];
        data[1 + recordName.length + 1] = length[1];
        System.arraycopy(payload, 0, data, 1 + recordName.length + 2, payload.length);

        sendPacket(request, data);
    }

    public void onEventMainThread(ResultRecordEntity entity) {
        LogUtils.debug("onReceive ResultRecord result");
        // Read replies are handled the same way whatever the deleting flag holds.
        if (listener != null) {
            listener.onReadRecord(entity.getRecordData());
        }
    }

    public void onEventMainThread(WriteRecordEntity entity) {
        LogUtils.debug("onReceive ResultRecord result");
        if (!deleting) {
            // Statuses 0 to 3 map to result values; any other status produces no callback at all.
            switch (entity.getStatus()) {
                case 0:
                    if (listener != null) {
                        listener.onWriteRecordResult(WriteRecordResultEnum.SUCCESS);
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onWriteRecordResult(WriteRecordResultEnum.SPACE_NOT_ENOUGH);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onWriteRecordResult(WriteRecordResultEnum.RECORD_OUTOF_LENGTH);
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.onWriteRecordResult(WriteRecordResultEnum.OTHER_ERROR);
                    }
                    break;
            }
        } else {
            // In delete mode only status 0 counts as success; every other status, including those
            // outside 0 to 3, becomes OTHER_ERROR.
            if ((entity.getStatus() == 0) && (listener != null)) {
                listener.onDeleteRecordResult(DeleteRecordResultEnum.SUCCESS);
            } else if (listener != null) {
                listener.onDeleteRecordResult(DeleteRecordResultEnum.OTHER_ERROR);
            }
        }
    }

    /**
     * Dedicated delete replies ignore the deleting flag and use the same success or OTHER_ERROR
     * mapping.
     */
    public void onEventMainThread(DeleteRecordEntity entity) {
        LogUtils.debug("onReceive deRecordResult");
        if ((entity.getStatus() == 0) && (listener != null)) {
            listener.onDeleteRecordResult(DeleteRecordResultEnum.SUCCESS);
        } else if (listener != null) {
            listener.onDeleteRecordResult(DeleteRecordResultEnum.OTHER_ERROR);
        }
    }

}
