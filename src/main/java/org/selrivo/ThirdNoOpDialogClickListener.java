package org.selrivo;

import android.content.DialogInterface;

/**
* 空点击
*
*/
class ThirdNoOpDialogClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
