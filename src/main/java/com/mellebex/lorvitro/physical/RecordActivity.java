/*
 * Lists the transaction records passed in the launching intent under the "record" key, through
 * RecordAdapter.
 */
package com.mellebex.lorvitro.physical;

import android.os.Bundle;
import android.widget.ListView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.physical.adapter.RecordAdapter;

import java.util.List;

public class RecordActivity extends BaseActivity {

	private ListView recordListView;
	
	private String tag = getClass().getSimpleName();
	private RecordAdapter adapter;
	private List records;

	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("最近十条记录");
		recordListView = (ListView)findViewById(R.id.record_listview);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		initBaseViews(true);
		// getExtras must be non-null. A missing "record" entry gives null, which shows a toast and
		// leaves the list without an adapter.
		records = (List)getIntent().getExtras().getSerializable("record");
		if(records == null){
			showToast("暂无交易记录");
		}else{
			adapter = new RecordAdapter(RecordActivity.this,records);
			recordListView.setAdapter(adapter);			
		}
	}

	
	
}
