/*
 * Builds a table from three RecyclerViews inside an inflated layout. A horizontal header row sits
 * on top, a vertical left column of row titles runs down the side, and a vertical list of body
 * rows fills the center. init wires each list to its adapter and links the vertical scrolling of
 * the left and center lists. setData then splits a grid of strings into the corner title, the
 * headers, the row titles and the body cells.
 */
package com.velnemex.mine.activity.generalize.table;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.mine.R;

import java.util.ArrayList;

public class WannooTableView extends LinearLayout {

    private TextView titleName;
    private View leftLayout;
    private RecyclerView topRecycler;
    private RecyclerView centerRecycler;
    private AdapterTableTitle mAdapterTableTop;
    private AdapterTableTitle mAdapterTableLeft;
    private AdapterTableCenter mAdapterTableCenter;

    public WannooTableView(Context context) {
        this(context, null);
    }

    public WannooTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WannooTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaches the layout to this view with attachToRoot set to true, so every findViewById
        // below searches the inflated children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.wannoo_table_layout, this, true);

        // This view is made visible only once setData runs.
        leftLayout = inflate.findViewById(R.id.wannoo_table_left_layout);
        titleName = (TextView) inflate.findViewById(R.id.wannoo_table_title_name);

        //--------------------------标题----------------------------
        topRecycler = (RecyclerView) inflate.findViewById(R.id.wannoo_table_top_recycler);
        topRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapterTableTop = new AdapterTableTitle(false);
        topRecycler.setAdapter(mAdapterTableTop);

        //-------------------------左侧标题-----------------------------------
        final RecyclerView leftRecycler = (RecyclerView) inflate.findViewById(R.id.wannoo_table_left_recycler);
        leftRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapterTableLeft = new AdapterTableTitle(true);
        leftRecycler.setAdapter(mAdapterTableLeft);

        //------------------------中间区域------------------------------------
        centerRecycler = (RecyclerView) inflate.findViewById(R.id.wannoo_table_center_recycler);
        centerRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapterTableCenter = new AdapterTableCenter();
        centerRecycler.setAdapter(mAdapterTableCenter);

        //--------------------------recycler触摸事件同步----------------------------------------
        leftRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    centerRecycler.scrollBy(dx, dy);
                }
            }
        });
        centerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    leftRecycler.scrollBy(dx, dy);
                }
            }
        });
    }

    /**
     * Changes the caller's list in place, removing the first row and the first cell of every row,
     * so the caller should not reuse it afterwards. list must hold at least one row, and that row
     * at least one cell. For example, [[Name, A, B], [r1, 1, 2]] shows corner "Name", headers A
     * and B, left title r1, and body row [1, 2].
     */
    public void setData(final ArrayList<ArrayList<String>> list) {
        leftLayout.setVisibility(View.VISIBLE);

        ArrayList<String> strings = list.get(0);
        titleName.setText(strings.get(0));
        // Removing the corner cell leaves only the column headers, so size below counts data
        // columns.
        strings.remove(0);

        int size = strings.size();
        // With four or more columns, both the header and body lists get an explicit width so that
        // they match. With three or fewer, the widths from the layout are kept.
        if (size > 3) {
            // The width is one dimension unit per column plus one pixel per column. For example,
            // if the dimension resolved to 100 px, five columns would give 5 × 100 + 5 = 505 px.
            float d77 = getResources().getDimension(R.dimen.d77) * size + size;
            int dimen = (int) d77;
            LinearLayout.LayoutParams topLayout = (LinearLayout.LayoutParams) topRecycler.getLayoutParams();
            topLayout.width = dimen;
            topRecycler.setLayoutParams(topLayout);

            LinearLayout.LayoutParams centerLayout = (LinearLayout.LayoutParams) centerRecycler.getLayoutParams();
            centerLayout.width = dimen;
            centerRecycler.setLayoutParams(centerLayout);
        }

        mAdapterTableTop.setData(strings);
        list.remove(0);
        // A grid with only a header row leaves the left column and the body unchanged.
        if (list.isEmpty()) return;

        ArrayList<String> newTitle = new ArrayList<>();
        // Splits each remaining row into its left-column title and its body cells, in row order.
        // This keeps index i of the left column aligned with row i of the body.
        for (int row = 0; row < list.size(); row++) {
            ArrayList<String> rows = list.get(row);
            newTitle.add(rows.get(0));
            rows.remove(0);
        }

        mAdapterTableLeft.setData(newTitle);
        mAdapterTableCenter.setData(list);
    }
}
