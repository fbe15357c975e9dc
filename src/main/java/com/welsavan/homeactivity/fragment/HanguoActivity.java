/*
 * Shows one of four string lists, chosen by the Intent extra "Tag" (0 to 3), under the title from
 * the extra "TITLE". Tapping a row opens TextViewActivity with the list index as WHICH and the row
 * index as POSITION. The sort helpers work on the datas and sortdatas lists rather than on the
 * shown array.
 */
package com.welsavan.homeactivity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavan.music.R;

import java.util.ArrayList;
import java.util.Collections;

public class HanguoActivity extends Activity implements InterFace {
	ListView listView;
	ArrayAdapter<String> adapter;
	TextView textView;
	String title;
	private String[] data;
	int tag;
	/**
	 * The four arrays are constants reached through the InterFace type this class implements.
	 */
	private String[] hanguo = HANGUO;
	private String[] yueyu = YUEYU;
	private String[] egao = EGAO;
	private String[] nanshann = NANSHANN;
	private ArrayList<String> sortdatas = new ArrayList<String>();
	private ArrayList<String> datas = new ArrayList<String>();
	private ArrayList<String> DATAS = new ArrayList<String>();
	private int which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hanguo);

		// getExtras() is dereferenced directly, so the starting Intent must carry a Bundle holding
		// "TITLE" and "Tag".
		title = getIntent().getExtras().getString("TITLE");
		listView = (ListView) findViewById(R.id.hanguoListview);
		textView = (TextView) findViewById(R.id.tv_ttt);
		textView.setText(title);
		tag = getIntent().getExtras().getInt("Tag");
		// For example, Tag 2 shows egao and sets which to 2, which each tap later sends as WHICH.
		if (tag == 0) {
			data = hanguo;
			Log.d("ceshi", "data:" + which);
			which = 0;
			Log.d("ceshi", "which:" + which);
		}

		if (tag == 1) {
			data = yueyu;
			which = 1;
			Log.d("ceshi", "which:" + which);
		}
		if (tag == 2) {
			data = egao;
			which = 2;
			Log.d("ceshi", "which:" + which);
		}
		if (tag == 3) {
			data = nanshann;
			which = 3;
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				Intent intent = new Intent(HanguoActivity.this,
						TextViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("WHICH", which);
				Log.d("ceshi", "position:" + position);
				bundle.putInt("POSITION", position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void sortArraylist() {

		Collections.sort(sortdatas);
		DATAS = sortdatas;

	}

	private void getArraylist(String[] data) {
		for (int i = 0; i < data.length; i++) {
			String name = data[i];
			datas.add(i, name);
		}
		// sortdatas becomes the same list object as datas, so sorting one also reorders the other.
		sortdatas = datas;
	}

	private int getThePosition(int pos) {
		String item = sortdatas.get(pos);
		int po = 0;
		for (int i = 0; i < datas.size(); i++) {
			// This compares String references with ==, so the result is the last index of the same
			// instance, or 0 when none matches.
			if (item == datas.get(i)) {
				po = i;
			}
		}
		return po;
	}

}
