/*
 * Activity that runs only the base onCreate and sets no content view.
 */
package com.zallalin.mpos.common.pos;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
