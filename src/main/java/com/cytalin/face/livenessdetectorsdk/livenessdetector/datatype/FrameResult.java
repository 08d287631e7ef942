package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 检测会话对一帧的结果（会话管理返回的 JSON）。
 * status：0 检测中，2 通过，3 失败，4 超时
 */
public class FrameResult {

    public int returnValue;
    public int currentActionIndex;
    public ArrayList<Integer> actionList = new ArrayList<>();
    public ArrayList<Integer> lifeList = new ArrayList<>();
    public int status;
    public int confidence;
    public ArrayList<PointF> points = new ArrayList<>();
    public boolean actionChanged;
    public PointF leftEye, rightEye, mouthCenter, chin;

    /** 解析失败返回 false */
    public boolean parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            returnValue = o.getInt("return_value");
            currentActionIndex = o.getInt("current_action_index");
            ints(o.getJSONArray("action_list"), actionList);
            ints(o.getJSONArray("life_list"), lifeList);
            status = o.getInt("status");
            confidence = o.optInt("confidence");
            actionChanged = o.optBoolean("action_changed");
            JSONArray pts = o.optJSONArray("points");
            for (int i = 0; pts != null && i + 1 < pts.length(); i += 2) {
                points.add(new PointF((float) pts.getDouble(i), (float) pts.getDouble(i + 1)));
            }
            if (points.size() == 4) {
                leftEye = points.get(0);
                rightEye = points.get(1);
                mouthCenter = points.get(2);
                chin = points.get(3);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void ints(JSONArray arr, ArrayList<Integer> out) throws Exception {
        for (int i = 0; i < arr.length(); i++) out.add(arr.getInt(i));
    }
}
