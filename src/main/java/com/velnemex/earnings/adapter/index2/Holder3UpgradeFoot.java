/*
 * Shows the upgrade page's action button, labelled from the page info, and reports each tap to the
 * listener along with that info's lid.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3Index;

class Holder3UpgradeFoot extends RecyclerView.ViewHolder {

    private final TextView btn;

    private InfoEarnings3Index info;

    Holder3UpgradeFoot(
            final View view,
            final OnEarningsIndex3ItemClickListener li) {
        super(view);

        btn = view.findViewById(R.id.wannoo_earnings_upgrade_foot_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (info == null) return;

                li.onUpgradeClick(v, info.getLid());
            }
        });
    }

    public void setInfo(final InfoEarnings3Index info) {
        // The info is stored before the null check, so binding null disables the tap while the
        // button keeps its old label.
        this.info = info;

        if (info == null) return;

        btn.setText(info.getBtnword());
    }

}
