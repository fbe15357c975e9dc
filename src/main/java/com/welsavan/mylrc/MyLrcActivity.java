/*
 * Records the user singing along to a song while showing its lyrics. The Music passed in the
 * "music1" extra gives a name, cut before any "(", that is looked up in three title arrays. A
 * match picks the matching resource-id array into data and the position into index, with NULLIDS
 * at 0 as the fallback. A worker thread then reads that raw resource as GBK text and passes it
 * through MyHandler to the lyric view on the main thread. The record, finish, restart and close
 * buttons start, stop, redo or cancel a MediaRecorder take written to a timestamped .mp3 in the SD
 * card folder, with the Chronometer showing elapsed time.
 */
package com.welsavan.mylrc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welsavan.homeactivity.fragment.InterFace;
import com.welsavan.homeactivity.fragment.InterFaceIDS;
import com.welsavan.music.R;
import com.welsavan.musicall.Music;
import com.welsavan.utils.SDCard;
import com.welsavan.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

//自定义作为歌词效果
@SuppressLint("HandlerLeak")
public class MyLrcActivity extends Activity implements InterFace,InterFaceIDS {
	private String tag = "lrc_tag";
	// 记录要录音的歌曲名
	private String musicName;
	// 记录歌词,初始为空
	private int[] data;
	private  TextView tvLyric;
	private ImageButton ib_close;
	private ImageButton ib_restart;
	private  Button btn_record;
	private  Button btn_finish;
	private Chronometer mRecordtimer = null;
	private String recordname;
	private MediaRecorder mRecorder = null;
	private String recordPath;
	/**
	 * createRecordPath appends the file name to this string with no separator, so it is used as a
	 * directory prefix.
	 */
	private String path = SDCard.createSDCardDir();
	// 控制当前歌曲下标,初始为-1
	private int index = -1;
	private String str_songname;
	private MyHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylrc_act);
		getTheMessage();
		setView();
		setListener();
		// CompareNames always leaves index at 0 or more, so the lyric thread starts whenever
		// getTheMessage returns; the handler is created first so the thread can post to it.
		if (index >= 0) {
			// 初始化控件，启动新线程，读取歌词。
			handler = new MyHandler();// 新建Handler对象
			MyThread myThread = new MyThread();
			Thread thread = new Thread(myThread);
			thread.start();// 启动
		}

	}
	//获取传过来的歌曲名
	private void getTheMessage() {
		// 得到传过来的跟多歌曲信息
		Music aMusic = (Music) getIntent().getSerializableExtra("music1");
		// 获得当前录制歌曲的名字
		this.musicName = cupString(aMusic.getName());
		CompareNames(musicName);
		// 获得当前录制歌曲的时间
		int duration = aMusic.getForwhere();
		Log.i(tag, "Name:" + musicName);
		Log.i(tag, "duration:" + duration);
	}

	// 截取括号前的歌名
	private String cupString(String musicname) {
		try {
			// For "Song (Live)" this keeps "Song"; a "(" at position 0 keeps the whole trimmed
			// name, and a null name ends in the empty catch, so null is returned.
			int bracket = musicname.indexOf("(");
			if (bracket > 0) {
				musicname = musicname.substring(0, bracket).trim();
			} else {
				musicname = musicname.trim();
			}
		} catch (Exception e) {
		}
		return musicname;
	}
	
	//遍历三种数组找到想对应的ids
	private int CompareNames(final String name) {
		final int len = HANGUO.length;
		Log.i("bb", "len==" + len);
		Log.i("bb", "HAN==" + HANGUOIDS.length);
		// 将数组对比; run()在当前线程执行,查完后才读index和data
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Later matches overwrite earlier ones: a name found in both HANGUO and EGAO ends
				// with EGAOIDS and its EGAO position, and within one array the last match wins.
				for (int j = 0; j < 4; j++) {
					try {
						for (int i = 0; i < HANGUO.length; i++) {
							if (HANGUO[i].equalsIgnoreCase(name)) {
								data = HANGUOIDS;
								index = i;
								
							}
						}
						for (int i = 0; i < YUEYU.length; i++) {
							if (YUEYU[i].equalsIgnoreCase(name)) {
								data = YUEYUIDS;
								index = i;

							}
						}
						for (int i = 0; i < EGAO.length; i++) {
							if (EGAO[i].equalsIgnoreCase(name)) {
								data = EGAOIDS;
								index = i;

							}
						}
					} catch (Exception e) {
						// An exception ends the passes, keeping whatever data and index were
						// already set.
						break;
					}

				}
			}
		}).run();
	
		if (index < 0) {
			index = 0;
			// With no match, index 0 of NULLIDS is used.
			data=NULLIDS;
		}
		return index;
	}
	private void setView() {
		//歌词
		tvLyric = (TextView) findViewById(R.id.lyric);
		mRecordtimer = (Chronometer) findViewById(R.id.chronometer);
		
		ib_close = (ImageButton) findViewById(R.id.ib_close);
		ib_restart = (ImageButton) findViewById(R.id.ib_restart);
		btn_record= (Button) findViewById(R.id.btn_record);
		btn_finish= (Button) findViewById(R.id.btn_finish);
		Log.d("ceshi", "初始化控件成功！");
	}
	
	private void setListener() {
		btn_record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startrecord();
				// startrecord sets mRecorder to null when preparing or starting fails, so the
				// buttons stay as they were.
				if (mRecorder == null) { // 录音没有开始
					return;
				}
				onTimerStart();
				btn_record.setVisibility(View.INVISIBLE);
				btn_finish.setVisibility(View.VISIBLE);
				
			}
		});
		btn_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finish acts only while recording; the dialog cannot be cancelled, so only its
				// button ends the screen.
				if (mRecorder != null) {
					onTimerStop();
					stoprecord();
					new AlertDialog.Builder(MyLrcActivity.this)
							.setMessage("歌曲已保存.")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											finish();
										}
									}).show();
				}
		
			}
		});
		ib_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			onBackPressed();			
				
			}
		});
		ib_restart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no recorder running, the restart button is disabled before a new take
				// starts.
				if (mRecorder == null) {
					ib_restart.setEnabled(false);
				}
				restartrecord();
				onTimerReset();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Confirming while recording stops the take and deletes its partial file before finishing;
		// with nothing recording, back finishes at once.
		if (mRecorder != null) {
			new AlertDialog.Builder(MyLrcActivity.this)
					.setMessage("当前歌曲还没有结束,确认要取消录制吗?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (mRecorder != null) {
										stoprecord();
										deleteReconder(recordPath);
									}
									onTimerStop();
									finish();
								}
							}).setNegativeButton("取消", null).show();
		} else {
			finish();
		}
	}

	private String createRecordPath() {
		// Names are the local time as year-month-day-hour-minute-second with ".mp3" appended; the
		// full path is also kept in recordPath for deleteReconder.
		recordname = DateFormat.format("yyyy-MM-dd-HH-mm-ss",
				Calendar.getInstance(Locale.CHINA)).toString();
		recordname += ".mp3";
		File file = new File(path + recordname);
		recordPath = file.getAbsolutePath();
		return recordPath;
	}

	private boolean deleteReconder(final String path) {
		File file = new File(path);
		// Returns false without deleting when the path is missing or is a directory; otherwise the
		// result of delete is not checked.
		if (file == null || !file.exists() || file.isDirectory()) {
			return false;
		}
		file.delete();
		return true;
	}

	private void startrecord() {
		String recordName = createRecordPath();
		mRecorder = new MediaRecorder();
		// MediaRecorder needs the source, then the format, then the encoder and output file set in
		// this order before prepare.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		mRecorder.setOutputFile(recordName);
		try {
			mRecorder.prepare();
			mRecorder.start();
			onTimerStart();
		} catch (Exception e) {
			// 准备或开始失败: 释放录音机并提示, 完成时不会误报已保存
			e.printStackTrace();
			mRecorder.release();
			mRecorder = null;
			ToastUtils.ToastShow(this, "录音失败!");
		}
	}
	
	private void stoprecord() {
		try {
			if (mRecorder != null) {
				// stop() throws RuntimeException if no valid audio was captured; the catch keeps
				// the click handler from crashing and still releases the recorder.
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mRecorder.release();
			mRecorder = null;
		}
	}
	
	private void restartrecord() {
		if (mRecorder != null) {
			// release() frees the old recorder; startrecord() sets up a new take.
			mRecorder.release();
			startrecord();
		} else {
			startrecord();
		}
	}

	public void onTimerStart() {
		// Setting the base to now makes the Chronometer show 00:00 and count up from there.
		mRecordtimer.setBase(SystemClock.elapsedRealtime());
		mRecordtimer.start();
		
	}

	public void onTimerStop() {
		mRecordtimer.stop();
	}

	public void onTimerReset() {
		// Only rebases the display to 00:00; it neither starts nor stops the Chronometer.
		mRecordtimer.setBase(SystemClock.elapsedRealtime());
	}

	@Override
	protected void onRestart() {
		// Coming back from the background stops the recording and ends the screen after the
		// dialog is confirmed.
		stoprecord();
		new AlertDialog.Builder(MyLrcActivity.this).setMessage("歌曲已停止,请重新录制.")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onStop() {

		super.onStop();

	}
	// 创建一个Handler的子类
	class MyHandler extends Handler {
		public MyHandler() {
		}

		public MyHandler(Looper L) {
			super(L);
		}

		// 子类必须重写此方法，接受数据
		@Override
		public void handleMessage(Message msg) {
			// Built with the no-argument constructor in onCreate, so messages are handled on the
			// main thread where the TextView may be changed.
			super.handleMessage(msg);
			// 此处可以更新UI
			Bundle b = msg.getData();
			str_songname = b.getString("data");
			tvLyric.setGravity(Gravity.CENTER);
			tvLyric.setText(str_songname);

		}
	}

	// 从raw获得读取歌词的线程
	class MyThread implements Runnable {
		public void run() {
			
			// data[index] is a raw resource id chosen by CompareNames; available() sets the buffer
			// size and one read fills it before the bytes are decoded as GBK.
			InputStream in = getResources().openRawResource(data[index]);
			try {
				int len = in.available();
				byte[] buffer = new byte[len];
				in.read(buffer);
				in.close();
				String message = EncodingUtils.getString(buffer, "gbk");
				// 创建一个消息对象，并存储数据
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("data", message);
				msg.setData(b);
				// The lyric text goes to the main thread under the "data" key that handleMessage
				// reads.
				handler.sendMessage(msg);// 给handler发送消息
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
