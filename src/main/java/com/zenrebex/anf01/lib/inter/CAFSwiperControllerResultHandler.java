/*
 * Handler that dispatches controller messages by what code to the controller's listener, reading
 * results the controller has already stored in fields such as cardInfos, deviceInfo, macResMap,
 * pinInfos, encSNMap and list. Card result cases parse those fields into a map and pass on its
 * cardInfo, cardNum and encSN entries, while other cases forward a single event. Most cases clear
 * isTransfering first, but scan results, card detection, waiting for swipe and 1072 leave it
 * unchanged. Unknown codes are ignored.
 */
package com.zenrebex.anf01.lib.inter;

import android.os.Handler;
import android.os.Message;

import com.zenrebex.anf01.lib.charutil.CharUtils;

import java.util.Map;

class CAFSwiperControllerResultHandler extends Handler {
    final CAFSwiperController outer;

    CAFSwiperControllerResultHandler(CAFSwiperController controller) {
        super();
        outer = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            // Parses the stored cardInfos and reports only cardNum. Any exception from parsing
            // drops the result, so the listener gets no callback at all.
            case 1066: {
                outer.isTransfering = false;
                Map<String, String> map_numTLV;
                try {
                    map_numTLV = outer.dealPBOCTransNumTLV(outer.cardInfos);
                    if (map_numTLV != null) {
                        outer.m_swiperControllerListener.onReturnCardNum(map_numTLV.get("cardNum"));
                    }
                } catch (Exception e) {
                    return;
                }
            }
            break;
            case 1026: {
                outer.isTransfering = false;
                Map<String, String> map_trackinfoICTLV;
                try {
                    // posType selects the parser overload: 1 also passes pinInfos and encSNMap, 2
                    // passes only device, card and MAC data, and any other value reports error
                    // 2009 instead.
                    if (1 == outer.posType) {
                        map_trackinfoICTLV = outer.dealPBOCTransTLV(outer.deviceInfo, outer.cardInfos, outer.macResMap, outer.pinInfos, outer.encSNMap);
                    } else if (2 == outer.posType) {
                        map_trackinfoICTLV = outer.dealPBOCTransTLV(outer.deviceInfo, outer.cardInfos, outer.macResMap);
                    } else {
                        outer.m_swiperControllerListener.onError(2009);
                        return;
                    }
                    // A null map means nothing is reported, and Map.get yields null for any of the
                    // three keys the map lacks.
                    if (map_trackinfoICTLV != null) {
                        outer.m_swiperControllerListener.onReturnCardInfo(map_trackinfoICTLV.get("cardInfo"), map_trackinfoICTLV.get("cardNum"), map_trackinfoICTLV.get("encSN"));
                    }

                } catch (Exception e) {
                    return;
                }
            }
            break;
            case 1022: {
                outer.isTransfering = false;
                // Uses the same posType selection as 1026 but with getTrackInfoTLV, and unlike
                // 1026 there is no try/catch around the parsing.
                Map<String, String> map_trackinfoTLV;
                if (1 == outer.posType) {
                    map_trackinfoTLV = outer.getTrackInfoTLV(outer.deviceInfo, outer.cardInfos, outer.macResMap, outer.pinInfos, outer.encSNMap);
                } else if (2 == outer.posType) {
                    map_trackinfoTLV = outer.getTrackInfoTLV(outer.deviceInfo, outer.cardInfos, outer.macResMap);
                } else {
                    outer.m_swiperControllerListener.onError(2009);
                    return;
                }
                if (map_trackinfoTLV != null) {
                    outer.m_swiperControllerListener.onReturnCardInfo(map_trackinfoTLV.get("cardInfo"), map_trackinfoTLV.get("cardNum"), map_trackinfoTLV.get("encSN"));
                }
            }
            break;
            case 1002: {
                // Connection results, waits, cancels, timeouts and card results all clear
                // isTransfering so a new operation can start.
                outer.isTransfering = false;
                outer.m_swiperControllerListener.onDeviceConnectedFailed();
            }
            break;
            case 1001: {
                outer.isTransfering = false;
                outer.m_swiperControllerListener.onDeviceConnected();
            }
            break;
            case 1003: {
                outer.isTransfering = false;
                outer.m_swiperControllerListener.onWaitingForDevice();
            }
            break;
            case 1004: {
                outer.isTransfering = false;
                CharUtils.logDebugTagged("CAFSwiperController", "STATE_DISCONNECTED");
                outer.m_swiperControllerListener.onDeviceDisconnected();
            }
            break;
            // 1063 hands the listener the controller's list, which the scan callback refreshes
            // through changeList before posting this message.
            case 1063: {
                CharUtils.logDebugTagged("CAFSwiperController", "STATE_SCAN_SUCCESS");
                outer.m_swiperControllerListener.onDeviceListRefresh(outer.list);
            }
            break;
            case 1064: {
                CharUtils.logDebugTagged("CAFSwiperController", "STATE_SCAN_OVER");
                outer.m_swiperControllerListener.onDeviceScanStopped();
            }
            break;
            // Works like 1066 but uses getTrackInfoNumTLV and has no exception catch.
            case 1065: {
                outer.isTransfering = false;
                Map<String, String> map_numTLV;
                map_numTLV = outer.getTrackInfoNumTLV(outer.cardInfos);
                if (map_numTLV != null) {
                    outer.m_swiperControllerListener.onReturnCardNum(map_numTLV.get("cardNum"));
                }
            }
            break;
            case 1071: {
                outer.isTransfering = false;
                outer.m_swiperControllerListener.onPressCancleKey();
            }
            break;
            case 1072: {
                // Reports error 2009 without clearing isTransfering, unlike the posType error
                // paths in 1026 and 1022, which have already cleared it.
                outer.m_swiperControllerListener.onError(2009);
            }
            break;
            case 1067: {
                outer.m_swiperControllerListener.onDetectedCard();
            }
            break;
            case 1068: {
                // A timeout produces two callbacks in order: onTimeout, then onError with 2007.
                outer.isTransfering = false;
                outer.m_swiperControllerListener.onTimeout();
                outer.m_swiperControllerListener.onError(2007);
            }
            break;
            case 1069: {
                CharUtils.logDebugTagged("CAFSwiperController", "onWaitingForCardSwipe");
                outer.m_swiperControllerListener.onWaitingForCardSwipe();
            }
        }
    }
}
