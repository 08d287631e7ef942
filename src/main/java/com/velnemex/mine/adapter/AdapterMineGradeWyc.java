/*
 * Renders a membership-level screen as one list: a header row with the user's avatar and nickname,
 * one row per entry of the level list, and a footer row with a button. Nothing is shown until
 * setData supplies the data object, since getItemCount returns zero while it is null. Positions
 * are shifted by the header, so the level at index i sits at position i + 1 and the footer sits
 * one past the last level. Every holder reads the outer info field at bind or tap time, so each
 * one always sees the object most recently passed to setData. Taps go to the OnGradeClickListener
 * given to the constructor.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGradeWyc;

public class AdapterMineGradeWyc extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Whole screen payload: header fields, current level and the level list. It stays null until
     * setData is called.
     */
    private InfoMineGradeWyc info;
    private OnGradeClickListener mListener;

    public AdapterMineGradeWyc(OnGradeClickListener listener) {
        mListener = listener;
    }

    public void setData(InfoMineGradeWyc info) {
        this.info = info;
        // A full refresh is used because the header, every body row and the row count all come
        // from this one object.
        notifyDataSetChanged();
    }

    public interface OnGradeClickListener {
        void onFootClick(int type, int levelId, String currLevel);

        void onItemClick(InfoMineGradeWyc.LevelListBean levelListBean, String currLevel);
    }

    /**
     * View types chosen by position: header first, footer last, levels in between.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_FOOT = 2;

    @Override
    public int getItemViewType(int position) {
        // Example with 3 levels: the count is 5, position 0 is the header, positions 1 to 3 show
        // levels 0 to 2, and position 4 (3 + 1) is the footer.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == (info.getLevel_list().size() + 1)) {
            return TYPE_FOOT;
        }
        return TYPE_BODY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.wannoo_list_mine_grade_foot, parent, false);
            return new FootHolder(view);
        }
        if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(R.layout.wannoo_list_mine_grade_head2, parent, false);
            return new HeadHolder2(view);
        }
        View view = inflater.inflate(R.layout.wannoo_list_mine_grade_body_wyc, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is not bound here, because it shows no data and its click handler is set once
        // in its constructor.
        if (getItemViewType(position) == TYPE_HEAD) {
            ((HeadHolder2) holder).setInfo();
        } else if (getItemViewType(position) != TYPE_FOOT) {
            ((Holder) holder).setInfo(info.getLevel_list().get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows are added for the header and the footer, so an empty level list still
        // shows both.
        return info == null ? 0 : 2 + info.getLevel_list().size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView text0;
        private final TextView text1;
        private final TextView text2;

        Holder(View view) {
            super(view);
            // The listener is attached once per holder, not on each bind, so it finds the level
            // from the position at tap time instead of keeping the bound item.
            view.findViewById(R.id.wannoo_list_mine_grade_body_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts the head row to get the level index. Taps on a row with no known
                    // position are ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int i = getAdapterPosition() - 1;
                    mListener.onItemClick(info.getLevel_list().get(i), info.getCurr_level());
                }
            });
            image = view.findViewById(R.id.wannoo_list_mine_grade_body_image);
            text0 = view.findViewById(R.id.wannoo_list_mine_grade_body_text0);
            text1 = view.findViewById(R.id.wannoo_list_mine_grade_body_text1);
            text2 = view.findViewById(R.id.wannoo_list_mine_grade_body_text2);
        }

        /**
         * The parameter shadows the adapter's info field, so inside this method info is the single
         * level, not the whole screen data.
         */
        public void setInfo(InfoMineGradeWyc.LevelListBean info) {
            ToolsImage.loader(info.getLogo(), image);
            text0.setText(info.getName());
            text1.setText(info.getDesc1());
            text2.setText(info.getDesc2());
        }
    }

    private class FootHolder extends RecyclerView.ViewHolder {

        FootHolder(View view) {
            super(view);
            view.findViewById(R.id.wannoo_list_mine_grade_foot_btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer always reports type 2, level id 1 and an empty current level,
                    // whatever data is loaded.
                    mListener.onFootClick(2, 1, "");
                }
            });
        }
    }

    private class HeadHolder2 extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView name;
        private final ImageView gradeImage;
        private final RelativeLayout mRelativeTitle;
        private final TextView mTitleText;

        HeadHolder2(View view) {
            super(view);
            image = view.findViewById(R.id.wannoo_list_mine_grade_head_image);
            name = view.findViewById(R.id.wannoo_list_mine_grade_head_name);
            gradeImage = view.findViewById(R.id.wannoo_list_mine_grade_head_grade_image);
            mRelativeTitle = view.findViewById(R.id.title_layout);
            mTitleText = view.findViewById(R.id.wannoo_title_text);
        }

        public void setInfo() {
            // The avatar is drawn as a circle, while gradeImage below gets the same URL through
            // the plain loader.
            ToolsImage.loaderCircle(info.getUser_headimgurl(), image);
            name.setText(info.getUser_nickname());
            ToolsImage.loader(info.getUser_headimgurl(), gradeImage);
            // The title bar is shown only when AppName.isHaitun() is true. Otherwise it is GONE
            // and takes no layout space.
            if (AppName.isHaitun()) {
                mRelativeTitle.setVisibility(View.VISIBLE);
            } else {
                mRelativeTitle.setVisibility(View.GONE);
            }
            // The title text is a fixed literal and is set on every bind, even when its bar is
            // hidden.
            mTitleText.setText("会员俱乐部");
        }
    }
}
