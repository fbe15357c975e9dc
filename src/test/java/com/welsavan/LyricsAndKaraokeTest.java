/*
 * Walks from the home tab through a category list into a lyric screen, then checks the lyric and
 * the karaoke recording flow: start, finish, restart, close, leaving the app, a failing
 * microphone, and the accompaniment for one category. The helpers read the screen's private
 * mRecorder field and the Chronometer's mStarted field by reflection, so they depend on those
 * names. Every MediaPlayer created is collected in players by a create listener installed before
 * each test. The static helpers are also reused by RecognitionAndSingTest.
 */
package com.welsavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavan.homeactivity.fragment.TextViewActivity;
import com.welsavan.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A title's lyric and karaoke recording. */
@RunWith(RobolectricTestRunner.class)
public class LyricsAndKaraokeTest {

	/**
	 * Players in creation order, newest last; the accompaniment test takes the last one.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void mountAndWatchPlayers() {
		Host.mountStorage();
		// Installed before any screen opens, so players created while recording are caught.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** From the home tab: category button, then the title at that position. */
	static Activity openTitle(int category, int position) {
		Activity main = Host.launch();
		Host.click(main, category);
		Activity list = Host.follow(main);
		// Positions count from zero within the category's list. For example, Korean position 6
		// opens the title whose lyric is "gee".
		shadowOf((ListView) list.findViewById(R.id.hanguoListview)).performItemClick(position);
		return Host.follow(list);
	}

	static String lyric(Activity screen) throws InterruptedException {
		return Host.awaitText((TextView) screen.findViewById(R.id.lyric));
	}

	/** The microphone's take: the recorder is writing, so the file is there. */
	static File recordingTake(Activity screen) throws Exception {
		// Null here means the screen holds no recorder, that is, it is not recording.
		MediaRecorder recorder = ReflectionHelpers.getField(screen, "mRecorder");
		assertNotNull("not recording", recorder);
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		// The shadow recorder writes no file, so the helper creates the take itself. Accepting an
		// existing file covers a screen that made it first. Later existence checks then show
		// whether the screen kept or deleted it.
		File take = new File(shadow.getOutputPath());
		// Takes must land in 阿士丁音译 under external storage, the same folder PlayerTest lists
		// recordings from.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "阿士丁音译"),
				take.getParentFile());
		assertTrue(take.createNewFile() || take.exists());
		return take;
	}

	/** The microphone is given back: the screen's recorder of that take is released. */
	static void assertReleased(MediaRecorder recorder) {
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}

	static boolean timerRunning(Activity screen) {
		Chronometer timer = (Chronometer) screen.findViewById(R.id.chronometer);
		// mStarted is true between the Chronometer's start and stop, so it tells whether the timer
		// is counting.
		return ReflectionHelpers.<Boolean>getField(timer, "mStarted");
	}

	@Test
	public void eachCategoryTitleOpensItsOwnLyric() throws Exception {
		// Only this first screen's class is checked; the other categories are checked by their
		// lyric alone.
		Activity screen = openTitle(R.id.Korean, 6);
		assertTrue(screen instanceof TextViewActivity);
		assertEquals("gee", lyric(screen));
		assertEquals("海阔天空", lyric(openTitle(R.id.Chinese, 7)));
		assertEquals("北京欢迎你", lyric(openTitle(R.id.Funny, 0)));
		assertEquals("华师首版《南山南》", lyric(openTitle(R.id.nanshann, 0)));
	}

	@Test
	public void recordThenFinishSavesTheTakeAndCloses() throws Exception {
		Activity screen = openTitle(R.id.Korean, 0);
		// Restart stays disabled until a recording exists, and is enabled once one starts.
		assertFalse(screen.findViewById(R.id.ib_restart).isEnabled());
		Host.click(screen, R.id.btn_record);

		File take = recordingTake(screen);
		assertEquals(MediaRecorder.AudioSource.MIC,
				shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "mRecorder")).getAudioSource());
		assertTrue(timerRunning(screen));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_record).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_finish).getVisibility());
		assertTrue(screen.findViewById(R.id.ib_restart).isEnabled());
		// No player is created for the Korean category, so only some categories play an
		// accompaniment.
		assertTrue(players.isEmpty());

		Host.click(screen, R.id.btn_finish);
		AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("歌曲已保存.", shadowOf(saved).getMessage().toString());
		// The screen stays open until the saved dialog's positive button is pressed.
		assertFalse(screen.isFinishing());
		Host.press(saved, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertTrue(take.exists());
	}

	@Test
	public void restartDropsTheTakeAndRecordsANewOne() throws Exception {
		Activity screen = openTitle(R.id.Chinese, 0);
		Host.click(screen, R.id.btn_record);
		File first = recordingTake(screen);
		MediaRecorder firstRecorder = ReflectionHelpers.getField(screen, "mRecorder");

		// Restart deletes the first take and builds a new recorder, which starts recording again
		// at once.
		Host.click(screen, R.id.ib_restart);
		assertFalse(first.exists());
		assertNotSame(firstRecorder, ReflectionHelpers.getField(screen, "mRecorder"));
		recordingTake(screen);
		assertTrue(timerRunning(screen));
	}

	@Test
	public void closeAsksOnlyWhileRecordingAndThenDropsTheTake() throws Exception {
		Activity idle = openTitle(R.id.Funny, 1);
		// With no recording under way, close finishes the screen without asking.
		Host.click(idle, R.id.ib_close);
		assertTrue(idle.isFinishing());

		Activity screen = openTitle(R.id.Funny, 1);
		Host.click(screen, R.id.btn_record);
		File take = recordingTake(screen);
		MediaRecorder recorder = ReflectionHelpers.getField(screen, "mRecorder");
		Host.click(screen, R.id.ib_close);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前歌曲还没有结束,确认要取消录制吗?", shadowOf(ask).getMessage().toString());
		assertFalse(screen.isFinishing());
		Host.press(ask, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertFalse(take.exists());
		assertReleased(recorder);
	}

	@Test
	public void comingBackAfterLeavingStopsTheRecording() throws Exception {
		Activity screen = openTitle(R.id.Korean, 1);
		Host.click(screen, R.id.btn_record);
		recordingTake(screen);
		MediaRecorder recorder = ReflectionHelpers.getField(screen, "mRecorder");
		// Leaving and coming back while recording releases the recorder even before the stopped
		// dialog is answered.
		Host.leaveAndReturn(screen);
		AlertDialog stopped = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("歌曲已停止,请重新录制.", shadowOf(stopped).getMessage().toString());
		assertReleased(recorder);
		Host.press(stopped, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	/** A recorder that fails to start is told, and the screen neither records nor says saved. */
	static void assertFailedStartShowsNoRecording(Activity screen) {
		Host.click(screen, R.id.btn_record);
		assertEquals("录音失败!", ShadowToast.getTextOfLatestToast());
		// After a failed start the field is null again and the timer never runs. A later finish
		// tap shows no dialog; the null check holds only because no dialog appeared earlier in
		// this test.
		assertNull(ReflectionHelpers.getField(screen, "mRecorder"));
		assertFalse(timerRunning(screen));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_record).getVisibility());
		assertTrue(screen.findViewById(R.id.btn_finish).getVisibility() != View.VISIBLE);
		Host.click(screen, R.id.btn_finish);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	@Config(shadows = Host.BusyMicrophone.class)
	public void aMicrophoneInUseIsToldAndNothingIsSaved() throws Exception {
		assertFailedStartShowsNoRecording(openTitle(R.id.Chinese, 2));
	}

	@Test
	public void nanshannPlaysTheAccompanimentWhileRecording() throws Exception {
		DataSource accompaniment = DataSource.toDataSource(
				"android.resource://com.welsavan.music/" + R.raw.nanshannanbanzou);
		ShadowMediaPlayer.addMediaInfo(accompaniment, new ShadowMediaPlayer.MediaInfo(60000, 0));
		Activity screen = openTitle(R.id.nanshann, 2);
		Host.click(screen, R.id.btn_record);
		recordingTake(screen);
		// The newest player is the one the recording start created.
		MediaPlayer player = players.get(players.size() - 1);
		assertEquals(accompaniment, shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());

		Host.click(screen, R.id.btn_finish);
		assertFalse(player.isPlaying());
		// Finish stops the player and releases it, which the shadow reports as END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
