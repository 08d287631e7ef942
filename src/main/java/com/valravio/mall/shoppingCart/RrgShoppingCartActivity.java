/*
 * Hosts the shopping cart fragment in this activity's container with its back bar shown and a
 * translucent status bar. The flag is set on both the new fragment and any fragment the manager
 * already holds there.
 */
package com.valravio.mall.shoppingCart;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valravio.mall.R;
import com.valravio.tools.ToolsFragment;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsStatus;

/**
 * Describe：购物车
 */

public class RrgShoppingCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrg_activity_shopping_cart);
        ToolsStatus.setStatusTranslucent(this);

        RrgShoppingCartFragmentNew fragment = new RrgShoppingCartFragmentNew();
        fragment.setShowBlack(true);
        // A fragment the system recreated after a restart keeps no showBlack value, so it is found
        // in the container and given the flag too.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rrg_shopping);
        if (restored instanceof RrgShoppingCartFragmentNew) ((RrgShoppingCartFragmentNew) restored).setShowBlack(true);
        ToolsFragment.addFragment(this, fragment, R.id.rrg_shopping);
    }
}
