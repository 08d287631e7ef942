/*
 * Holds three rating bars for shop scores and reports each change to the listener as a score type
 * (0, 1 or 2) and a whole-number score. One handler serves all three bars and tells them apart by
 * view id.
 */
package com.velnemex.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.velnemex.mall.R;

class HolderOrderAppraiseShop extends RecyclerView.ViewHolder implements RatingBar.OnRatingBarChangeListener {

	private final OnOrderAppraiseClickListener mListener;

	private final RatingBar mRating0;
	private final RatingBar mRating1;
	private final RatingBar mRating2;

	HolderOrderAppraiseShop(View view, OnOrderAppraiseClickListener listener) {
		super(view);
		mListener = listener;

		mRating0 = (RatingBar) view.findViewById(R.id.wannoo_list_order_appraise_rating0);
		mRating1 = (RatingBar) view.findViewById(R.id.wannoo_list_order_appraise_rating1);
		mRating2 = (RatingBar) view.findViewById(R.id.wannoo_list_order_appraise_rating2);
		mRating0.setOnRatingBarChangeListener(this);
		mRating1.setOnRatingBarChangeListener(this);
		mRating2.setOnRatingBarChangeListener(this);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		int id = ratingBar.getId();
		// Maps the bar to its type: rating1 gives 1, rating2 gives 2, and any other id, including
		// rating0, gives 0.
		int type = id == R.id.wannoo_list_order_appraise_rating1 ? 1 :
				id == R.id.wannoo_list_order_appraise_rating2 ? 2 : 0;
		// Rounds half up by adding 0.5 and truncating: 3.5 becomes 4 and 3.4 becomes 3. fromUser
		// is not checked, so changes made from code are reported too.
		int num = (int) (rating + 0.5f);
		mListener.rating(type, num);
	}
}
