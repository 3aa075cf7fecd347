package com.star.mengxiang;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.selrivo.database.DbHelper;
import org.selrivo.items.NamePinyin2;
import org.selrivo.sort.ContactAdapter;
import org.selrivo.sort.IndexableListView;

/**
 * Screen that lists the cities of the area table by pinyin, filtered by the search box; the chosen
 * city name goes back as "city".
 */
public class selectCityActivity extends MyBaseActivity implements View.OnClickListener {
	IndexableListView listView;
	EditText searchInput;
	ContactAdapter adapter = null;
	ArrayList allCities = new ArrayList();
	ArrayList filteredCities = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_city_activity);

		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText("选择城市");

		searchInput = (EditText)findViewById(R.id.searchText);
		listView = (IndexableListView) findViewById(R.id.lvList);
		listView.setFastScrollEnabled(true);

		loadCities();
		adapter = new ContactAdapter(this, "city", filteredCities);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectCityItemClickListener(this));
		searchInput.addTextChangedListener(new SelectCityTextWatcher(this));

		filterCities("");
	}

	/**
	 * Cities are the children of the provinces (the areas under parent 0), sorted by pinyin.
	 */
	private void loadCities() {
		if (myglobal.areaDb == null) {
			myglobal.areaDb = new DbHelper(mContext, DbHelper.AREA_DB_NAME);
			myglobal.areaDb.open();
		}
		Cursor cursor = myglobal.areaDb.query("select areaName from tb_area where parentIdx in (select areaIdx from tb_area where parentIdx='0')");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				NamePinyin2 city = new NamePinyin2();
				city.setName(cursor.getString(cursor.getColumnIndex("areaName")));
				allCities.add(city);
			}
			cursor.close();
		}
		Collections.sort(allCities, new Comparator() {
			public int compare(Object a, Object b) {
				return ((NamePinyin2) a).getPinyin().compareTo(((NamePinyin2) b).getPinyin());
			}
		});
	}

	/**
	 * An empty keyword lists every city under a one-letter header for each initial; otherwise
	 * the cities whose name or pinyin contains the keyword are listed without headers.
	 */
	final void filterCities(CharSequence keyword) {
		String key = keyword.toString().trim();
		filteredCities.clear();
		String initial = "";
		for (int i = 0; i < allCities.size(); i++) {
			NamePinyin2 city = (NamePinyin2) allCities.get(i);
			if (key.equals("")) {
				if (city.getPinyin().length() > 0 && !city.getPinyin().substring(0, 1).equals(initial)) {
					initial = city.getPinyin().substring(0, 1);
					NamePinyin2 header = new NamePinyin2();
					header.name = initial;
					header.pinyin = initial;
					filteredCities.add(header);
				}
				filteredCities.add(city);
			} else if (city.getName().contains(key) || city.getPinyin().contains(key.toUpperCase())) {
				filteredCities.add(city);
			}
		}
		adapter.notifyDataSetChanged();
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
