/*
 * Hosts the points-mall cart fragment in this activity's container with its back bar shown and a
 * translucent status bar. The flag is set on both the new fragment and any fragment already in
 * that container.
 */
package com.valravio.mall.shoppingCart;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valravio.mall.R;
import com.valravio.tools.ToolsFragment;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsStatus;

public class RrgShoppingCartActivityJf extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrg_activity_shopping_cart);
        ToolsStatus.setStatusTranslucent(this);

        RrgShoppingCartFragmentJf fragment = new RrgShoppingCartFragmentJf();
        fragment.setShowBlack(true);
        // A fragment the system rebuilt on restore does not keep showBlack, so it gets the flag
        // here as well.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rrg_shopping);
        if (restored instanceof RrgShoppingCartFragmentJf) ((RrgShoppingCartFragmentJf) restored).setShowBlack(true);
        ToolsFragment.addFragment(this, fragment, R.id.rrg_shopping);
    }
}
