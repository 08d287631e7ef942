package com.zallalin.mpos.common.pos;

import android.app.Activity;
import android.os.Bundle;

/**
 * onCreate does not call super.onCreate, which Android requires, so this activity fails if it is
 * ever started.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

	}
}
