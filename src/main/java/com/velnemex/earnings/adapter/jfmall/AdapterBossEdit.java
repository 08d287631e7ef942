/*
 * Shows selectable cards in one RecyclerView: default cards first, then user-added cards, then a
 * single footer row. Positions map onto the two lists by offset, so the size of the default list
 * decides where user cards start, and the footer is always the last position. A check tap clears
 * the flag on every bean in both lists, flags the tapped bean, and stores it in mDefaultBean or
 * mUserAddBean. It then reports the choice through ITListener and redraws. setListener must be
 * called before any tap, because every handler calls mListener without a null check.
 */
package com.velnemex.earnings.adapter.jfmall;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoBossEdit;

import java.util.ArrayList;
import java.util.List;

public class AdapterBossEdit extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes from getItemViewType: HEAD rows are default cards, BODY rows are user-added
     * cards, and FOOT is the trailing row.
     */
    private static final int HEAD = 0;
    private static final int BODY = 1;
    private static final int FOOT = 2;

    /**
     * The adapter owns these lists, and setData refills them. Adding to or removing from the
     * caller's lists later has no effect until setData is called again.
     */
    private List<InfoBossEdit.DefaultBean> mDefaultBeans = new ArrayList<>();
    private List<InfoBossEdit.UserAddBean> mUserAddBeans = new ArrayList<>();

    private Context mContext;
    private ITListener mListener;
    /**
     * The current selection of each kind. On bind, its checked flag is copied onto the list bean
     * with the same id, so a selection survives setData replacing the beans.
     */
    private InfoBossEdit.DefaultBean mDefaultBean;
    private InfoBossEdit.UserAddBean mUserAddBean;
    private int mSelectDefaulPos;
    private int mSelectUserPos;
    /**
     * When true, every user card shows its edit strip on bind. When false, bind hides it, which
     * also closes any strip opened by a long press at the next redraw.
     */
    private boolean mIsVisi;

    public AdapterBossEdit(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces both lists. The item count becomes usBeans.size() + decBeans.size() + 1, so two
     * empty lists still leave the footer row.
     */
    public void setData(List<InfoBossEdit.DefaultBean> decBeans, List<InfoBossEdit.UserAddBean> usBeans) {
        this.mUserAddBeans.clear();
        this.mUserAddBeans.addAll(usBeans);

        this.mDefaultBeans.clear();
        this.mDefaultBeans.addAll(decBeans);

        notifyDataSetChanged();
    }

    public void setListener(ITListener listener) {
        mListener = listener;
    }

    /**
     * Sets the selection from outside. The flags on these beans are copied onto list beans with
     * matching ids during bind.
     */
    public void setSelectBean(InfoBossEdit.DefaultBean defaultBean, InfoBossEdit.UserAddBean userAddBean) {
        mDefaultBean = defaultBean;
        mUserAddBean = userAddBean;
        notifyDataSetChanged();
    }

    public void setSelectPos(int defaulPos, int userAddPos) {
        mSelectDefaulPos = defaulPos;
        mSelectUserPos = userAddPos;

        notifyDataSetChanged();
    }

    public void setVisi(boolean isVisi) {
        mIsVisi = isVisi;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // HEAD and BODY inflate the same card layout, and BODY simply binds more of its views. Any
        // other type gets the footer layout.
        if (viewType == HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.boss_card_edit_item, null);
            return new ViewHolderHead(view);
        } else if (viewType == BODY) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.boss_card_edit_item, null);
            return new ViewHolderBody(inflate);
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.boss_card_edit_foot, null);
            return new ViewHolderFoot(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        int itemViewType = getItemViewType(position);

        if (itemViewType == HEAD) {

            setHeadData((ViewHolderHead) holder, position);
        } else if (itemViewType == BODY) {

            setBodyData((ViewHolderBody) holder, position);
        } else {

            final ViewHolderFoot foot = (ViewHolderFoot) holder;
            // The footer only forwards taps to onFootItemClick.
            foot.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFootItemClick();
                }
            });
        }
    }

    /**
     * Uses position directly as an index into mDefaultBeans. This holds because HEAD is returned
     * only for positions below that list's size.
     */
    private void setHeadData(@NonNull ViewHolderHead holder, final int position) {

        final InfoBossEdit.DefaultBean defaultBean = mDefaultBeans.get(position);
        holder.mTvDefaulTitle.setText(defaultBean.getTitle());
        // Cards without a logo URL show the bundled default drawable instead of loading an image.
        if (TextUtils.isEmpty(defaultBean.getLogo())) {
            holder.mImgLogo.setImageResource(R.drawable.boss_defaul_bg);
        } else {
            ToolsImage.loader(mContext, defaultBean.getLogo(), holder.mImgLogo);
        }

        holder.mImgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsToast.showToast("修改成功!");
                L.e("setListener" + position);
                // Clears every flag in both lists, and also mUserAddBean in case it is not one of
                // the list objects, so only the tapped default card stays checked. The listener
                // gets this bean, null for the user side, and the "defaul" tag.
                for (InfoBossEdit.DefaultBean bean : mDefaultBeans) {
                    bean.setChecked(false);
                }
                for (InfoBossEdit.UserAddBean bean : mUserAddBeans) {
                    bean.setChecked(false);
                }
                if (mUserAddBean != null) {
                    mUserAddBean.setChecked(false);
                }
                defaultBean.setChecked(true);
                mDefaultBean = defaultBean;
                mListener.onCheckClick(defaultBean.getId(), defaultBean, null, "defaul");
                notifyDataSetChanged();
            }
        });

        // A tap on the row itself reports the id with the "defaul" tag and leaves the selection
        // unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(defaultBean.getId(), "defaul");
            }
        });

        // Matching by id rather than by reference lets a selection from setSelectBean apply to
        // beans loaded later. When the ids differ, the bean keeps its own flag.
        if (mDefaultBean != null && TextUtils.equals(mDefaultBean.getId(), defaultBean.getId())) {
            defaultBean.setChecked(mDefaultBean.isChecked());
        }

        if (defaultBean.isChecked()) {
            holder.mImgCheck.setSelected(true);
        } else {
            holder.mImgCheck.setSelected(false);
        }
    }

    /**
     * User cards come after the default cards, so position 5 with 3 default cards reads
     * mUserAddBeans index 2. Positions outside the user range are not bound, and the holder's
     * views keep whatever they showed before.
     */
    private void setBodyData(@NonNull final ViewHolderBody holder, int position) {

        L.e("onBindViewHolder" + mUserAddBeans.size() + "==" + position);
        if (position >= mDefaultBeans.size() && position < (mDefaultBeans.size() + mUserAddBeans.size())) {
            final InfoBossEdit.UserAddBean userAddBean = mUserAddBeans.get(position - mDefaultBeans.size());
            holder.mTvDefaulTitle.setText(userAddBean.getTitle());
            holder.mImgLogo.setImageResource(R.drawable.boss_defaul_bg);
            if (mIsVisi) {
                holder.mLnEdit.setVisibility(View.VISIBLE);
            } else {
                holder.mLnEdit.setVisibility(View.GONE);
            }

            // A long press opens this card's edit strip without changing mIsVisi, so the next
            // redraw hides it again unless mIsVisi is true. Returning false reports the long press
            // as not consumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    holder.mLnEdit.setVisibility(View.VISIBLE);

                    return false;
                }
            });

            holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first dialog handler only hides the edit strip, and the second asks the
                    // listener to delete the card by id. The adapter does not remove the bean
                    // itself, so the row stays until setData is called again.
                    ToolsDialog.showDialogCancelableTrue(mContext, "确认删除?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    holder.mLnEdit.setVisibility(View.GONE);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mListener.deleteBossCard(userAddBean.getId());

                                }
                            });
                }
            });

            holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit reports the id with the "user" tag through the same onItemClick that
                    // default-card rows use.
                    mListener.onItemClick(userAddBean.getId(), "user");
                }
            });

            holder.mImgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsToast.showToast("修改成功!");

                    // Does the same as the default-card check, but from the user side: hides the
                    // strip, clears both lists and mDefaultBean, flags this card, stores it, and
                    // reports it with null for the default side.
                    holder.mLnEdit.setVisibility(View.GONE);
                    for (InfoBossEdit.UserAddBean bean : mUserAddBeans) {
                        bean.setChecked(false);
                    }
                    for (InfoBossEdit.DefaultBean bean : mDefaultBeans) {
                        bean.setChecked(false);
                    }
                    if (mDefaultBean != null) {
                        mDefaultBean.setChecked(false);
                    }

                    userAddBean.setChecked(true);
                    mUserAddBean = userAddBean;
                    mListener.onCheckClick(userAddBean.getId(), null, userAddBean, "user");
                    notifyDataSetChanged();
                }
            });

            // Uses the same id match as default cards do, here with mUserAddBean.
            if (mUserAddBean != null && TextUtils.equals(mUserAddBean.getId(), userAddBean.getId())) {
                userAddBean.setChecked(mUserAddBean.isChecked());
            }

            if (userAddBean.isChecked()) {
                holder.mImgCheck.setSelected(true);
            } else {
                holder.mImgCheck.setSelected(false);
            }
        }
    }

    /**
     * Positions below the default count are HEAD, the last position is FOOT, and the rest are
     * BODY. With 2 default and 3 user cards the count is 6, so 0–1 are HEAD, 2–4 BODY and 5 FOOT.
     * With both lists empty the count is 1, and position 0 is FOOT.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < mDefaultBeans.size()) {
            return HEAD;
        }

        if ((getItemCount() - 1) == position) {
            return FOOT;
        }

        return BODY;
    }

    @Override
    public int getItemCount() {

        // The extra 1 is the footer row, which is present even when both lists are empty.
        return mUserAddBeans.size() + mDefaultBeans.size() + 1;
    }

    /**
     * Holds the card views that both kinds share; default cards bind only the title, logo and
     * check.
     */
    class ViewHolderHead extends RecyclerView.ViewHolder {

        private final TextView mTvDefaulTitle;
        private final ImageView mImgLogo;
        private final ImageView mImgCheck;

        public ViewHolderHead(View itemView) {
            super(itemView);
            mTvDefaulTitle = (TextView) itemView.findViewById(R.id.tv_defaul_title);
            mImgLogo = (ImageView) itemView.findViewById(R.id.img_defaul);
            mImgCheck = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }

    /**
     * Adds the edit strip with its delete and edit buttons, which only user-added cards use.
     */
    class ViewHolderBody extends RecyclerView.ViewHolder {

        private final TextView mTvDefaulTitle;
        private final ImageView mImgLogo;
        private final ImageView mImgCheck;
        private final LinearLayout mLnEdit;
        private final TextView mTvDelete;
        private final TextView mTvEdit;

        public ViewHolderBody(View itemView) {
            super(itemView);
            mTvDefaulTitle = (TextView) itemView.findViewById(R.id.tv_defaul_title);
            mImgLogo = (ImageView) itemView.findViewById(R.id.img_defaul);
            mImgCheck = (ImageView) itemView.findViewById(R.id.img_check);
            mLnEdit = (LinearLayout) itemView.findViewById(R.id.ln_edit);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            mTvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
        }
    }

    class ViewHolderFoot extends RecyclerView.ViewHolder {

        public ViewHolderFoot(View itemView) {
            super(itemView);

        }
    }

    /**
     * state is "defaul" for default cards and "user" for user-added ones. In onCheckClick exactly
     * one of item and userAddBean is filled, and the other is null.
     */
    public interface ITListener {

        void onCheckClick(String id, InfoBossEdit.DefaultBean item, InfoBossEdit.UserAddBean userAddBean, String state);

        void deleteBossCard(String id);

        void onItemClick(String id, String state);

        void onFootItemClick();
    }
}
