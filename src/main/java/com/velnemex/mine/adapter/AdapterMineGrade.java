/*
 * Builds the membership upgrade screen as one RecyclerView: a header row for the current member,
 * one body row per level in the level list, and a footer row of extra buttons. setData stores a
 * single InfoMineGrade, which every holder reads at bind or click time. The header sits at
 * position 0, level i at position i+1, and the footer follows the last level. Taps are not handled
 * here; they are translated into calls on OnGradeClickListener, with codes that pick the upgrade,
 * web or other action. Which header layout is used and which buttons show depend on the
 * constructor flag and on AppName checks.
 */
package com.velnemex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGrade;
import com.velnemex.mine.info.InfoMineGradeList;

/*
 * 开店升级
 */
public class AdapterMineGrade extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_HEAD = 0;
    private final static int TYPE_BODY = 1;
    /**
     * Besides marking the footer row, TYPE_FOOT is also the type code passed to onOtherClick by
     * the footer buttons.
     */
    private final static int TYPE_FOOT = 2;

    private OnGradeClickListener mListener;

    /**
     * Null until setData runs. getItemCount returns 0 while it is null, so no other method reads
     * it before then.
     */
    private InfoMineGrade info;

    public AdapterMineGrade(OnGradeClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Selects the newer header layout, and is false when the one-argument constructor is used. It
     * never changes after construction, which keeps onCreateViewHolder and onBindViewHolder
     * agreeing on the header holder class.
     */
    private boolean isShowNewHead;

    public AdapterMineGrade(boolean isShowNewHead, OnGradeClickListener listener) {
        this.isShowNewHead = isShowNewHead;
        this.mListener = listener;
    }

    /**
     * Replaces the data for the whole screen, so the header, every level and the footer are all
     * redrawn.
     */
    public void setData(InfoMineGrade info) {
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == info.getLevel_list().size() + 1) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_FOOT) {
            view = inflater.inflate(R.layout.wannoo_list_mine_grade_foot, parent, false);
            return new FootHolder(view);
        } else if (viewType == TYPE_HEAD) {
            if (isShowNewHead) {
                view = inflater.inflate(R.layout.wannoo_list_mine_grade_head2, parent, false);
                return new HeadHolder2(view);
            } else {
                view = inflater.inflate(R.layout.wannoo_list_mine_grade_head, parent, false);
                return new HeadHolder(view);
            }
        } else {
            view = inflater.inflate(R.layout.wannoo_list_mine_grade_body, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (getItemViewType(pos) == TYPE_HEAD) {
            // Reads the same isShowNewHead as onCreateViewHolder, so the cast matches the holder
            // class that was created.
            if (isShowNewHead) {
                HeadHolder2 h = (HeadHolder2) holder;
                h.setInfo();
            } else {
                HeadHolder h = (HeadHolder) holder;
                h.setInfo();
            }
        } else if (getItemViewType(pos) == TYPE_FOOT) {
            // 底部无需绑定数据
        } else {
            // 数据适配器
            Holder h = (Holder) holder;
            // Body positions start at 1 because the header takes 0, so position 3 shows the level
            // at index 2.
            h.setInfo(info.getLevel_list().get(pos - 1));
        }
    }

    @Override
    public int getItemCount() {
        if (info == null) return 0;
        // The two extra rows are the header and the footer, so an empty level list still shows
        // both.
        return info.getLevel_list().size() + 2;
    }

    // 升级的回调事件
    public interface OnGradeClickListener {
        // 升级按钮点击事件
        void onUpgradeClick(int uptype, String id);

        /**
         * Called instead of onWebClick when a tapped level's name is exactly 机构, and receives that
         * level's name and url.
         */
        void onWebClickXhm(String name, String url);

        // 点击进入网页
        // type : 0头部网页 1列表网页
        void onWebClick(int type, int pos, String url);

        // 其它操作点击
        void onOtherClick(int type, int pos, String url);
    }

    // 头部数据
    private class HeadHolder extends RecyclerView.ViewHolder {
        private final ImageView image;      // 会员头像
        private final TextView name;        // 会员昵称
        private final ImageView gradeImage; // 等级装饰
        private final TextView gradeText;   // 等级名称
        private final ProgressBar progress; // 进度条
        private final TextView growth;      // 成长值
        private final TextView btnMessage;  // 按钮的提示信息

        HeadHolder(View view) {
            super(view);
            image = view.findViewById(R.id.wannoo_list_mine_grade_head_image);
            name = view.findViewById(R.id.wannoo_list_mine_grade_head_name);
            gradeImage = view.findViewById(R.id.wannoo_list_mine_grade_head_grade_image);
            gradeText = view.findViewById(R.id.wannoo_list_mine_grade_head_grade_text);
            progress = view.findViewById(R.id.wannoo_list_mine_grade_head_progress);
            growth = view.findViewById(R.id.wannoo_list_mine_grade_head_growth);
            btnMessage = view.findViewById(R.id.wannoo_list_mine_grade_head_btn_message);

            view.findViewById(R.id.wannoo_list_mine_grade_head_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A view type of 2 turns the header button into an upgrade request for
                            // the current level id. Any other value opens the header url with type
                            // 0 and position 0.
                            int viewType = info.getView_type();
                            if (2 == viewType) {
                                mListener.onUpgradeClick(viewType, info.getLevel_id());
                            } else {
                                mListener.onWebClick(0, 0, info.getUrl());
                            }
                        }
                    });
        }

        public void setInfo() {
            // Reads the adapter's shared info at bind time, so it shows whatever setData stored
            // last.
            ToolsImage.loaderCircle(info.getUser_headimgurl(), image);
            name.setText(info.getUser_nickname());
            ToolsImage.loader(info.getLevel_logo(), gradeImage);
            gradeText.setText(info.getLevel_name());
            progress.setMax(info.getLevel_count());// 当前等级和下一等级的差值
            progress.setProgress(info.getCurrent_level());// 当前会员成长值和当前等级成长值的差值
            growth.setText(info.getGrow_desc());
            btnMessage.setText(info.getView_words());// 进度条右侧按钮提示信息
        }
    }

    // 新版头部数据
    private class HeadHolder2 extends RecyclerView.ViewHolder {
        private final ImageView image;      // 会员头像
        private final TextView name;        // 会员昵称
        private final ImageView gradeImage; // 等级装饰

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
            ToolsImage.loaderCircle(info.getUser_headimgurl(), image);
            name.setText(info.getUser_nickname());
            ToolsImage.loader(info.getLevel_logo(), gradeImage);

            // The title bar is shown only for the Haitun build and hidden for every other build.
            if (AppName.isHaitun()) {
                mRelativeTitle.setVisibility(View.VISIBLE);
            } else {
                mRelativeTitle.setVisibility(View.GONE);
            }

            mTitleText.setText("发送会员俱乐部");
        }
    }

    // 数据适配器
    private class Holder extends RecyclerView.ViewHolder {
        private final ImageView image;      // 等级图标
        private final TextView text0;       // 等级名称
        private final TextView text1;       // 等级权益
        private final TextView text2;       // 等级享受说明
        private final TextView btn;         // 等级按钮

        Holder(View view) {
            super(view);
            view.findViewById(R.id.wannoo_list_mine_grade_body_layout)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A row with no adapter position is skipped, because its index would
                            // not map to a level.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // Subtracts one for the header row to get the index into the level
                            // list.
                            int pos = getAdapterPosition() - 1;
                            // The local info hides the adapter's field of the same name, which is
                            // why the qualified AdapterMineGrade.this.info is needed.
                            InfoMineGradeList info = AdapterMineGrade.this.info.getLevel_list().get(pos);
                            // A level named exactly 机构 goes to onWebClickXhm. Any other level
                            // opens its url as a list page, with type 1 and the level index.
                            if (TextUtils.equals("机构", info.getName())) {
                                mListener.onWebClickXhm(info.getName(), info.getUrl());
                            } else {
                                mListener.onWebClick(1, pos, info.getUrl());
                            }
                        }
                    });
            image = view.findViewById(R.id.wannoo_list_mine_grade_body_image);
            text0 = view.findViewById(R.id.wannoo_list_mine_grade_body_text0);
            text1 = view.findViewById(R.id.wannoo_list_mine_grade_body_text1);
            text2 = view.findViewById(R.id.wannoo_list_mine_grade_body_text2);
            btn = view.findViewById(R.id.wannoo_list_mine_grade_body_btn);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int pos = getAdapterPosition() - 1;
                    InfoMineGradeList info = AdapterMineGrade.this.info.getLevel_list().get(pos);
                    int upway = info.getUpway();//0:表示不给升级（会员非大会员默认着）1：可以开通  2：可邀请注册
                    // Maps upway to the uptype sent to the listener: 0 sends -1, 2 sends 0, and 1
                    // or any other value sends the level's link type. For example, upway 1 with
                    // link type 3 sends 3.
                    if (upway == 0) {
                        mListener.onUpgradeClick(-1, info.getId());
                    } else if (2 == upway) {
                        mListener.onUpgradeClick(0, info.getId());
                    } else {
                        mListener.onUpgradeClick(info.getLink_type(), info.getId());
                    }
                }
            });
        }

        public void setInfo(InfoMineGradeList info) {
            ToolsImage.loader(info.getLogo(), image);
            text0.setText(info.getName());
            text1.setText(info.getDesc1());
            text2.setText(info.getDesc2());

            int upway = info.getUpway();//0:表示不给升级（会员非大会员默认着）1：可以开通  2：可邀请注册
            // XHM builds never show the level button. On other builds it is hidden only when upway
            // is 0.
            if (AppName.isXHM()) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(0 == upway ? View.GONE : View.VISIBLE);
            }

            // 特殊处理海豚
            if (AppName.isHaitun()) {
                // On Haitun the button always reads 开通 plus the level name, whatever upway is.
                btn.setText("开通" + info.getName());
            } else {
                // 当前等级显示续费
                boolean b = AppName.isWeizhifu() &&
                        TextUtils.equals(info.getId(), AdapterMineGrade.this.info.getLevel_id());
                // Example: with upway 1, the current level on Weizhifu reads 续费 plus its name and
                // other levels read 开通 plus their name. With upway 2 or any other value, the
                // button reads 邀请注册.
                btn.setText(1 == upway ? ((b ? "续费" : "开通") + info.getName()) : "邀请注册");
            }
        }
    }

    // 底部数据
    private class FootHolder extends RecyclerView.ViewHolder {
        FootHolder(View view) {
            super(view);
            // The footer is configured once, when the holder is created, because onBindViewHolder
            // binds nothing for it. On Rryk builds the whole footer is hidden.
            if (AppName.isRryk()) {
                view.setVisibility(View.GONE);
            } else {
                if (AppName.isJbsc()) {
                    // The first footer button is shown and wired only on Jbsc builds, and it
                    // reports index 0.
                    View btn0 = view.findViewById(R.id.wannoo_list_mine_grade_foot_btn0);
                    btn0.setVisibility(View.VISIBLE);
                    btn0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListener.onOtherClick(TYPE_FOOT, 0, "");
                        }
                    });
                }
                View btn1 = view.findViewById(R.id.wannoo_list_mine_grade_foot_btn1);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports type TYPE_FOOT with index 1 and an empty url.
                        mListener.onOtherClick(TYPE_FOOT, 1, "");
                    }
                });
                // The second button is wired on every build that shows the footer, but it is
                // hidden on Goufu.
                if (AppName.isGoufu()) {
                    btn1.setVisibility(View.GONE);
                } else {
                    btn1.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
