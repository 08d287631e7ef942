/*
 * ViewHolder for the "see more" footer; it only looks up its title view, through the body1 title
 * id, and binds nothing itself.
 */
package com.velnemex.index.adapter.indexjf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.index.R;

/*查看更多*/
class HolderIndexFootMorejf extends RecyclerView.ViewHolder {

    final TextView title;

    public HolderIndexFootMorejf(View view) {
        super(view);

        title = (TextView) view.findViewById(R.id.wannoo_list_index_body1_title);
    }
}
