/*
 * Callback for a network request: onStateCode only logs success for 200 or failure for any other
 * code, and onResponse parses the entity's string form as JSON. When both id and pack are
 * non-empty, pack becomes the send parameter's key, is saved under id in spTool, and
 * checkFirmwareRes becomes true. A null entity, a missing or empty field, or a parse failure sets
 * checkFirmwareRes false.
 */
package com.zenrebex.anf01.lib.inter;

import android.text.TextUtils;

import com.zenrebex.anf01.lib.charutil.CharUtils;
import com.zenrebex.anf01.lib.bluetooth4.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CAFSwiperControllerKeyQueryCallback implements ResponseCallback {
    final CAFSwiperController outer;

    CAFSwiperControllerKeyQueryCallback(CAFSwiperController controller) {
        outer = controller;
    }

    @Override
    public void onStateCode(int stateCode) {
        String msg;
        if (200 == stateCode) {
            msg = "*************\t Response-Success \t*************";
        } else {
            msg = "###############\t Response-Fail:" + stateCode + "\t###############";
        }
        CharUtils.logError("CAFSwiperController", msg);
    }

    @Override
    public void onResponse(Object entity) {
        if (entity != null) {
            CharUtils.logDebugTagged("CAFSwiperController", "*************\t Network Connection \t*************");
            JSONObject jsReceive = null;
            try {
                jsReceive = new JSONObject(entity.toString());
                String id = null;
                // The has checks leave a missing key as null instead of throwing, and
                // TextUtils.isEmpty treats null and "" alike, so a body such as {"id":"x"} with no
                // pack takes the failure branch.
                if (jsReceive.has("id")) {
                    id = jsReceive.getString("id");
                }
                String pack = null;
                if (jsReceive.has("pack")) {
                    pack = jsReceive.getString("pack");
                }
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(pack)) {
                    outer.sendParam.setMastKey(pack);
                    outer.spTool.putValue(id, pack);
                    CharUtils.logDebugTagged("CAFSwiperController", "*************\t Response Data Success \t*************");
                    outer.checkFirmwareRes = true;
                } else {
                    CharUtils.logDebugTagged("CAFSwiperController", "*************\t The database does not have this KSN \t*************");
                    outer.checkFirmwareRes = false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                CharUtils.logDebugTagged("CAFSwiperController", "###############\t JSONException \t###############");
                outer.checkFirmwareRes = false;
            }

        } else if (entity == null) {
            CharUtils.logDebugTagged("CAFSwiperController", "###############\t Network not connected \t###############");
            outer.checkFirmwareRes = false;
        }
    }
}
