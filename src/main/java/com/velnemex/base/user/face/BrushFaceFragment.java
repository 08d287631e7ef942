/*
 * Fragment that only supplies the fragment_brush_face layout; its init does no setup.
 */
package com.velnemex.base.user.face;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.R;

public class BrushFaceFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brush_face;
    }

    @Override
    protected void init() {

    }
}
