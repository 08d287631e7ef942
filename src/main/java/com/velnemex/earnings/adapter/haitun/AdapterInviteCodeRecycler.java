/*
 * Lists invite codes. Each row shows a code and a copy button that puts that code on the clipboard
 * through ToolsText.copyText. setData replaces the codes and also stores an ITInviteCode callback,
 * so setData must run before that callback is available. The context from the constructor is used
 * for inflation and copying.
 */
package com.velnemex.earnings.adapter.haitun;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsText;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.haitun.InfoThbInviteCode;

import java.util.ArrayList;
import java.util.List;

public class AdapterInviteCodeRecycler
        extends RecyclerView.Adapter<AdapterInviteCodeRecycler.Viewholder> {

    private Context                                    mContext;
    private ITInviteCode mItInviteCode;
    /**
     * Package-private so other classes in this package can read the current codes directly.
     */
    List<InfoThbInviteCode.ListsBean> mCodeListsBeans = new ArrayList<>();

    public AdapterInviteCodeRecycler(Context context) {
        mContext = context;
    }

    /**
     * Stores the callback and then replaces the list. data must not be null, because addAll throws
     * after clear has already emptied the list.
     */
    public void setData(final List<InfoThbInviteCode.ListsBean> data, ITInviteCode inviteCode) {
        mItInviteCode=inviteCode;
        mCodeListsBeans.clear();
        mCodeListsBeans.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.ht_item_invite_code, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder,
            final int position) {

        holder.mTvInviteCode.setText(mCodeListsBeans.get(position).getCode());
        // The state text is cleared on every bind, so a reused row never keeps text from an
        // earlier entry.
        holder.mTvCodeState.setText("");

        holder.mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the code by the position captured at bind time, and only when the
                // button is tapped.
                ToolsText.copyText(mContext, mCodeListsBeans.get(position).getCode());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCodeListsBeans.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        private final TextView mTvInviteCode;
        private final TextView mTvSerialNum;
        private final TextView mTvCodeState;
        private final Button   mBtnCopy;
        private final Button   mBtnDistribu;

        public Viewholder(View view) {
            super(view);
            mTvInviteCode = view.findViewById(R.id.tv_invite_code);
            mTvSerialNum = view.findViewById(R.id.tv_serial_code);
            mTvCodeState = view.findViewById(R.id.tv_code_state);
            mBtnCopy = view.findViewById(R.id.btn_copy);
            mBtnDistribu = view.findViewById(R.id.btn_distribution);
        }
    }


    /**
     * Callback passed in through setData; it takes an invite code and a distribution value.
     */
    public interface ITInviteCode{
        public void showPickView(String code,String distr);
    }
}
