/*
 * Plays songs in one MediaPlayer from a static list chosen by the action of the start intent,
 * following broadcasts for play-at-index, play/pause and next. It reports back with broadcasts for
 * song start (title and duration), play/pause button state, and progress. play() always resets and
 * re-prepares the player, so pause() saves its position in pausePosition for play() to seek to,
 * and every other path clears it first. A background thread broadcasts the position each second
 * while the player is playing. onDestroy clears isRunning while holding the lock that the thread
 * takes to read the player.
 */
package com.welsavan.musicall;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class PlayMusicService extends Service implements ApplicationConst,MediaPlayer.OnCompletionListener
{

	private MusicPlayerApplication app;
	private MediaPlayer player;
	private BroadcastReceiver receiver;
	private volatile boolean isRunning;
	/**
	 * Static, so getMusic() can return it without an instance; it stays null until onStartCommand
	 * sees a matching action, which the play-at-index handler checks.
	 */
	private static ArrayList<Music> musics;
	private int currentMusicIndex;
	/**
	 * Resume point in milliseconds that the next play() seeks to, then resets to 0.
	 */
	private int pausePosition;
	/**
	 * Set only after a successful play(), so onCompletion does not advance before anything has
	 * started.
	 */
	private boolean isStarted;
	private static final int PLAY_MODE_NORMAL = 0;
	private static final int PLAY_MODE_RANDOM = 1;
	private static final int PLAY_MODE_SINGLE = 2;
	private String tag = "cn.com.tarena.music_player_3";

	public static ArrayList<Music> getMusic()
	{
		return musics;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		this.app = (MusicPlayerApplication) this.getApplication();
		/** 准备音乐播放器 */
		this.player = new MediaPlayer();
		this.player.setOnCompletionListener(this);
		/** 准备一个广播接收者之InnerReceiver对象，用于接收点击按钮的广播 */
		this.receiver = new InnerReceiver();
		/** 1.准备一个IntentFilter */
		IntentFilter filter = new IntentFilter();
		/** 2.用于封装Intent匹配规则 */
		filter.addAction(INTENT_ACTION_PLAY);
		filter.addAction(INTENT_ACTION_PLAY_OR_PAUSE);
		filter.addAction(INTENT_ACTION_PREVIOUS);
		filter.addAction(INTENT_ACTION_NEXT);
		/** 3.注册 */
		this.registerReceiver(this.receiver, filter);
		this.isRunning = true;
		new UpdateProgressThread().start();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flag, int startId)
	{
		String action = intent.getAction();
		Log.i("bb", "action="+action);
		if(INTENT_ACTION_LOCAL_MUSIC.equals(action)){
			musics = app.getMusics();	
		}else if(INTENT_ACTION_TAPE_MUSIC.equals(action)){
			musics = MusicFileDao.getInstance().getMusics(this.getContentResolver());
		}
		// START_NOT_STICKY means the system does not restart the service after killing it, so
		// onStartCommand is reached only through explicit startService calls.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		/** 1.注销广播接收者 */
		this.unregisterReceiver(this.receiver);
		synchronized (this)
		{
			// 进度线程此后不再读取播放器
			this.isRunning = false;
		}
		/** 2.关闭MediaPlayer */
		if (this.player != null)
		{
			this.player.stop();
			this.player.release();
			this.player = null;
		}
	}

	private class InnerReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (INTENT_ACTION_PLAY_OR_PAUSE.equals(action))
			{
				// Resuming goes through play(), which reloads the current song and seeks to the
				// position pause() saved.
				if (PlayMusicService.this.player.isPlaying())
				{
					// 正在播放，应该暂停
					PlayMusicService.this.pause();
				} else
				{
					// 正在暂停，应该播放
					PlayMusicService.this.play();
				}
			} else if (INTENT_ACTION_NEXT.equals(action))
			{
				PlayMusicService.this.next();
			} else if (INTENT_ACTION_PLAY.equals(action))
			{
				int index = intent.getIntExtra(INTENT_EXTRA_POSITION, 0);
				if (musics == null || index < 0 || index >= musics.size())
				{
					return;
				}
				// A chosen row always starts from the beginning, so any saved pause position is
				// dropped.
				PlayMusicService.this.pausePosition = 0;
				PlayMusicService.this.currentMusicIndex = index;
				PlayMusicService.this.play();
			}
		}
	}

	private void play()
	{
		try
		{
			// reset lets the same player accept a new data source in any state; prepare runs
			// synchronously before the seek and start. If any caught exception occurs, no
			// broadcasts go out and isStarted keeps its old value.
			this.player.reset();
			this.player.setDataSource(musics.get(this.currentMusicIndex)
					.getPath());
			this.player.prepare();
			this.player.seekTo(this.pausePosition);
			this.player.start();
			this.pausePosition = 0;
			Intent intent = new Intent(INTENT_ACTION_START_PLAY);
			intent.putExtra(INTENT_EXTRA_MUSIC_NAME, musics
					.get(this.currentMusicIndex).getTitle());
			intent.putExtra(INTENT_EXTRA_DURATION,
					this.player.getDuration());
			this.sendBroadcast(intent);
			Intent it = new Intent(INTENT_ACTION_SET_PAUSE_BUTTON);
			this.sendBroadcast(it);
			this.isStarted = true;
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void pause()
	{
		if (this.player.isPlaying())
		{
			this.player.pause();
			// For example, pausing at 83000 ms stores 83000, and the next play() seeks there.
			this.pausePosition = this.player.getCurrentPosition();
			Intent it = new Intent(INTENT_ACTION_SET_PLAY_BUTTON);
			this.sendBroadcast(it);
		}
	}

	private void next()
	{
		// The mode taken modulo 3 maps to the three modes, for example 4 becomes random; a
		// negative mode gives a negative remainder that matches no case, so the index stays the
		// same and the current song replays.
		switch (this.app.getPlayMode() % 3)
		{
		case PLAY_MODE_NORMAL:
			Log.d(this.tag, "next, play mode = normal");
			this.currentMusicIndex++;
			// Wraps around the list; for example, with 5 songs, index 4 becomes 5 and then 0.
			if (this.currentMusicIndex >= musics.size())
			{
				this.currentMusicIndex = 0;
			}
			break;
		case PLAY_MODE_RANDOM:
			Log.d(this.tag, "next, play mode = random");
			// Picks any index from 0 to size minus 1, so the same song can come up again.
			this.currentMusicIndex = new Random().nextInt(musics.size());
			break;
		case PLAY_MODE_SINGLE:
			// 单曲循环：索引不变，下面重新播放当前歌曲
			Log.d(this.tag, "next, play mode = single");
			break;
		}
		this.pausePosition = 0;
		this.play();
	}

	private class UpdateProgressThread extends Thread
	{

		private Intent intent = new Intent(INTENT_ACTION_UPDATE_PROGRESS);

		@Override
		public void run()
		{
			while (isRunning)
			{
				// Progress is broadcast only while playing, once per loop; the lock keeps onDestroy
				// from releasing the player in between.
				synchronized (PlayMusicService.this)
				{
					// isRunning is checked again inside the lock, because onDestroy may have
					// cleared it after the while test.
					if (isRunning && PlayMusicService.this.player.isPlaying())
					{
						this.intent
								.putExtra(INTENT_EXTRA_CURRENT_POSITION,
										PlayMusicService.this.player
												.getCurrentPosition());
						PlayMusicService.this.sendBroadcast(this.intent);
					}
				}
				try
				{
					// One broadcast per second; the loop rechecks isRunning after this sleep.
					Thread.sleep(1000);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// The isStarted check skips completions before any successful play, and the empty check
		// avoids indexing an empty list in next().
		if (this.isStarted && !musics.isEmpty()) // 列表已删空时没有下一首
		{
			this.next();
		}
	}


}
