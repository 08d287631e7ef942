// Stand-in for the liveness SDK's native session manager (a native library): the frames it hands out.
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import java.util.ArrayList;

public class FrameImageList extends ArrayList<FrameImage> {
}
