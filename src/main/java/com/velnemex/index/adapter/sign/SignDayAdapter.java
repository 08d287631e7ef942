/*
 * Lists the days of the sign-in cycle. Each row shows its day number with a "天" suffix and its
 * points with a "+" prefix. A gift icon appears when the day has a gift, and the points text is
 * marked selected once the day is signed. setData replaces the list and redraws it; binding reads
 * only from DaysBean and handles no clicks.
 */
package com.velnemex.index.adapter.sign;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.index.R;
import com.velnemex.index.info.sign.InfoSign;

import java.util.ArrayList;
import java.util.List;

public class SignDayAdapter extends RecyclerView.Adapter<SignDayAdapter.ViewHolder> {
    private Context mContext;

    private List<InfoSign.DaysBean> mDayList = new ArrayList<>();

    public SignDayAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Copies the entries into the adapter's own list; a null list throws NullPointerException from
     * addAll.
     */
    public void setData(List<InfoSign.DaysBean> list) {
        mDayList.clear();
        mDayList.addAll(list);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public SignDayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sign_day_item, (ViewGroup) parent.getParent(), false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull SignDayAdapter.ViewHolder holder, int position) {

        InfoSign.DaysBean daysBean = mDayList.get(position);

        // For example, day 3 worth 10 points shows "3天" and "+10".
        holder.mTvDay.setText(daysBean.getDay() + "天");
        holder.mTvPoint.setText("+" + daysBean.getPoint());
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
        // Both branches are set because a recycled holder keeps the last row's visibility.
        if (daysBean.isGift()) {
            holder.mImgGift.setVisibility(View.VISIBLE);
        } else {
            holder.mImgGift.setVisibility(View.INVISIBLE);
        }

        // The selected flag is reset in both cases for the same recycling reason, which lets
        // state-based styling mark signed days.
        if (daysBean.isSigned()) {
            holder.mTvPoint.setSelected(true);

        } else {
            holder.mTvPoint.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return mDayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvDay;
        private final TextView mTvPoint;
        private final ImageView mImgGift;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvDay = itemView.findViewById(R.id.tv_day);
            mTvPoint = itemView.findViewById(R.id.tv_point);
            mImgGift = itemView.findViewById(R.id.img_gift);
        }
    }
}
