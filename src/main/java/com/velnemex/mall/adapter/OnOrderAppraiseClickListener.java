/*
 * Callback contract from the review row holders to the screen: image picks and deletes by row and
 * grid index, and shop ratings by score type and value.
 */
package com.velnemex.mall.adapter;

public interface OnOrderAppraiseClickListener {

	void add(int postion, int index);//选择图片

	void remove(int position, int index);//删除图片

	void rating(int type, int num);//打分，在哪个评分项，多少分

}
