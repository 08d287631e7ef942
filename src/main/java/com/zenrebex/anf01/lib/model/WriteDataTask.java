/*
 * Builds a RequestParam from a device address and sends it with HttpsRequest.send, which reports
 * to the supplied callback. The address bytes, written as hex, form the ksn, and sid is the
 * uppercase hex digest of the whole ksn.
 */
package com.zenrebex.anf01.lib.model;

import com.zenrebex.anf01.lib.bluetooth4.HttpsRequest;
import com.zenrebex.anf01.lib.bluetooth4.RequestParam;
import com.zenrebex.anf01.lib.bluetooth4.ResponseCallback;
import com.zenrebex.anf01.lib.charutil.CharUtils;

final class WriteDataTask implements Runnable {
    private String address;
    private ResponseCallback callback;

    WriteDataTask(String address, ResponseCallback callback) {
        this.address = address;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestParam rp = new RequestParam();
        String ksn = CharUtils.bytesToHex(CharUtils.toBytes(this.address));
        // The uid substring below needs a ksn of at least 12 characters; a shorter one makes
        // substring throw StringIndexOutOfBoundsException.
        int length = ksn.length();
        rp.setKsn(ksn);
        rp.setSid(CharUtils.digestHexUpper(ksn));
        // the uid is taken from the last 12 characters of the ksn
        String uid = CharUtils.digestHexUpper(ksn.substring(length - 12, length));
        rp.setUid(uid);
        HttpsRequest.send(BlueManager2.appContext, rp, this.callback);
    }
}
