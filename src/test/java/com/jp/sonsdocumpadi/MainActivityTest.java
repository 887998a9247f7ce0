/*
 * Runs MainActivity under Robolectric and checks its list adapter: each row shows its title and a
 * download icon, and clicking the second row's icon opens a share chooser whose audio stream is a
 * file copy of the matching raw sound.
 */
package com.jp.sonsdocumpadi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit builds a new test instance per method, so each test gets a freshly created, started
	 * and resumed activity.
	 */
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
	private final ListAdapter sons = activity.getListView().getAdapter();

	private View row(int position) {
		// Passing null as convertView makes the adapter build a new row instead of reusing one.
		return sons.getView(position, null, activity.getListView());
	}

	@Test
	public void start() {
		String[] titles = {"Bom dia", "Boa noite"};
		assertEquals(titles.length, sons.getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = row(i);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.txt)).getText().toString());
			ImageView icon = row.findViewById(R.id.img);
			assertEquals(R.drawable.ic_action_download, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void share() throws Exception {
		// Position 1 is "Boa noite", so the shared file must hold the boa_noite bytes checked at
		// the end.
		row(1).findViewById(R.id.img).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Compartilhar", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		// The stream extra is a file URI; turning it into a File lets the test read the copy from
		// disk.
		File copy = new File(URI.create(share.getParcelableExtra(Intent.EXTRA_STREAM).toString()));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "sonsdocumpadi/temp"), copy.getParentFile());
		assertTrue(copy.getName().matches("som\\d+\\.m4a"));
		assertArrayEquals(activity.getResources().openRawResource(R.raw.boa_noite).readAllBytes(),
				Files.readAllBytes(copy.toPath()));
	}
}
