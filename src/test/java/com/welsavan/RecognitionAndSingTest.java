/*
 * Drives song recognition on the music tab and then singing the recognized song. Each test
 * launches home and opens the music tab. After a tap on the search button, the test answers as the
 * recognition service by calling the listener stored in the fragment's config with a JSON answer
 * built by answer. A match fills the first result row; tapping it opens MyLrcActivity with the
 * song as a Music extra. The recording tests reuse LyricsAndKaraokeTest's helpers on that screen.
 */
package com.welsavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.acrcloud.rec.sdk.ACRCloudConfig;
import com.acrcloud.rec.sdk.IACRCloudListener;
import com.welsavan.homeactivity.fragment.Fragment_music;
import com.welsavan.music.R;
import com.welsavan.musicall.Music;
import com.welsavan.mylrc.MyLrcActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Music recognition on the music tab; singing the recognized song. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionAndSingTest {

	/**
	 * Set before each test; the tab's views are found through this activity because the fragment
	 * lives inside it.
	 */
	private Activity main;

	@Before
	public void openMusicTab() {
		Host.mountStorage();
		main = Host.launch();
		Host.click(main, R.id.btn_music);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** The recognition service answers through the listener that the client's config names. */
	private IACRCloudListener service() {
		// Reads the fragment's private mConfig by reflection, so it depends on that name.
		ACRCloudConfig config = ReflectionHelpers.getField(musicTab(), "mConfig");
		return config.acrcloudListener;
	}

	private Fragment_music musicTab() {
		// The tab is whatever fragment sits in fragment_container, so the cast fails if a
		// different tab is showing.
		return (Fragment_music) ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container);
	}

	private static String answer(String title, String artist) {
		// Status code 0 with one music entry. play_offset_ms 12000 and duration_ms 200000 become
		// the Music's forwhere and duration. Title and artist are inserted unescaped, so they must
		// not contain quotes or backslashes.
		return "{\"status\":{\"code\":0,\"msg\":\"Success\"},\"metadata\":{\"music\":[{\"title\":\""
				+ title + "\",\"play_offset_ms\":12000,\"duration_ms\":200000,"
				+ "\"artists\":[{\"name\":\"" + artist + "\"}]}]}}";
	}

	/** Taps the search button and lets the service answer with {@code title}; opens the row. */
	private MyLrcActivity sing(String title) {
		Host.click(main, R.id.iv_imagebutton);
		// Called on the test thread; the idle that follows runs whatever the fragment posted to
		// the main thread.
		service().onResult(answer(title, "少女时代"));
		Host.idle();
		Host.click(main, R.id.tv_show_music1);
		return Host.follow(main);
	}

	@Test
	public void tapStartsSearchingAndASecondTapCancels() {
		AnimationDrawable animation = (AnimationDrawable) main.findViewById(R.id.fragment_music_anim)
				.getBackground();
		Host.click(main, R.id.iv_imagebutton);
		assertEquals("开始搜索", text(R.id.result));
		assertTrue(main.findViewById(R.id.fragment_music_anim).isShown());
		assertTrue(animation.isRunning());

		Host.click(main, R.id.iv_imagebutton);
		// Trimmed because the cancel text may carry surrounding spaces.
		assertEquals("取消 搜索", text(R.id.result).trim());
		assertFalse(main.findViewById(R.id.fragment_music_anim).isShown());
		assertFalse(animation.isRunning());
		assertEquals(main.getString(R.string.Click_to_find_music), text(R.id.fragment_music_textview));
	}

	@Test
	public void matchShowsTheSongAndTheRowOpensItsLyric() throws Exception {
		Host.click(main, R.id.iv_imagebutton);
		IACRCloudListener service = service();
		// The volume is shown as given: 0.5 becomes "音量：0.5".
		service.onVolumeChanged(0.5);
		assertEquals("音量：0.5", text(R.id.volume));
		service.onResult(answer("Gee (Live)", "少女时代"));
		Host.idle();
		// The row reads "1 . title   演唱 ： artist", and the searching animation is hidden once a
		// match arrives.
		assertEquals("1 . Gee (Live)   演唱 ： 少女时代", text(R.id.tv_show_music1));
		assertTrue(main.findViewById(R.id.tv_show_music1).isShown());
		assertFalse(main.findViewById(R.id.fragment_music_anim).isShown());

		Host.click(main, R.id.tv_show_music1);
		MyLrcActivity screen = Host.follow(main);
		// The song travels under the key "music1", and its title arrives in the name field.
		Music music = (Music) screen.getIntent().getSerializableExtra("music1");
		assertEquals("Gee (Live)", music.getName());
		assertEquals("少女时代", music.getArtist());
		assertEquals(200000, music.getDuration());
		assertEquals(12000, music.getForwhere());
		// "Gee (Live)" finds the same "gee" lyric as the Korean list's title.
		assertEquals("gee", LyricsAndKaraokeTest.lyric(screen));

		// The next tap starts a new search.
		Host.click(main, R.id.iv_imagebutton);
		assertEquals("开始搜索", text(R.id.result));
	}

	@Test
	public void failedOrUnreadableAnswersShowNoSong() {
		Host.click(main, R.id.iv_imagebutton);
		// A non-zero status code gives the network toast and no result row.
		service().onResult("{\"status\":{\"code\":3000,\"msg\":\"http error\"}}");
		Host.idle();
		assertEquals("网络连接失败,请检查您的网络！", ShadowToast.getTextOfLatestToast());
		assertFalse(main.findViewById(R.id.tv_show_music1).isShown());

		Host.click(main, R.id.iv_imagebutton);
		service().onResult("not json");
		Host.idle();
		// An answer that cannot be read is handed back raw by returnartist. The result label keeps
		// only its heading, and the animation stops.
		assertEquals("not json", musicTab().returnartist());
		assertEquals("搜索 结果 ：", text(R.id.result));
		assertFalse(main.findViewById(R.id.tv_show_music1).isShown());
		assertFalse(main.findViewById(R.id.fragment_music_anim).isShown());
	}

	@Test
	public void unknownTitleShowsNoLyric() throws Exception {
		// A title with no lyric shows "暂无歌词".
		assertEquals("暂无歌词", LyricsAndKaraokeTest.lyric(sing("Unknown Song")));
	}

	@Test
	public void recordThenFinishSavesTheTake() throws Exception {
		MyLrcActivity screen = sing("北京欢迎你");
		Host.click(screen, R.id.btn_record);
		File take = LyricsAndKaraokeTest.recordingTake(screen);
		assertTrue(LyricsAndKaraokeTest.timerRunning(screen));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_finish).getVisibility());

		Host.click(screen, R.id.btn_finish);
		AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("歌曲已保存.", shadowOf(saved).getMessage().toString());
		Host.press(saved, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertTrue(take.exists());
	}

	@Test
	public void restartRecordsANewTake() throws Exception {
		MyLrcActivity screen = sing("Gee");
		Host.click(screen, R.id.btn_record);
		LyricsAndKaraokeTest.recordingTake(screen);
		MediaRecorder first = ReflectionHelpers.getField(screen, "mRecorder");
		Host.click(screen, R.id.ib_restart);
		assertNotSame(first, ReflectionHelpers.getField(screen, "mRecorder"));
		LyricsAndKaraokeTest.recordingTake(screen);
	}

	@Test
	public void closeWhileRecordingAsksThenDropsTheTake() throws Exception {
		MyLrcActivity screen = sing("Gee");
		Host.click(screen, R.id.btn_record);
		File take = LyricsAndKaraokeTest.recordingTake(screen);
		MediaRecorder recorder = ReflectionHelpers.getField(screen, "mRecorder");
		Host.click(screen, R.id.ib_close);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前歌曲还没有结束,确认要取消录制吗?", shadowOf(ask).getMessage().toString());
		Host.press(ask, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertFalse(take.exists());
		LyricsAndKaraokeTest.assertReleased(recorder);
	}

	@Test
	public void comingBackAfterLeavingStopsTheRecording() throws Exception {
		MyLrcActivity screen = sing("Gee");
		Host.click(screen, R.id.btn_record);
		LyricsAndKaraokeTest.recordingTake(screen);
		MediaRecorder recorder = ReflectionHelpers.getField(screen, "mRecorder");
		Host.leaveAndReturn(screen);
		AlertDialog stopped = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("歌曲已停止,请重新录制.", shadowOf(stopped).getMessage().toString());
		LyricsAndKaraokeTest.assertReleased(recorder);
	}

	@Test
	@Config(shadows = Host.BusyMicrophone.class)
	public void aMicrophoneInUseIsToldAndNothingIsSaved() throws Exception {
		// The failing-microphone shadow applies to this test only, through its own Config.
		LyricsAndKaraokeTest.assertFailedStartShowsNoRecording(sing("Gee"));
	}
}
