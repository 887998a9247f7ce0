/*
 * Shows a list of two greeting titles, each paired by position with a raw sound resource, through
 * the Sons adapter.
 */
package com.jp.sonsdocumpadi;

import android.app.ListActivity;
import android.os.Bundle;

public class MainActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new Sons(this, new String[] {"Bom dia", "Boa noite"},
				new Integer[] {R.raw.bom_dia, R.raw.boa_noite}));
	}
}
