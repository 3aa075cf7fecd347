/*
 * Runnable that, when run, scrolls the given ListView to the position fixed at construction by
 * calling setSelection.
 */
package org.selrivo;

import android.widget.ListView;

/**
 * 选择某项
 *
 */
class SelectListItemRunnable implements Runnable
{
    private final ListView listView;
    private final int position;

    SelectListItemRunnable(ListView listView, int position)
    {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run()
    {
        listView.setSelection(position);
    }
}
