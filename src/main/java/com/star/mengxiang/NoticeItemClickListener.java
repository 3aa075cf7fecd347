/*
 * Opens a tapped notice. It maps the list position to a notice, marks the activity busy, puts the
 * notice index in the shared global firstParam and issues request 132 with the activity's handler.
 * A notice whose date field is "100" is opened at once while the request runs; any other waits
 * behind the progress box.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.Notice;

class NoticeItemClickListener implements AdapterView.OnItemClickListener
{
    noticeActivity activity;
    NoticeItemClickListener(noticeActivity activity) { this.activity = activity; }

    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        // the list has a header row, so positions are shifted by one
        int p = position - 1;

        // Taps on the header row (position 0) or past the last notice are ignored; for example,
        // position 1 selects notices[0].
        if (p < 0 || p >= activity.notices.size()) return;
        // No new request is started while a refresh or another request is running, and the busy
        // flag is set before the request.
        if (activity.isRefreshing || activity.getThread_flag()) return;
        activity.setThread_flag(true);

        Notice n = (Notice)activity.notices.get(p);
        activity.currentPage = p;

        if (n.getNoticeDate().equals("100"))
        {
            activity.isLoading = true;
            activity.notice = n;
            activity.myglobal.firstParam = ((Notice)activity.notices.get(p)).getNoticeIdx();
            new ApiRequest().request(activity, 132, null, activity.handler);
            activity.openNotice();
        }
        else
        {
            activity.isLoading = false;
            activity.myglobal.firstParam = ((Notice)activity.notices.get(p)).getNoticeIdx();
            new ApiRequest().request(activity, 132, null, activity.handler);
            if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
