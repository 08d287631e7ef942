/*
 * Sends a local file to the device as a sequence of packets, driven by the device's ResultVarL0
 * replies arriving through EventBus. downloadFile sends a 30-byte header and sets state 1; each
 * reply to onEvent then sends the next packet and advances state, until the device's closing
 * status is passed to callBack.onRecordFlag. The transfer position lives in state, packetIndex,
 * totalPackets and bean, so one instance carries one transfer at a time and a new downloadFile
 * restarts it. Every packet is posted as a RequestData with the same command code.
 */
package com.dorvovan.oaf.mpos;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.key.FileBean;
import com.dorvovan.common.FileOperation;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv2.CallBackOtherInterface;
import com.dorvovan.oaf.apiv2.RequestOtherInterface;
import com.dorvovan.oaf.device.ResultVarL0;
import com.dorvovan.oaf.other.GetRecord;
import com.dorvovan.oaf.other.WriteRecord;

import de.greenrobot.event.EventBus;

import java.io.File;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

public class OtherAPI implements RequestOtherInterface {
    
    private CallBackOtherInterface callBack;
    /**
     * Last instance constructed or given a callback; the static unregisterEvents acts on it alone.
     */
    private static OtherAPI registeredApi;
    private FirmwareUpdateHandler handler;
    private int totalPackets = 1;
    private FileBean bean;
    private File file;
    /**
     * Reported for failures before the header is sent.
     */
    private int errorCode = -1;
    /**
     * Chunk size in bytes and also the limit for a single-packet transfer.
     */
    private int packetSize = 1024;
    /**
     * One-based index of the next chunk to send.
     */
    private int packetIndex = 1;
    /**
     * 1 waits for the header reply, 2 sends chunks on each reply, 3 waits for the final status.
     */
    private int state = 1;

    
    public OtherAPI() {
        registeredApi = this;
        // Every instance registers itself, so each live OtherAPI receives every ResultVarL0 posted
        // on the bus.
        EventBus.getDefault().register(this);
    }
    
    public static void unregisterEvents() {
        // The instance most recently registered is the one unregistered.
        if (registeredApi != null && EventBus.getDefault().isRegistered(registeredApi)) {
            EventBus.getDefault().unregister(registeredApi);
        }
    }

    
    private void postRequest(byte[] cmd, byte[] packet) {
        RequestData requestData = new RequestData(cmd, packet);
        EventBus.getDefault().post(requestData);
    }


    @Override
    public void setRecordName(int type, String name) {
        // The name is used as a file path.
        this.downloadFile(type, name);
    }
    
    @Override
    public void getRecord(int type, GetRecord getRecord) {
    
    }
    

    
    @Override
    public void writeRecord(WriteRecord writeRecord) {
    
    }


    @Override
    public void reset() {
    
    }
    

    @Override
    public void setOtherParam(int param) {

    }
    
    /**
     * 设置回调函数
     */
    public void setCallBack(CallBackOtherInterface param) {
        // null unregisters this instance only, leaving callBack unchanged.
        if (param == null) {
            EventBus.getDefault().unregister(this);
        } else {
            this.callBack = param;
            registeredApi = this;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The handler field is never assigned in this class, so these lines only run when it
            // has been set from elsewhere.
            if (handler != null) {
                handler.setOtherCallback(param);
                if (!EventBus.getDefault().isRegistered(handler)) {
                    EventBus.getDefault().register(handler);
                }
            }
        }
    }
    
    public void downloadFile(int type, String name) {
        // totalPackets is not reset here; it is recomputed when a large file's header is
        // acknowledged.
        state = 1;
        packetIndex = 1;
        file = new File(name);
        bean = new FileBean();
        // Any exception while reading the file size reports errorCode (-1) and stops; callBack
        // must already be set.
        try {
            bean.setPath(name);
            bean.setName(file.getName());
            bean.setSize(FileOperation.getFileSize(file));
            LogUtils.debug("文件大小: {}", FileOperation.getFileSize(file));
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onRecordFlag(errorCode);
            return;
        }
        
        // Header layout: 0x01, three zero bytes, 0x25, a 20-byte zero-padded name, a four-byte
        // size and the type byte at index 29, filling all 30 bytes.
        byte[] buf = new byte[30];
        byte[] dataName = new byte[20];
        byte[] filename = ByteUtils.stringToBytes(bean.getName());
        byte[] fileSize = ByteUtils.intToFourBytes(bean.getSize());
        
        // A name longer than 20 bytes is rejected with errorCode; exactly 20 bytes fits with no
        // terminating zero.
        if (filename.length <= dataName.length){
            System.arraycopy(filename,0,dataName,0,filename.length);
        } else {
            LogUtils.debug("下载的文件名称过长");
            callBack.onRecordFlag(errorCode);
            return;
        }
        
        buf[0] = 0x01;
        buf[1] = 0x00;
        buf[2] = 0x00;
        buf[3] = 0x00;
        buf[4] = 0x25;
        
        int i = 0;
        int index = 5;
        while(i < dataName.length) {
            buf[index] = dataName[i];
            i ++;
            index ++;
        }
        
        i = 0;
        while (i < 4) {
            buf[index] = fileSize[i];
            i ++;
            index ++;
        }
        buf[index] = (byte)type;
        
        LogUtils.debug("downfile : {}", ByteUtils.bytesToHexString(buf));
        sendPacket(buf);
    }
    
    
    /**
     * Runs for every ResultVarL0 posted on the bus; the current state decides what the reply
     * means.
     */
    public void onEvent(ResultVarL0 var) {
        if (state == 1) {
            // A missing reply is reported as flag 1 and the state is left unchanged.
            if (var == null) {
                callBack.onRecordFlag(1);
                return;
            }
            LogUtils.debug("下载开始...............");
            byte[] data = var.getData();
            LogUtils.debug("download file result {} ", ByteUtils.bytesToHexString(data));
            // Only a 24-byte reply with data[0] and data[2] both 0x01 moves on; any other reply
            // leaves state 1 and waits for the next one.
            if (data.length == 24) {
                // A file of at most 1024 bytes goes in one packet of type 0x03 with index 1, a
                // two-byte length and the contents; a 300-byte file gives a 305-byte packet and
                // state 3.
                if (bean.getSize() <= 1024) {
                    if (data[0] == 0x01) {
                        if (data[2] == 0x01) {
                            byte[] buf = new byte[5 + bean.getSize()];
                            byte[] fileSize = ByteUtils.intToTwoBytes(bean.getSize());
                            byte[] fileByte = FileOperation.readFileBytes(bean);
                            buf[0] = 0x03;
                            buf[1] = 0x00;
                            buf[2] = 0x01;
                            buf[3] = fileSize[0];
                            buf[4] = fileSize[1];
                            System.arraycopy(fileByte,0,buf,5,bean.getSize());
                            LogUtils.debug("downfile {}",ByteUtils.bytesToHexString(buf));
                            sendPacket(buf);
                            state = 3;
                            LogUtils.debug("下载结束");
                        }
                    }
                } else {
                    // One more than the number of whole chunks, e.g. 2500 bytes gives 2500/1024 +
                    // 1 = 3 packets.
                    totalPackets = bean.getSize()/packetSize + 1;
                    if (data[0] == 0x01) {
                        if (data[2] == 0x01) {
                            LogUtils.debug("下载中...............");
                            byte[] buf = new byte[5 + packetSize];
                            byte[] fileSize = ByteUtils.intToTwoBytes(packetSize);
                            byte[] fileByte = FileOperation.readChunk(bean,packetIndex, packetSize);
                            byte[] index = ByteUtils.shortToBytes(((Integer)packetIndex).shortValue());
                            // Type 0x02 marks a middle chunk, followed by the two-byte packet
                            // index and two-byte chunk length.
                            buf[0] = 0x02;
                            buf[1] = index[0];
                            buf[2] = index[1];
                            buf[3] = fileSize[0];
                            buf[4] = fileSize[1];
                            
                            // Always copies a full 1024 bytes, so the chunk read must supply at
                            // least that many.
                            System.arraycopy(fileByte,0,buf,5,packetSize);
                            
                            int i = packetSize;
                            
                            LogUtils.debug("downfile {}",ByteUtils.bytesToHexString(buf));
                            sendPacket(buf);
                            packetIndex ++;
                            state = 2;
                        }
                    }
                }
            }
        } else if (state == 2) {
            // The reply's content is not inspected in this state; each incoming event sends the
            // next chunk.
            if (packetIndex < totalPackets) {
                LogUtils.debug("下载中...............");
                byte[] buf = new byte[5 + packetSize];
                byte[] fileSize = ByteUtils.intToTwoBytes(packetSize);
                byte[] fileByte = FileOperation.readBlock(bean,packetIndex, packetSize, packetSize);
                byte[] index = ByteUtils.shortToBytes(((Integer)packetIndex).shortValue());
                buf[0] = 0x02;
                buf[1] = index[0];
                buf[2] = index[1];
                buf[3] = fileSize[0];
                buf[4] = fileSize[1];
                System.arraycopy(fileByte,0,buf,5,packetSize);
                
                int i = packetSize;
                
                LogUtils.debug("downfile {}",ByteUtils.bytesToHexString(buf));
                
                sendPacket(buf);
                packetIndex ++;
                state = 2;
            } else if (packetIndex == totalPackets){
                LogUtils.debug("下载结束...............");
                // The remainder after the full chunks: for 2500 bytes at packet 3, 2500 - 2 * 1024
                // = 452 bytes.
                int finalLength = bean.getSize() - (packetIndex - 1) * packetSize;
                LogUtils.debug("最后剩余的长度为：{}", finalLength);
                byte[] buf = new byte[5 + finalLength];
                byte[] fileSize = ByteUtils.intToTwoBytes(finalLength);
                byte[] fileByte = FileOperation.readChunk(bean,packetIndex, finalLength);
                byte[] index = ByteUtils.shortToBytes(((Integer)packetIndex).shortValue());
                // Type 0x03 marks the last packet, which then waits for the status in state 3.
                buf[0] = 0x03;
                buf[1] = index[0];
                buf[2] = index[1];
                buf[3] = fileSize[0];
                buf[4] = fileSize[1];
                System.arraycopy(fileByte,0,buf,5,finalLength);
                LogUtils.debug("downfile {}",ByteUtils.bytesToHexString(buf));
                
                sendPacket(buf);
                state = 3;
            }
        } else if (state == 3) {
            if (var == null) {
                callBack.onRecordFlag(1);
                return;
            }
            
            byte[] data = var.getData();
            LogUtils.debug("download file result {} ", ByteUtils.bytesToHexString(data));
            // Only a reply starting with 0x03 is reported; its status byte data[3] goes to the
            // callback, 0 meaning success and 1 to 4 each logged as a distinct error. State stays
            // 3 until the next downloadFile.
            if (data[0] == 0x03) {
                if (data[3] == 0x00) {
                    LogUtils.debug("下载成功");
                } else if (data[3] == 0x01) {
                    LogUtils.debug("参数错误");
                } else if (data[3] == 0x02) {
                    LogUtils.debug("命令失败");
                } else if (data[3] == 0x03) {
                    LogUtils.debug("空间不足");
                } else if (data[3] == 0x04) {
                    LogUtils.debug("非法命令序列");
                }
                
                callBack.onRecordFlag(data[3]);
                return;
            }
        }
    }


    /**
     * Every packet of a transfer, header included, uses this command code.
     */
    public void sendPacket(byte[] buf) {
        postRequest(PackageUtils.CMD_31_M45, buf);
    }
    
}
