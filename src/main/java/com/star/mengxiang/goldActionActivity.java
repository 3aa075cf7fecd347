/*
 * Finishes at once. When the mainActivity preference is not set, it launches splashActivity first.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;

public class goldActionActivity extends MyActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (org.selrivo.AppUtils.getBooleanPref(context, "mainActivity"))
        {
            finish();
        }else
        {
            Intent i = new Intent(this, splashActivity.class);
            startActivity( i );
            finish();
        }
    }
}
