/*
 * Exercises the local-music and recordings screens. Setup mounts storage, installs MediaLibrary
 * under MediaStore's authority, writes a 24×16 PNG as album art and inserts three songs, each
 * registered with ShadowMediaPlayer so the service can prepare it. open re-runs the application's
 * onCreate so it reads the library just filled, taps the list tab and an entry, and then starts
 * the service that screen asked for. The h2000dp qualifier gives a screen tall enough for the rows
 * read with getChildAt to be laid out. Host.shutdown after each test destroys what was built.
 */
package com.welsavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsavan.music.R;
import com.welsavan.musicall.Music;
import com.welsavan.musicall.MusicPlayerApplication;
import com.welsavan.musicall.PlayMusicActivity;
import com.welsavan.musicall.TapeMusicActivity;
import com.welsavan.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Local music from the media library and the recordings, both played through the service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = PlayerTest.SdCard.class)
public class PlayerTest {

	/** The SD card as a phone has it: the public folders lie on the external storage. */
	@Implements(Environment.class)
	public static class SdCard extends ShadowEnvironment {
		@Implementation
		protected static File getExternalStoragePublicDirectory(String type) {
			// Resolves each public directory type to a folder of that name under the external
			// storage directory.
			return new File(Environment.getExternalStorageDirectory(), type);
		}
	}

	private ContentResolver resolver;
	private File art;

	@Before
	public void setUpDevice() throws Exception {
		Host.mountStorage();
		// Registered before open, so the application's read of the library goes to this provider.
		Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		art = new File(Environment.getExternalStorageDirectory(), "art.png");
		FileOutputStream out = new FileOutputStream(art);
		// A width of 24 lets the art test tell this image apart from the default icon.
		Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ContentValues album = new ContentValues();
		album.put(MediaStore.Audio.Albums.ALBUM_KEY, "k1");
		album.put(MediaStore.Audio.Albums.ALBUM_ART, art.getPath());
		resolver.insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, album);
		// Zebra's key k1 has an albums row. Apple's key "none" has no row, and Mango has no key at
		// all. 215000 ms is 3 min 35 s.
		addSong(1, "Zebra", 215000, "k1");
		addSong(2, "Apple", 100000, "none");
		addSong(3, "Mango", 61000, null);
	}

	@After
	public void closeScreens() {
		Host.shutdown();
	}

	private void addSong(long id, String title, int duration, String albumKey) {
		ContentValues song = new ContentValues();
		song.put(MediaStore.Audio.Media._ID, id);
		song.put(MediaStore.Audio.Media.TITLE, title);
		song.put(MediaStore.Audio.Media.ARTIST, title + " singer");
		song.put(MediaStore.Audio.Media.ALBUM, title + " album");
		song.put(MediaStore.Audio.Media.DURATION, duration);
		song.put(MediaStore.Audio.Media.DATA, "/music/" + title + ".mp3");
		song.put(MediaStore.Audio.Media.ALBUM_KEY, albumKey);
		resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
		// Every song path gets media info with its duration, so the service can prepare it.
		playable("/music/" + title + ".mp3", duration);
	}

	private static void playable(String path, int duration) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
				new ShadowMediaPlayer.MediaInfo(duration, 0));
	}

	/** Home, list tab, one of its entries; the screen's service is started as the system would. */
	private static Activity open(int entry) {
		// The application reads the media library at start, as after a restart.
		((MusicPlayerApplication) RuntimeEnvironment.getApplication()).onCreate();
		Activity main = Host.launch();
		Host.click(main, R.id.btn_list);
		Host.click(main, entry);
		Activity screen = Host.follow(main);
		// The screen's service exists only from here on, so taps made before this would have
		// nothing to play through.
		Host.startService(screen);
		return screen;
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.listview);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String title(Activity screen, int position) {
		return ((Music) list(screen).getAdapter().getItem(position)).getTitle();
	}

	private static String titles(Activity screen) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list(screen).getAdapter().getCount(); i++) {
			titles.append(title(screen, i)).append(' ');
		}
		return titles.toString().trim();
	}

	private static int buttonArt(Activity screen) {
		ImageView button = (ImageView) screen.findViewById(R.id.ib_play_or_pause);
		// The resource id the button's current drawable was created from tells which of play or
		// pause it shows.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	/** Long-press on a row and choose 删除 in its popup. */
	private static void delete(Activity screen, int position) {
		ListView list = list(screen);
		// Calls the long-click listener directly, using the same position both to pick the row
		// view and as the index.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// editor3 is the 删除 item in the popup.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.editor3));
		Host.idle();
	}

	@Test
	public void localMusicListsTheLibraryWithDetailsAndArt() {
		Activity screen = open(R.id.memusic);
		assertTrue(screen instanceof PlayMusicActivity);
		// The library order follows id, not title.
		assertEquals("Zebra Apple Mango", titles(screen));
		View row = list(screen).getChildAt(0);
		assertEquals("Zebra", text(row, R.id.tv_music_list_item_name));
		assertEquals("Zebra singer", text(row, R.id.tv_music_list_item_artist));
		assertEquals("Zebra album", text(row, R.id.tv_music_list_item_album));
		// 215000 ms → 215 s → 3 min 35 s → "03:35".
		assertEquals("03:35", text(row, R.id.tv_music_list_item_duration));
		ImageView image = (ImageView) row.findViewById(R.id.iv_music_list_item_image);
		assertEquals(24, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image = (ImageView) list(screen).getChildAt(1).findViewById(R.id.iv_music_list_item_image);
		// Apple's key has no albums row, so its row falls back to the launcher icon.
		assertEquals(R.drawable.ic_launcher, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tapPlaysThroughTheServiceThenPausesResumesAndGoesOn() throws Exception {
		Activity screen = open(R.id.memusic);
		shadowOf(list(screen)).performItemClick(0);
		Host.idle();
		assertEquals("Zebra", text(screen.getWindow().getDecorView(), R.id.tv_music_name));
		assertEquals("03:35", text(screen.getWindow().getDecorView(), R.id.tv_duration));
		assertEquals(R.drawable.lock_screen_pause_button_default, buttonArt(screen));

		// The song plays on: the service reports its progress each second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(43));
		TextView position = (TextView) screen.findViewById(R.id.tv_current_position);
		// Polls up to 300 times, because the position text may be posted from another thread.
		for (int i = 0; i < 300 && !"00:43".equals(position.getText().toString()); i++) {
			Thread.sleep(10);
			Host.idle();
		}
		assertEquals("00:43", position.getText().toString());
		// 43000 of 215000 ms is one fifth, which the bar shows as 20.
		assertEquals(20, ((ProgressBar) screen.findViewById(R.id.sb_progress)).getProgress());

		Host.click(screen, R.id.ib_play_or_pause);
		assertEquals(R.drawable.lock_screen_play_button_default, buttonArt(screen));
		Host.click(screen, R.id.ib_play_or_pause);
		assertEquals(R.drawable.lock_screen_pause_button_default, buttonArt(screen));

		// Next follows the list order, so Zebra is followed by Apple, whose 100000 ms reads
		// "01:40".
		Host.click(screen, R.id.ib_next);
		assertEquals("Apple", text(screen.getWindow().getDecorView(), R.id.tv_music_name));
		assertEquals("01:40", text(screen.getWindow().getDecorView(), R.id.tv_duration));
	}

	@Test
	public void durationsReadTheSameInAHalfHourTimeZone() {
		TimeZone zone = TimeZone.getDefault();
		// The zone's half-hour offset would show up in the minutes if a duration were formatted as
		// a clock time in the default zone. The finally block restores the zone for the tests that
		// follow.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			Activity screen = open(R.id.memusic);
			assertEquals("03:35", text(list(screen).getChildAt(0), R.id.tv_music_list_item_duration));
			// The offset of a recognized song, as the music tab formats it.
			assertEquals("00:12", TimeUtils.dateFornormal("12000"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void menuSortsAndDeleteRemovesFromTheLibrary() {
		Activity screen = open(R.id.memusic);
		// Sorting by title gives Apple Mango Zebra; sorting by id brings back the library order.
		shadowOf(screen).clickMenuItem(R.id.action_order_by_title);
		assertEquals("Apple Mango Zebra", titles(screen));
		shadowOf(screen).clickMenuItem(R.id.action_order_by_id);
		assertEquals("Zebra Apple Mango", titles(screen));

		// Deletes Apple, at position 1 in id order. Both the list and the provider's row count
		// drop to 2.
		delete(screen, 1);
		assertEquals("Zebra Mango", titles(screen));
		assertEquals(2, list(screen).getChildCount());
		assertEquals(2, resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
				.getCount());
	}

	@Test
	public void backAsksBeforeLeavingThePlayer() {
		Activity screen = open(R.id.memusic);
		// Back only asks; the screen finishes after the positive button.
		screen.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲！是否退出播放？", shadowOf(ask).getMessage().toString());
		assertFalse(screen.isFinishing());
		Host.press(ask, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withNoSongsTheButtonsSaySo() {
		// A null selection deletes every audio row.
		resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
		// Both screens are checked in turn. The toast is reset after each check so the next one
		// cannot read an earlier toast, and shutdown between screens clears the built components.
		for (int entry : new int[] { R.id.memusic, R.id.tape_music }) {
			Activity screen = open(entry);
			assertEquals(0, list(screen).getAdapter().getCount());
			Host.click(screen, R.id.ib_play_or_pause);
			assertEquals("当前木有歌曲", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			Host.click(screen, R.id.ib_next);
			assertEquals("当前木有歌曲", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			Host.shutdown();
		}
	}

	/** Taps a row; the service plays exactly the recording that the row shows. */
	private static void assertTapPlays(Activity screen, int position) {
		shadowOf(list(screen)).performItemClick(position);
		Host.idle();
		assertEquals(title(screen, position), text(screen.getWindow().getDecorView(), R.id.tv_music_name));
	}

	@Test
	public void recordingsAreListedPlayedSortedAndDeleted() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "阿士丁音译");
		folder.mkdirs();
		// The names are created out of order, and position 0 is whatever the screen lists first,
		// so the deleted title is read from the list rather than assumed.
		for (String name : new String[] { "d-take.mp3", "b-take.mp3", "c-take.mp3", "a-take.mp3" }) {
			File take = new File(folder, name);
			take.createNewFile();
			// Each take is 30000 ms, which the duration label shows as "00:30".
			playable(take.getPath(), 30000);
		}
		Activity screen = open(R.id.tape_music);
		assertTrue(screen instanceof TapeMusicActivity);

		// 删除 before any sort: the row that takes the deleted one's place is the one that plays.
		String gone = title(screen, 0);
		delete(screen, 0);
		// Deleting a recording removes its file; the row's title is the file name without ".mp3".
		assertFalse(new File(folder, gone + ".mp3").exists());
		assertTapPlays(screen, 0);
		assertEquals("00:30", text(screen.getWindow().getDecorView(), R.id.tv_duration));
		Host.click(screen, R.id.ib_play_or_pause);
		assertEquals(R.drawable.lock_screen_play_button_default, buttonArt(screen));

		// After a sort, taps and the next button follow the order shown.
		shadowOf(screen).clickMenuItem(R.id.action_order_by_title);
		// For example, if gone is "c-take" this yields "a-take b-take d-take". The surrounding
		// spaces make the replace match only a whole name.
		String sorted = " a-take b-take c-take d-take ".replace(" " + gone + " ", " ").trim();
		assertEquals(sorted, titles(screen));
		assertTapPlays(screen, 1);
		Host.click(screen, R.id.ib_next);
		assertEquals(R.drawable.lock_screen_pause_button_default, buttonArt(screen));
		// The tap played position 1, so next plays position 2 of the sorted names.
		assertEquals(sorted.split(" ")[2], text(screen.getWindow().getDecorView(), R.id.tv_music_name));
		shadowOf(screen).clickMenuItem(R.id.action_order_by_id);
		// For recordings, sorting by id gives the same order as sorting by name.
		assertEquals(sorted, titles(screen));

		// Every recording deleted while the last one plays: it ends, and there is no next one.
		for (int i = 0; i < 3; i++) {
			// Always deletes the current top row, so three passes empty the three that remain.
			delete(screen, 0);
		}
		assertEquals("", titles(screen));
		// 31 seconds passes the 30 s length, so the playing take completes with no next one, and
		// the screen must stay open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse(screen.isFinishing());
	}
}
