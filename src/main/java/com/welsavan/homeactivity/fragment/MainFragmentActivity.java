/*
 * Hosts three tab buttons and three fragments in one container, showing one fragment at a time.
 * setupView fills the parallel button and fragment arrays, adds the home and music fragments and
 * shows home. The click listener then swaps the visible fragment by index, adding the list
 * fragment on its first selection, and keeps currentIndex and the selected button in step. The
 * back key asks for confirmation before ending the process.
 */
package com.welsavan.homeactivity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welsavan.music.R;

/**
 * 主页Activity
 */
public class MainFragmentActivity extends FragmentActivity {
	Button[] buttonArray = new Button[3]; // 存放三个按钮的数组
	/**
	 * Indices 0, 1 and 2 here and in buttonArray refer to the same tab, so the two arrays must
	 * stay in the same order.
	 */
	Fragment[] fragmentArray = new Fragment[3]; // 存放显示Fragment的数组

	/**
	 * Starts at the default 0, which matches the home fragment being shown first.
	 */
	int currentIndex; // 当前窗口下标

	int selectedIndex; // 选中窗口下标

	LinearLayout fragementContainer; // 用于装入Fragment的LinearLayout

	Fragment_home homefragment; // 音乐库窗口

	Fragment_music musicfragment; // 播放窗口

	Fragment_list fragment_list; // 列表窗口

	@Override
	protected void onCreate(Bundle arg0) { // 重写方法，加载主页界面
		super.onCreate(arg0);
		try {
			// setupView must run before addListener, because addListener walks buttonArray and
			// would hit null entries otherwise.
			setContentView(R.layout.main_fragment); // 加载布局文件
			setupView(); // 做一些初始化
			addListener(); // 添加监听器
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addListener() { // 为按钮添加监听器
		MyListener myListener = new MyListener();
		for (Button button : buttonArray) {
			button.setOnClickListener(myListener);
		}
	}

	private void setupView() { // 做一些初始化
		fragementContainer = (LinearLayout) findViewById(R.id.fragment_container);
		buttonArray[0] = (Button) findViewById(R.id.btn_home);
		buttonArray[1] = (Button) findViewById(R.id.btn_music);
		buttonArray[2] = (Button) findViewById(R.id.btn_list);

		homefragment = new Fragment_home();
		musicfragment = new Fragment_music();
		fragment_list = new Fragment_list();

		fragmentArray[0] = homefragment;
		fragmentArray[1] = musicfragment;
		fragmentArray[2] = fragment_list;

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		// Only home and music are added here; the list fragment is added on its first selection in
		// onClick.
		fragmentTransaction.add(R.id.fragment_container, homefragment);
		fragmentTransaction.add(R.id.fragment_container, musicfragment);
		fragmentTransaction.hide(musicfragment);
		fragmentTransaction.show(homefragment);

		fragmentTransaction.commit();
		buttonArray[0].setSelected(true);
	}

	class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) { // 重写点击事件处理事件
			try {
				switch (v.getId()) {
				case R.id.btn_home:
					selectedIndex = 0;
					break;

				case R.id.btn_music:
					selectedIndex = 1;
					break;

				case R.id.btn_list:
					selectedIndex = 2;
					break;
				}

				// For example, with home shown (currentIndex 0), a tap on btn_list sets
				// selectedIndex to 2. fragment_list is not yet added, so it is added and shown,
				// home is hidden, the buttons swap selection and currentIndex becomes 2. A tap on
				// the current tab changes nothing.
				if (selectedIndex != currentIndex) {
					FragmentTransaction fragmentTransaction = MainFragmentActivity.this
							.getSupportFragmentManager().beginTransaction();
					// This check keeps a fragment from being added to the container a second time.
					if (!fragmentArray[selectedIndex].isAdded()) {
						fragmentTransaction.add(R.id.fragment_container,
								fragmentArray[selectedIndex]);
					}
					fragmentTransaction.show(fragmentArray[selectedIndex]);
					fragmentTransaction.hide(fragmentArray[currentIndex]);
					fragmentTransaction.commit();

					buttonArray[selectedIndex].setSelected(true);
					buttonArray[currentIndex].setSelected(false);

					currentIndex = selectedIndex;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 重写返回键响应函数，阻止程序不经意退出
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.dialog_information).setTitle("提示:")
					.setMessage("确定要退出吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Ends the whole process rather than only finishing this Activity.
							System.exit(0);
						}
					}).setNegativeButton("取消", null).show();
			return true; // 已处理,不交给super,否则抬起时会结束Activity
		}

		return super.onKeyDown(keyCode, event);
	}

}
