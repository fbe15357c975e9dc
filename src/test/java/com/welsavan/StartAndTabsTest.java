/*
 * Drives the app under Robolectric: each test launches the main activity through Host, clicks
 * views by id and checks what is shown, selected, prompted or started next. One test walks the
 * three tab buttons and expects one tab's view visible and one button selected at a time; another
 * sends back and checks the exit prompt. The category test compares each opened list with an
 * InterFace title array, and the last reads started activities from the shadow's queue.
 */
package com.welsavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavan.homeactivity.fragment.HanguoActivity;
import com.welsavan.homeactivity.fragment.InterFace;
import com.welsavan.homeactivity.fragment.MainFragmentActivity;
import com.welsavan.music.R;
import com.welsavan.musicall.PlayMusicActivity;
import com.welsavan.musicall.TapeMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start, tabs and exit; the song library; the list tab. */
@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest {

	@Test
	public void launcherShowsHomeAndEachTabButtonShowsItsFragment() {
		Activity main = Host.launch();
		assertTrue(main instanceof MainFragmentActivity);
		// isShown is false when the view or any ancestor is hidden, so a view that only one
		// fragment holds tells which fragment is on screen.
		assertTrue(main.findViewById(R.id.Korean).isShown());
		assertTrue(main.findViewById(R.id.btn_home).isSelected());

		Host.click(main, R.id.btn_music);
		assertTrue(main.findViewById(R.id.iv_imagebutton).isShown());
		assertFalse(main.findViewById(R.id.Korean).isShown());
		assertTrue(main.findViewById(R.id.btn_music).isSelected());
		assertFalse(main.findViewById(R.id.btn_home).isSelected());

		Host.click(main, R.id.btn_list);
		assertTrue(main.findViewById(R.id.memusic).isShown());
		assertFalse(main.findViewById(R.id.iv_imagebutton).isShown());
		assertTrue(main.findViewById(R.id.btn_list).isSelected());
		assertFalse(main.findViewById(R.id.btn_music).isSelected());

		Host.click(main, R.id.btn_home);
		assertTrue(main.findViewById(R.id.Korean).isShown());
		assertFalse(main.findViewById(R.id.memusic).isShown());
		assertTrue(main.findViewById(R.id.btn_home).isSelected());
	}

	@Test
	public void backAsksBeforeExitingAndKeepsTheAppOpen() {
		Activity main = Host.launch();
		// A full down-then-up press is sent, so the activity sees the back key whichever of the
		// two events it acts on.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.idle();

		// This returns the most recently shown dialog, so it is the exit prompt only while nothing
		// else has shown one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());
		assertFalse(main.isFinishing());
		// 取消 keeps the app; 确定 would end the process (System.exit), so it is not pressed here.
		Host.press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
	}

	@Test
	public void eachCategoryOpensItsTitles() {
		int[] buttons = { R.id.Korean, R.id.Chinese, R.id.Funny, R.id.nanshann };
		String[][] titles = { InterFace.HANGUO, InterFace.YUEYU, InterFace.EGAO, InterFace.NANSHANN };
		Activity main = Host.launch();
		// The loop index is also the expected "Tag" extra, so buttons and titles must keep the
		// same order: index 2 is Funny, which expects Tag 2 and the EGAO titles.
		for (int tag = 0; tag < buttons.length; tag++) {
			Host.click(main, buttons[tag]);
			Activity list = Host.follow(main);
			assertTrue(list instanceof HanguoActivity);
			Intent intent = list.getIntent();
			assertEquals(tag, intent.getIntExtra("Tag", -1));
			// The expected header is read from the clicked button's own label, not from a fixed
			// string.
			String title = ((TextView) main.findViewById(buttons[tag])).getText().toString();
			assertEquals(title, ((TextView) list.findViewById(R.id.tv_ttt)).getText().toString());
			ListView listView = (ListView) list.findViewById(R.id.hanguoListview);
			assertEquals(titles[tag].length, listView.getAdapter().getCount());
			// Item 1 is checked, so each title array needs at least two entries.
			assertEquals(titles[tag][1], listView.getAdapter().getItem(1));
		}
	}

	@Test
	public void listTabOpensLocalMusicAndRecordings() {
		Activity main = Host.launch();
		Host.click(main, R.id.btn_list);
		Host.click(main, R.id.memusic);
		// getNextStartedActivity removes the intent it returns, so the check after the second
		// click sees only the recordings activity's start.
		assertEquals(PlayMusicActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Host.click(main, R.id.tape_music);
		assertEquals(TapeMusicActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
