/*
 * Records the microphone to a new timestamped file while showing a song's lyric text, and plays a
 * bundled backing track when which is 3. onCreate reads the WHICH and POSITION extras, picks the
 * lyric resource array for that tape, and starts a background MyThread that reads the text and
 * posts it through MyHandler to the lyric TextView on the UI thread. The record button starts
 * MediaRecorder, then the timer and music. The finish button stops everything and saves. Close and
 * back ask before discarding the take, and restart deletes the current file and starts a fresh
 * one. A non-null mRecorder is the shared signal, checked by these handlers, that a recording is
 * in progress.
 */
package com.welsavan.homeactivity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welsavan.music.R;
import com.welsavan.utils.SDCard;
import com.welsavan.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

/**
 * Suppresses the lint warning raised by the inner, non-static Handler subclass MyHandler, which
 * keeps a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class TextViewActivity extends Activity implements InterFace,InterFaceIDS{
	private TextView tvLyric;
	/*录制计时器*/
	private Chronometer mRecordtimer;
	/*录制的起止button*/
	private Button btn_record,btn_finish;
	/*设置关闭按钮*/
	private ImageButton ib_close,ib_restart;
	private MyHandler handler;
	/**
	 * which selects one of the four lyric ID arrays (0 to 3), and the value 3 also turns on the
	 * backing music.
	 */
	private int which,index;//which定义是哪盘带,index定义是哪首歌;
	/**
	 * Stays null when which is not 0 to 3, so the extras must hold one of those values before
	 * MyThread indexes it with index.
	 */
	private int[] data;
	/* 当前歌词内容 */
	private String str_songname;
	/*关联MediaRecorder()对象*/
	private MediaRecorder mRecorder = null;
	/**
	 * Evaluated once, when the activity is constructed; createRecordPath appends the file name to
	 * it by plain string concatenation, adding no separator.
	 */
	private String path = SDCard.createSDCardDir();
    /*获取当前录音的路径*/
    private String recordname,recordPath;
    /*各盘带歌词资源的ID*/
    private int[] hanguoIds = HANGUOIDS;
    private int[] yueyuIds = YUEYUIDS;
    private int[] egaoIds = EGAOIDS;
    private int[] nanshannIds = NANSHANNIDS;
    /* 音乐专辑的播放器    */
    private MediaPlayer mediaPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		/*加载组件*/
		setView();
		/*为各组件注册监听器*/
		setListener();
		/*接收当前播放的是哪盘带,那首歌*/
		which = getIntent().getExtras().getInt("WHICH");
		index = getIntent().getExtras().getInt("POSITION");
		if(which==0) {
			data = hanguoIds;
		}
		if(which==1) {
			data = yueyuIds;
		}
		if(which==2) {
			data = egaoIds;
		}
		if(which==3) {
			data = nanshannIds;
		}
		// Created on the main thread before the worker starts, so the no-argument Handler binds to
		// the main Looper and the worker's sendMessage finds it already set.
		handler = new MyHandler();
		MyThread myThread = new MyThread();
		new Thread(myThread).start();
	}
	/* 如果是专辑音乐则先执行播放 */
	private void playMusic(){
		if(which==3){
			// MediaPlayer.create returns an already prepared player, so start can follow at once
			// without calling prepare.
			mediaPlayer=MediaPlayer.create(TextViewActivity.this, R.raw.nanshannanbanzou);
			mediaPlayer.start();
		}
	}
	/* 停止音乐播放并将该对象销毁 */
	private void stopMusic(){
		if(which==3){
			if(mediaPlayer!=null){
				mediaPlayer.stop();
				mediaPlayer.release();
				// Nulling after release lets stopMusic be called again, from back, finish or
				// onRestart, without touching a released player.
				mediaPlayer=null;
			}
		}
	}
	/*加载组件*/
	private void setView(){
		mRecordtimer = (Chronometer) findViewById(R.id.chronometer);
		tvLyric = (TextView)findViewById(R.id.lyric);
		ib_close = (ImageButton)findViewById(R.id.ib_close);
		ib_restart = (ImageButton)findViewById(R.id.ib_restart);
		// Restart stays disabled until the first recording has begun.
		ib_restart.setEnabled(false);
		btn_record = (Button)findViewById(R.id.btn_record);
		btn_finish = (Button)findViewById(R.id.btn_finish);
	}
	/*为各组件注册监听器*/
	private void setListener(){
		btn_record.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					startrecord();
					// startrecord leaves mRecorder null when prepare or start throws, so the
					// timer, music and buttons stay as they were.
					if (mRecorder == null) { /* 录音没有开始 */
						return;
					}
			/*	启动计时器*/
					onTimerStart();
			/* 如果是专辑则先播放MP3音乐 */
					if(which==3){
						playMusic();
					}
			/*隐藏录制按钮,显示完成按钮*/
					btn_record.setVisibility(View.INVISIBLE);
					btn_finish.setVisibility(View.VISIBLE);
				/* 启用重录按钮 */
					ib_restart.setEnabled(true);
			}
		});

		btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			/*Recorder对象 为空未开始录制*/
				if (mRecorder != null) {
					/*如果是专辑则半路停止录制时停止播放音乐 */
					if(which==3){
						stopMusic();
					}
					// Stops in this order: music, then the timer, then the recorder. The dialog
					// cannot be cancelled, so finish only runs after OK, once the file is
					// complete.
					onTimerStop();
					stoprecord();
					/*提示歌曲已录完*/
					new AlertDialog.Builder(TextViewActivity.this)
							.setMessage("歌曲已保存.")
							.setCancelable(false)
							.setPositiveButton("确定", new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).show();

				}
			}
		});
		/*设置X按钮*/
		ib_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		/*重录按钮*/
		ib_restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*Recorder对象 不为空是还在录制*/
				if (mRecorder != null) {
					ib_restart.setEnabled(true);
					// Deletes the take in progress before startrecord overwrites recordPath with a
					// new timestamped name.
					deleteReconder(recordPath);
				}
				/*重置录制*/
				restartrecord();
				/*重置计时器*/
				onTimerReset();
				/*如果是专辑则重新播放音乐 */
				if(which==3){
					// The old player is stopped only when a recording was running, and playMusic
					// then creates a new one that starts from the beginning.
					if(mRecorder!=null){
						stopMusic();
					}
					playMusic();
				}
				// With a recording running, the full sequence is: old file deleted, recorder
				// released, timer base moved to now, music restarted when which is 3, and a new
				// recorder started on a fresh path.
				startrecord();
			}
		});
	}

	/* 按返回键时操作 */
	@Override
	public void onBackPressed() {
		/* 正在录歌则停止播放音乐 */
		if(mRecorder!=null){
			// Music stops as soon as the dialog appears, whichever button the user then picks.
			if(which==3){
				stopMusic();
			}
			new AlertDialog.Builder(this)
					.setMessage("当前歌曲还没有结束,确认要取消录制吗?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									/* 停止计时并删除录制文件 */
									if (mRecorder != null) {
										onTimerStop();
										stoprecord();
										deleteReconder(recordPath);
									}
									finish();
								}
							}).setNegativeButton("取消", null).show();
		}else{
			finish();
		}
	}
	/*每次录制歌曲重新生成路径名*/
	private String createRecordPath(){
		// The name is built from the current time, formatted as year-month-day_hour-minute-second
		// with .mp3 appended, so two takes started in the same second get the same path.
		recordname = DateFormat.format("yyyy-MM-dd_HH-mm-ss",Calendar.getInstance(Locale.CHINA))+".mp3";
		File file = new File(path+recordname);
		recordPath = file.getAbsolutePath();
		return recordPath;
	}
		
	/*删除录制文件*/
	private boolean deleteReconder(String mFilePath){
		boolean isDelete=false;
		File file = new File(mFilePath);
		// Only an existing path that is not a directory is deleted; false means there was no such
		// file.
		if(file!=null&&file.exists()&&!file.isDirectory()){
			file.delete();
			isDelete=true;
		}
		return isDelete;
	}

	/*开始录制*/
	private void startrecord(){	
		// MediaRecorder needs this order: audio source, then output format, then encoder and
		// output file, then prepare, then start.
		try {
			/*生成录制路径*/
			String recordName = createRecordPath();
				/*定义并启动MediaRecorder*/
			mRecorder = new MediaRecorder();
				/*设置录制来源为话筒*/
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	        /*设置输出格式*/
	        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
	        /*设置编码格式*/
	        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
	        /*设置录制的路径*/
	        mRecorder.setOutputFile(recordName);
	        /*准备录制*/
	        mRecorder.prepare();
	        /*开始工作*/
	        mRecorder.start();
	        } catch (Exception e) {
			/* 准备或开始失败: 释放录音机并提示, 完成时不会误报已保存 */
			e.printStackTrace();
			mRecorder.release();
			mRecorder = null;
			ToastUtils.ToastShow(this, "录音失败!");
		}
	}
	/*关掉recorder*/
	private void stoprecord() {
		try {
		if (mRecorder != null) {
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
			// example right after start; the catch still releases the recorder and clears the
			// field.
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
	/*重新开始录制*/
	private void restartrecord() {
		if (mRecorder != null) {
			// Releases the recorder but leaves the field set; the startrecord call that follows in
			// the restart handler replaces it.
			mRecorder.release();
		}else{
			startrecord();
		}
	}
	/*计时器相关*/
	public void onTimerStart() {
		// Moving the base to the current elapsedRealtime makes the display count up from 00:00.
		mRecordtimer.setBase(SystemClock.elapsedRealtime());
		mRecordtimer.start();
	}
	
	public void onTimerStop() {
		mRecordtimer.stop();
		// After this the timer field is null, and both callers then finish the activity, so the
		// timer methods are not reached again.
		mRecordtimer = null;
	}
	
	public void onTimerReset() {
		// Only moves the base, without a stop or start, so a running chronometer carries on from
		// 00:00.
		mRecordtimer.setBase(SystemClock.elapsedRealtime());
	}

	/*从其他界面重新回到本activity*/
	@Override
	protected void onRestart() {
		// Coming back from another screen stops the recording and ends this one once the user
		// confirms; the dialog cannot be dismissed any other way.
		stoprecord();
		new AlertDialog.Builder(this)
				.setMessage("歌曲已停止,请重新录制.")
				.setCancelable(false)
				.setPositiveButton("确定", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stopMusic();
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
	/* 创建Handler刷新歌词 */
	class MyHandler extends Handler {
		public MyHandler() {
		}
		public MyHandler(Looper L) {
			super(L);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reads the data key that MyThread put into the message Bundle.
			str_songname = msg.getData().getString("data");
			tvLyric.setGravity(Gravity.CENTER);
			tvLyric.setText(str_songname);
		}
	}
	/* 创建Thread 将歌词放到TextView中 */
	class MyThread implements Runnable {
		InputStream in = null;
		public void run() {
			in = getResources().openRawResource(data[index]);
			try {
				/*读取res/raw目录下保存的歌词txt文档*/
				int len = in.available();
				/*byte数组保存数据*/
				byte[] buffer = new byte[len];
				/*数据放到buffer*/
				in.read(buffer);
				/*in关闭*/
			    in.close();
				/*按gbk编码转换文字*/
				String str = EncodingUtils.getString(buffer, "gbk");
				/*放到Message*/
	            Message message = new Message();  
	            Bundle b = new Bundle();
	            b.putString("data", str);
	            message.setData(b);
	            // Hands the text to the main thread, where MyHandler centres it and puts it in
	            // tvLyric.
	            handler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
					in = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

}
