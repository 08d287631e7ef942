// Stand-in for the zallalin common library (outside library, not served): where a cancel came from.
package com.zallalin.common.cancel;

public enum CancelSource {
    Pad, Pos, User
}
