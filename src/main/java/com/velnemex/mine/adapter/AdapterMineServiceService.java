/*
 * Shows a list of service contacts. Each row has a circular icon and a name, both taken from one
 * entry. Taps are reported to the OnItemListener given to the constructor, along with the position
 * and entry. setData replaces the adapter's own list with the contents of the given list and then
 * redraws all rows.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineServiceListService;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineServiceService extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. It is never reassigned, so the click handlers that read it
     * always see the latest data.
     */
    private ArrayList<InfoMineServiceListService> mList;
    private OnItemListener mListener;

    public AdapterMineServiceService(OnItemListener listener) {
        mList = new ArrayList<>();
        mListener = listener;
    }

    public void setData(List<InfoMineServiceListService> list) {
        mList.clear();
        // The entries are copied rather than keeping the caller's list, so outside changes do not
        // appear until setData is called again. A null argument throws from addAll after clearing.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wannoo_list_mine_service_service, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes mList directly, because no header or footer rows are added.
        InfoMineServiceListService info = mList.get(position);
        ((Holder) holder).setInfo(info);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView textName;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.wannoo_list_mine_servce_service_image);
            textName = view.findViewById(R.id.wannoo_list_mine_servce_service_name);
            // The handler is attached once per holder, and the entry is looked up again on each
            // tap, so a recycled row reports its current entry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // This is -1 if tapped while a layout is pending, and such a tap is
                     // ignored. The listener is required, since the constructor does not check it.
                     int position = getAdapterPosition();
                     if (position == RecyclerView.NO_POSITION) {
                         return;
                     }
                     mListener.click(view, position, mList.get(position));
                }
            });
        }

        void setInfo(InfoMineServiceListService info) {
            // The icon is drawn as a circle, and the row's text is the entry's getQq_name value.
            ToolsImage.loaderCircle(info.getIcon(), image);
            textName.setText(info.getQq_name());
        }
    }
}
