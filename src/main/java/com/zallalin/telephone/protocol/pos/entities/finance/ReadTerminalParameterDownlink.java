/*
 * Builds a downlink request that asks the terminal for a list of parameters. Each requested
 * parameter ID is added to the inherited field map with no value, then the base encoder serializes
 * the message.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.util.List;

/**
 * 读终端参数
 */
public class ReadTerminalParameterDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * 参数ID值
     */
    private List<Integer> parameterIds = null;

    public ReadTerminalParameterDownlink() {
        super();
        this.setSecondaryField((byte)0x04);
        this.setPrimaryField((byte) -1);
    }

    public void setParameterIds(List<Integer> parameterIds) {
        this.parameterIds = parameterIds;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if (parameterIds != null) {
                int size = parameterIds.size();
                for (int i = 0; i < size; i++) {
                    Integer param = parameterIds.get(i);
                    // Only the ID is registered, with a null value, since a read request carries
                    // no parameter values. A null parameterIds list adds no IDs at all.
                    this.fields.put(param, null);
                }
            }
            return super.encode();
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public List<Integer> getParameterIds() {
        return parameterIds;
    }
}
