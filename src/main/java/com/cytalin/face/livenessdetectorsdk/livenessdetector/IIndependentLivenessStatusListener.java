package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;

/**
 * <code><pre>
 * CLASS:
 *  Listener that only receives the detected face information on liveness success.
 *
 * USAGE:
 *  See each method.
 * </pre></code>
 */
public interface IIndependentLivenessStatusListener {
    /**
     * Called on liveness success in place of the listener's packaged-frames callback; the worker
     * then skips building and encrypting the frame package.
     */
    public void onLivenessSuccess(CytalinFaceInfo oliveFaceInfo);
}
