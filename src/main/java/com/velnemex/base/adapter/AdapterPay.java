/*
 * Shows payment options as a single-choice list: the checked row gets a blue check image and the
 * rest get grey. A tap on a row moves the selection through setCheckPosition, which rebinds the
 * old and new rows. Callers read the chosen InfoPayList, or its WannooPayMode, through the
 * getters.
 */
package com.velnemex.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.info.InfoPayList;
import com.velnemex.base.user.pay.WannooPayMode;

import java.util.ArrayList;
import java.util.List;

public class AdapterPay extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<InfoPayList> mList = new ArrayList<InfoPayList>();
    private OnCheckListener mListener;
    /**
     * Index into mList of the selected option; it starts at 0, so the first option is selected by
     * default.
     */
    private int checkPosition = 0;

    public void setData(List<InfoPayList> data) {
        mList.clear();
        if (null != data) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    /**
     * Reads the selected entry, so mList must hold more than checkPosition entries; on an empty
     * list ArrayList.get throws IndexOutOfBoundsException.
     */
    public WannooPayMode getPayMode() {
        return mList.get(checkPosition).getPayMode();
    }

    public InfoPayList getPayInfo() {
        return mList.get(checkPosition);
    }

    public void setCheckPosition(int position) {
        // Tapping the row that is already checked returns here without any rebind.
        if (checkPosition == position) {
            return;
        }
        // Both the old and the new row are notified, so the old one turns grey and the new one
        // blue; checking row 2 while row 0 is checked rebinds rows 0 and 2.
        notifyItemChanged(checkPosition);
        checkPosition = position;
        notifyItemChanged(checkPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wannoo_list_pay, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView text;
        private final ImageView check;

        public Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.wannoo_list_pay_image);
            text = (TextView) itemView.findViewById(R.id.wannoo_list_pay_name);
            check = (ImageView) itemView.findViewById(R.id.wannoo_list_pay_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckPosition(getAdapterPosition());
                }
            });
        }

        public void setInfo(InfoPayList info) {
            image.setImageResource(info.getImageIds());
            text.setText(info.getPayName());
            // Selection is decided only at bind time, which is why setCheckPosition must notify a
            // row before its check image can change.
            check.setImageResource(checkPosition == getAdapterPosition() ? R.drawable.wannoo_pay_check_blue :
                    R.drawable.wannoo_pay_check_grey);
        }
    }


    /**
     * Callback taking the clicked view and its position.
     */
    public interface OnCheckListener {
        void click(View view, int position);
    }
}
