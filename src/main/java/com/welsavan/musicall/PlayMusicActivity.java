/*
 * Shows the application's music list, turns row taps and the play/pause and next buttons into
 * broadcasts for PlayMusicService, and redraws the title, duration, progress and play button from
 * the broadcasts that service sends back. onCreate starts the service with the local-music action,
 * so the service plays from the list that app.getMusics() returns. It then registers a receiver
 * for the service's four status actions, and onDestroy unregisters it and stops the service. The
 * options menu sorts that list in place and a long press can delete a song, each followed by
 * notifyDataSetChanged so the adapter redraws.
 */
package com.welsavan.musicall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavan.music.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PlayMusicActivity extends Activity implements ApplicationConst,View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{

	private MediaPlayer mediaPlayer;
	private ArrayList<Music> musics;
	ImageView refresh_music;
	private BaseAdapter adapter;
	private ListView lvMusics;
	private TextView tvMusicName;
	private ImageView ibPlayOrPause;
	private ImageView ibNext;
	ImageView imageView;
	private BroadcastReceiver receiver;

	// 用来格式化进度时间的工具
	private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss",
			Locale.CHINA);
	private TextView tvCurrentPosition;
	private TextView tvDuration;
	private ProgressBar sbProgress;
	// 来回收利用这些date对象
	private Date durationDate = new Date();
	private Date currentPositionDate = new Date();
	// 当前歌曲总时长，用来计算播放进度的百分比
	private int musicDuration = 1;
	private MusicPlayerApplication app;
	/**
	 * Orders songs by ascending media id, used by the order-by-id menu item.
	 */
	private Comparator<Music> idComparator = new Comparator<Music>()
	{
		@Override
		public int compare(Music lhs, Music rhs)
		{
			return (int) (lhs.getId() - rhs.getId());
		}
	};
	/**
	 * Orders songs by title for the order-by-title menu item; a null title in either song would
	 * throw here.
	 */
	private Comparator<Music> titleComparator = new Comparator<Music>()
	{
		@Override
		public int compare(Music lhs, Music rhs)
		{
			return lhs.getTitle().compareTo(rhs.getTitle());
		}

	};
	protected String tag = "GD_IS_SB";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 取消顶部TitleBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局文件
		setContentView(R.layout.activity_music);
		// With UTC, a duration of 225000 ms formats as 03:45; the mm:ss pattern wraps at an hour,
		// so 3700000 ms shows as 01:40.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // 时长不随时区偏移
		//实例化api,创建api实例
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		app = (MusicPlayerApplication) getApplication();
		// The adapter, the empty checks in onClick and deleteMusic all use this reference.
		musics = app.getMusics();
		// 实例化控件
		imageView = (ImageView) findViewById(R.id.title_rollback);
		this.lvMusics = (ListView) this.findViewById(R.id.listview);
		// 给ListView设置适配器
		this.adapter = new MusicAdapter(this, this.musics);
		this.lvMusics.setAdapter(this.adapter);
		this.lvMusics.setOnItemClickListener(this);
		this.lvMusics.setOnItemLongClickListener(this);
		// 启动音乐播放服务
		Intent intent = new Intent(this, PlayMusicService.class);
		intent.setAction(INTENT_ACTION_LOCAL_MUSIC);
		this.startService(intent);
		// 实例化控件
		this.tvMusicName = (TextView) this.findViewById(R.id.tv_music_name);
		this.tvCurrentPosition = (TextView) this
				.findViewById(R.id.tv_current_position);
		this.tvDuration = (TextView) this.findViewById(R.id.tv_duration);

		this.sbProgress = (ProgressBar) this.findViewById(R.id.sb_progress);
		this.ibPlayOrPause = (ImageView) this.findViewById(R.id.ib_play_or_pause);
		this.ibNext = (ImageView) this.findViewById(R.id.ib_next);
		this.ibPlayOrPause.setOnClickListener(this);
		this.ibNext.setOnClickListener(this);
		imageView.setOnClickListener(this);
		// 注册广播接收者，接收音乐状态的广播
		this.receiver = new InnerReceiver();
		// 准备一个IntentFilter来封装要接收的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(INTENT_ACTION_SET_PLAY_BUTTON);
		filter.addAction(INTENT_ACTION_SET_PAUSE_BUTTON);
		filter.addAction(INTENT_ACTION_START_PLAY);
		filter.addAction(INTENT_ACTION_UPDATE_PROGRESS);
		// The four actions here are the status broadcasts the service sends; the registration
		// lasts until onDestroy.
		this.registerReceiver(this.receiver, filter);
	}

	@Override
	public void onClick(View v)
	{
		// Both playback buttons check for an empty list first, so no broadcast goes out when there
		// is no song to index; the title_rollback view goes through onBackPressed to get the
		// confirmation dialog.
		switch (v.getId())
		{
		// 点击返回键
		case R.id.title_rollback:
			this.onBackPressed();
			break;
		case R.id.ib_next:
			if (this.musics.isEmpty())
			{
				Toast.makeText(this, "当前木有歌曲", Toast.LENGTH_LONG).show();
			} else
			{
				Intent intent = new Intent(INTENT_ACTION_NEXT);
				this.sendBroadcast(intent);
			}
			break;
		case R.id.ib_play_or_pause:
			if (this.musics.isEmpty())
			{
				Toast.makeText(this, "当前木有歌曲", Toast.LENGTH_LONG).show();
			} else
			{
				Intent intent = new Intent(INTENT_ACTION_PLAY_OR_PAUSE);
				this.sendBroadcast(intent);
			}
			break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Only YES finishes the activity; NO just closes the dialog, and super.onBackPressed is
		// never called, so the back key alone never leaves this screen.
		new AlertDialog.Builder(this).setMessage("亲！是否退出播放？")
				.setPositiveButton("YES",new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// 返回上一个界面（方法）
								PlayMusicActivity.this.finish();
							}
						}).setNegativeButton("NO", null).show();

	}

	/** 列表某项被点击时调用 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// The service's receiver listens for INTENT_ACTION_PLAY and INTENT_EXTRA_POSITION. The
		// position is used as an index into the shared list, and the service ignores out-of-range
		// values.
		Intent intent = new Intent(INTENT_ACTION_PLAY);
		intent.putExtra(INTENT_EXTRA_POSITION, position);
		this.sendBroadcast(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Each sort reorders the list in place and then notifies the adapter so the rows redraw in
		// the new order; the super call decides the returned value.
		switch (item.getItemId())
		{
		case R.id.action_order_by_id:
			Collections.sort(app.getMusics(), idComparator);
			this.adapter.notifyDataSetChanged();
			break;
		case R.id.action_order_by_title:
			Collections.sort(app.getMusics(), titleComparator);
			this.adapter.notifyDataSetChanged();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 关闭音乐播放器
		if (this.mediaPlayer != null && this.mediaPlayer.isPlaying())
		{
			this.mediaPlayer.stop();
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		/** 1.注销广播接收者 */
		this.unregisterReceiver(this.receiver);
		/** 2.停止后台播放服务 */
		this.stopService(new Intent(this, PlayMusicService.class));

	}

	private class InnerReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Each action maps to one UI change: the two button actions swap the play/pause image,
			// start-play sets title and duration, and update-progress moves the time text and bar.
			if (INTENT_ACTION_SET_PLAY_BUTTON.equals(action))
			{
				PlayMusicActivity.this.ibPlayOrPause
						.setImageResource(R.drawable.lock_screen_play_button_default);
			} else if (INTENT_ACTION_SET_PAUSE_BUTTON.equals(action))
			{
				PlayMusicActivity.this.ibPlayOrPause
						.setImageResource(R.drawable.lock_screen_pause_button_default);
			} else if (INTENT_ACTION_START_PLAY.equals(action))
			{
				String musicName = intent
						.getStringExtra(INTENT_EXTRA_MUSIC_NAME);
				PlayMusicActivity.this.tvMusicName.setText(musicName);
				// 获取歌曲总时长，并显示在界面
				musicDuration = intent
						.getIntExtra(INTENT_EXTRA_DURATION, 1);
				// If the duration extra is missing, musicDuration falls back to 1 ms and the date
				// is reused rather than reallocated; for example, 225000 ms shows as 03:45.
				durationDate.setTime(musicDuration);
				tvDuration.setText(sdf.format(durationDate));

			} else if (INTENT_ACTION_UPDATE_PROGRESS.equals(action))
			{
				// 更新进度
				// 先获取当前播放的时间
				int currentPosition = intent
						.getIntExtra(INTENT_EXTRA_CURRENT_POSITION, 0);
				// 先计算百分比（当前时间占总时间的%）
				int persent = musicDuration > 0 ? currentPosition * 100 / musicDuration : 0;
				// 把当前播放时间显示在界面上
				currentPositionDate.setTime(currentPosition);
				// The percent above assumes the bar's default maximum of 100; for example,
				// position 90000 with duration 225000 gives 9000000 / 225000 = 40. The int product
				// currentPosition * 100 stays in range only for positions below 21474837 ms.
				tvCurrentPosition.setText(sdf.format(currentPositionDate));
				// 把百分比设置给进度条显示
				sbProgress.setProgress(persent);

			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, final int position,
			long arg3)
	{
		// The popup is anchored to the long-pressed row, and position is final so the menu
		// listener can still read it when an item is chosen later.
		PopupMenu popup=new PopupMenu(this, view);
		popup.getMenuInflater().inflate(R.menu.music_main, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// 构建微信音乐分享消息
				//初始化一个WXMusicObject对象
				WXMusicObject music=new WXMusicObject();
				// The share message is built from the pressed row's title for every menu item,
				// before the switch decides what the item does.
				music.musicUrl="http://music.163.com/#/song?id=225636";
				//将该对象封装到可以发送消息的对象中
				WXMediaMessage msg=new WXMediaMessage();
				msg.mediaObject=music;
				msg.title=String.valueOf(musics.get(position).getTitle());
				msg.description="演唱：G.D";
				Bitmap thumb=BitmapFactory.decodeResource(getResources(), R.drawable.multimedia_audio_playe);
				// Passing true recycles the decoded thumbnail after it is compressed into bytes,
				// so the bitmap is not used again after this call.
				msg.thumbData=bmpToByteArray(thumb, true);
				switch (item.getItemId())
				{
				case R.id.editor3:
								// 删除歌曲
								try
								{
									// The media-store row is deleted before the list entry is
									// removed, because deleteMusic reads the song's id from the
									// list; if the delete throws, the list and adapter stay
									// unchanged.
									deleteMusic(position);
									adapter.notifyDataSetChanged();
								} catch (Exception e)
								{
									e.printStackTrace();
								}
						break;

				default:
									break;
								}
						// 表示不会再对此次点击进行任何处理了
				return true;
			}

		});
        popup.show();	//弹出菜单
        // Returning true consumes the long press, so the list does not also deliver an item click
        // that would start playing this row.
        return true;
	}
	//删除指定索引位置的歌曲
	private void deleteMusic(int index) {
			// 从媒体库中删除该歌曲的记录
			this.getContentResolver()
					.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							MediaStore.Audio.Media._ID + "="
									+ String.valueOf(this.musics.get(index).getId()), null);
			// 从列表中移除
			this.musics.remove(index);
	}

	/**
	 * Removes only the file at the song's path and leaves the list and media store untouched;
	 * File.delete reports failure by returning false rather than throwing.
	 */
	private void deleteMusicFile(int index)
	{
		// 使用文件删除
		File file = new File(this.musics.get(index).getPath());
		file.delete(); // 删除文件
	}
//申明WXAPi实例变量
	private IWXAPI api;
	//微信开放平台的APPID
	public static final String  APP_ID="YOUR_WECHAT_APP_ID";
	
	/**
	 * 构造一个唯一的事务标识
	 * @param type--分享类型
	 * @return
	 */
	private String buildTransaction(final String type) {
		// A null type yields just the current milliseconds, and any other type is prefixed to
		// them, so two calls within the same millisecond with the same type return equal strings.
		return (type==null)?String.valueOf(System.currentTimeMillis()):
			type+String.valueOf(System.currentTimeMillis());
	}
	/**
	 * Bitmap转换成byte[]
	 * 
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */
	private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output bytes.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		// The bytes are copied out after compress, so recycling the bitmap above does not affect
		// the result.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
