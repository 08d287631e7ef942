/*
 * Dialog with the WannooDialog style that shows one points string, given to the constructor, in
 * tv_point once onCreate inflates dialog_sign.
 */
package com.velnemex.index.sign;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.velnemex.index.R;

public class SignDialog extends Dialog {

    private String mPoint;

    public SignDialog(@NonNull Context context, String point) {
        super(context, R.style.WannooDialog);
        this.mPoint = point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);

        TextView tvPoint = (TextView) findViewById(R.id.tv_point);
        // Appending "" turns a null mPoint into the text "null" instead of throwing.
        tvPoint.setText(mPoint + "");
    }
}
