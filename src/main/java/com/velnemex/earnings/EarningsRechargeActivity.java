/*
 * Sets the recharge layout and, on a first creation, places one EarningsRechargeFragment in the
 * recharge container with a plain commit, which is allowed because onCreate runs before state is
 * saved.
 */
package com.velnemex.earnings;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velnemex.base.BaseActivity;

/**
 * Hosts the recharge fragment on its own page. A new fragment is added only when none is restored.
 */
public class EarningsRechargeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_recharge);
        // After recreation, findFragmentById returns the restored fragment, so this check keeps a
        // second copy from being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.recharge) == null) {
            EarningsRechargeFragment mEarningsRechargeFragment = new EarningsRechargeFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.recharge,mEarningsRechargeFragment).commit();
        }
    }
}
