/*
 * Opens the location overlay activity for a location message in an inactive chat row. It reads two
 * coordinates from the parenthesised tail of the message text and passes them with call type 1.
 */
package org.selrivo;

import android.content.Intent;
import android.view.View;

import org.selrivo.baidumap.LocationOverlayActivity;
import org.selrivo.items.Message2;

class LocationClickListener implements View.OnClickListener{
	
	final ChatListAdapter adapter;
	
	LocationClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(index);
		if(!message.isActive()) {
			String content = message.getMsgContent();
			// "Park(39.9,116.4)": the last "(" is at 4, dropping the final character leaves
			// "39.9,116.4", and the comma splits it into 39.9 and 116.4.
			int locationPos = content.lastIndexOf("(");
			if(locationPos >= 0) {
				String address = content.substring(0, locationPos);
				String coordinate = content.substring(locationPos + 1, content.length() - 1);
				int pointsPos = coordinate.indexOf(",");
				if(pointsPos >= 0) {
					double latitude = AppUtils.parseDoubleSafe(coordinate.substring(0, pointsPos));
					double longitude = AppUtils.parseDoubleSafe(coordinate.substring(pointsPos + 1 , coordinate.length()));
					Intent intent = new Intent(adapter.context, LocationOverlayActivity.class);
					intent.putExtra("call_type", 1);
					intent.putExtra("latitude", longitude);
					intent.putExtra("longitude", latitude);
					adapter.context.startActivity(intent);
				}
			}
		}
	}
}
