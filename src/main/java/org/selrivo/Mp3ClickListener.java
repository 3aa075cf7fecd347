/*
 * A tap posts state message 201 with the row position to the host activity's handler. The panel's
 * list type decides whether the context is cast to gushiActivity ("mp3_detail") or gushiActivity1.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.gushiActivity;
import com.star.mengxiang.gushiActivity1;

class Mp3ClickListener implements View.OnClickListener{
	
	final ListItemAdapter2 panel;
	
	Mp3ClickListener(ListItemAdapter2 panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		int playId = AppUtils.parseIntSafe((String) view.getTag());
		if(panel.listType.equals("mp3_detail")) {
			AppUtils.sendStateMessage(201, playId, "", ((gushiActivity)panel.context).handler);
		}else {
			AppUtils.sendStateMessage(201, playId, "", ((gushiActivity1)panel.context).handler);
		}
	}
}
