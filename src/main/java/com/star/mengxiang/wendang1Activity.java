/*
 * Lists entries from shared global state and sends no request of its own. The back button is the
 * only click it handles, and the waiting box is set up but kept hidden.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ListItemAdapter;

/**
 * Document list screen; its title comes from the "title" extra and its rows from
 * myglobal.readFileList.
 */
public class wendang1Activity extends MyBaseActivity implements View.OnClickListener {
	
	ListView listView = null;
	ListItemAdapter recordAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wendang_activity);

		// back button
		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		
		// title
		((TextView)findViewById(R.id.tvTitle)).setText(this.getIntent().getStringExtra("title"));
			
		// create list adapter
		listView = (ListView)findViewById(R.id.lvList);

		// The adapter gets the global list itself, so its rows reflect that list's contents.
		recordAdapter = new ListItemAdapter(this,  "wendang1", myglobal.readFileList);
		listView.setAdapter(recordAdapter);	
		
        // waiting view
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        // bringToFront keeps the progress overlay above the list whenever it is shown.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}
	}
	
}
