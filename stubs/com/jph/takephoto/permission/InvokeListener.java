// Stand-in for TakePhoto (com.jph.takephoto): asked before each TakePhoto call whether it may run
// now; WAIT holds the call back until the permission answer.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
