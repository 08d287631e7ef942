/*
 * Decodes the terminal's reply to a parameter read into a map from parameter ID to string value.
 * The IDs to look for come from the constructor or setParameterIds and must match the request,
 * because parse only extracts fields whose keys are in that list. The map stays null until parse
 * runs with a non-null ID list.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadTerminalParameterUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * 参数值（取数据Host端处理，ascii码采用对应参数ID转为字符串保存格式参数ID - 参数值）
    */
    private Map<Integer, String> parameterValues = null;
    /**
     * 参数ID值
     */
    private List<Integer> parameterIds = null;

    public ReadTerminalParameterUplink(List<Integer> parameterIds) {
        this.parameterIds = parameterIds;
    }

    public void setParameterIds(List<Integer> parameterIds) {
        this.parameterIds = parameterIds;
    }

    @Override
    public void parse(byte[] rawBytes) throws ProtocolException {
        try {
            super.parse(rawBytes);
            if (parameterIds != null) {
                // A new map is created on each parse, so values from an earlier reply are not
                // carried over. IDs absent from the reply are left out of the map.
                this.parameterValues = new HashMap<>();
                int size = parameterIds.size();
                for (int i = 0; i < size; i++) {
                    int parameterId = parameterIds.get(i);
                    Field field = this.fields.get(parameterId);
                    if (field != null) {
                        // The charset has to be set before getString, because it decides how the
                        // field bytes are decoded into text.
                        field.setCharset("ascii");
                        // 参数44809按gbk编码解析
                        if (44809 == parameterId) field.setCharset("gbk");
                        this.parameterValues.put(parameterId, field.getString());
                    }
                }
            }
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public Map<Integer, String> getParameterValues() {
        return parameterValues;
    }
}
