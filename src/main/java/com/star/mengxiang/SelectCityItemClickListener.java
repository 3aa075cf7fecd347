/*
 * Handles a tap in the city list by returning the tapped city's name to the calling activity and
 * closing the city picker.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import org.selrivo.items.NamePinyin2;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {

	final selectCityActivity activity;

	SelectCityItemClickListener(selectCityActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// Position indexes filteredCities, the list shown after filtering, so taps outside its
    	// range are ignored.
    	if (position >= 0 && position < activity.filteredCities.size()) {
			Intent intent = new Intent();
			intent.putExtra("city", ((NamePinyin2) activity.filteredCities.get(position)).getName());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

}
