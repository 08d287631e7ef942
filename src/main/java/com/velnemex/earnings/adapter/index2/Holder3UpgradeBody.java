/*
 * Shows one text section of the upgrade page by filling its title and content views from the given
 * info. A null info returns early without touching the views, so a recycled holder keeps whatever
 * text it last showed.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3IndexUpgrade;

class Holder3UpgradeBody extends RecyclerView.ViewHolder {

    private final TextView title;
    private final TextView message;

    Holder3UpgradeBody(final View view) {
        super(view);

        title = view.findViewById(R.id.wannoo_earnings_upgrade_body_title);

        message = view.findViewById(R.id.wannoo_earnings_upgrade_body_message);
    }

    public void setInfo(final InfoEarnings3IndexUpgrade info) {
        if (info == null) return;

        title.setText(info.getTitle());

        message.setText(info.getContent());
    }

}
