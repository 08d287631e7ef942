/*
 * Shows a centered dialog-style screen with a calendar and returns the chosen day to its caller.
 * It keeps the day both as text and as seconds since the epoch at midnight in the device's time
 * zone. Both start as today and are refreshed on each calendar change. The OK button returns them
 * as the "date" and "timeStamp" extras with the ENTITY result.
 */
package com.callalio.customer.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CalendarView;

import com.callalio.customer.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomerEntityDialog extends BaseActivity {
    private String strDay = "";
    private String strYear = "";
    private String strMonth = "";
    private SimpleDateFormat sdf;
    /**
     * Seconds, not milliseconds, because the parsed time is divided by 1000; it stays 0 only if
     * the first parse fails.
     */
    private long timeStamp;
    /**
     * Text of the selected day; the OK button returns it as "date".
     */
    private StringBuffer sbData = new StringBuffer();

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_entity);

        Window window = getWindow();
        // Wraps the window to its content and centers it, so the screen looks like a dialog.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        CreateView();
    }

    private void CreateView() {
        CalendarView view = (CalendarView) findViewById(R.id.calendarView);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sbData.append(sdf.format(new Date()));
        try {
            // Formatting and then parsing today's date drops the time of day, so the timestamp
            // falls on local midnight.
            timeStamp = sdf.parse(sbData.toString()).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        view.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {

                // Cleared before each change, so only the latest selection is kept.
                sbData.delete(0, sbData.length());
                sbData.append(String.valueOf(year) + "-");
                // CalendarView months count from 0, hence the +1; month 0 and day 5 give the
                // suffix "-1-5" without zero padding, which the "yyyy-MM-dd" parse still reads.
                sbData.append(String.valueOf(month + 1) + "-");
                sbData.append(String.valueOf(dayOfMonth));
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // If parsing throws, timeStamp keeps the previous day's value while sbData
                    // already holds the new text.
                    timeStamp = sdf.parse(sbData.toString()).getTime() / 1000;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sent as a decimal string; the caller reads it with getStringExtra.
                intent.putExtra("timeStamp", "" + timeStamp);
                intent.putExtra("date", sbData.toString());
                setResult(SkipResult.ENTITY, intent);
                finish();
            }
        });


    }
}
