package com.star.mengxiang.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

/**
 * Shared base for these fragments: holds the activity context, app globals and a loading flag
 * guarded by a lock.
 */
public abstract class BaseFragment extends Fragment {
    Context context;
    MyGlobal globals;
    private boolean loading = false;
    private final Object lock = new Object();
    
    public void setLoading(boolean value) {
    	synchronized (lock) {
    		this.loading = value;
    	}
    }
    
    public boolean isLoading() {
    	synchronized (lock) {
    		return this.loading;
    	}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once per create; stays set after the fragment detaches, so later callbacks
		// still see a non-null context.
		this.context = this.getActivity();
		
		// After process restore, globals may be empty, so they are rebuilt here before any view
		// code runs.
		if (savedInstanceState != null) this.initGlobals();
	}
	
	public void initGlobals() {
		this.globals = ((MyGlobal)this.context.getApplicationContext());
		// Storage paths and screen sizes are set up only while the init state is still 0.
		if (this.globals.initState == 0) {
			AppUtils.initStoragePaths(this.context);
			AppUtils.initScreenSizes(this.context);
		}
		// A missing or empty user id triggers a restore of the saved user state.
		if ((this.globals.memberInfo == null) || (this.globals.memberInfo.getMemberIdx() == null) || (this.globals.memberInfo.getMemberIdx().length() < 1)) {
			AppUtils.restoreUserState(context);
			this.globals.needLogin = true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forces the visible hint on whenever state is saved.
		setUserVisibleHint(true);
	}
}
