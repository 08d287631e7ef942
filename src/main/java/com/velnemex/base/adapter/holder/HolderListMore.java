/*
 * Drives the footer row of a RecyclerView list that reports paging state. setData takes an
 * EnumListMore value and derives the label, the visibility and whether taps count; the public
 * setters can override any of these afterwards. The click handler reads the enabled flag and the
 * mode at tap time, so a tap reaches the listener only in the state last set.
 */
package com.velnemex.base.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;

public class HolderListMore extends RecyclerView.ViewHolder {

    public final TextView text;

    private boolean enabled;// 是否可以点击
    private EnumListMore mode;// 状态

    public HolderListMore(View view, final OnListMoreListener listener) {
        super(view);

        this.text = view.findViewById(R.id.wannoo_list_more_text);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == listener) {
                    return;
                }
                // With the default values only FAILED and ERROR set this flag, so taps while
                // loading, finished, succeeded or hidden are dropped here.
                if (!HolderListMore.this.enabled) {
                    return;
                }
                listener.onClick(text, mode);
            }
        });
    }

    /**
     * The mode is stored first and the three derived values follow; for example, HIDE yields empty
     * text, GONE and disabled.
     */
    public void setData(EnumListMore mode) {
        setMode(mode);
        setString(getDefString(mode));
        setVisibility(getDefVisibility(mode));
        setEnabled(getDefEnabled(mode));
    }

    public void setMode(EnumListMore mode) {
        this.mode = mode;
    }

    public void setVisibility(int visibility) {
        itemView.setVisibility(visibility);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setString(String string) {
        text.setText(string);
    }

    /**
     * A switch on a null enum throws NullPointerException, so setData and the three lookups need a
     * non-null mode.
     */
    private boolean getDefEnabled(EnumListMore mode) {
        switch (mode) {
            case FAILED:
            case ERROR:
                return true;

            case HIDE:
            case LOADING:
            case NONE:
            case SUCCEED:
            default:
                return false;
        }
    }

    private int getDefVisibility(EnumListMore mode) {
        switch (mode) {
            case HIDE:
                return View.GONE;

            case LOADING:
            case NONE:
            case FAILED:
            case SUCCEED:
            case ERROR:
            default:
                return View.VISIBLE;
        }
    }

    private String getDefString(EnumListMore mode) {
        switch (mode) {
            case FAILED:
            case ERROR:
                return "加载失败！";

            case LOADING:
                return "数据加载中…";

            case SUCCEED:
                return "加载成功！";

            case NONE:
                return "只有这么多数据…";

            case HIDE:
            default:
                return "";
        }
    }

    public EnumListMore getMode() {
        return mode;
    }

}
