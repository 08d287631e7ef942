/*
 * Order screen that, as shown, only inflates its layout in onCreate and makes no requests.
 */
package com.velnemex.index.mall;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;
import com.velnemex.index.R;

public class MallOrderActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mall_order);
    }
}
