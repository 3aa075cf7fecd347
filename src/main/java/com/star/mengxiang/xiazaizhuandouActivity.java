/*
 * Hosts a single-page ViewPager whose page is a grid of downloadable programs. onCreate sets the
 * title, hides the progress overlay and attaches PagerAdapter, which builds each page through
 * PageFragment.newInstance with the page index in its arguments. The page for index 0 moves the
 * program list held by the global application object into its own list and clears the global copy.
 * It shows that list through GroupListAdapter and hands item clicks to ProgramItemClickListener.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.MyGlobal;
import org.selrivo.GroupListAdapter;

public class xiazaizhuandouActivity extends MyBaseFragmentActivity implements OnClickListener {  
	
	public int tabIndex = 0;
	public Handler handler = new CoinDownloadHandler(this);

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        // super  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        // 设置布局  
        setContentView(R.layout.xiazaizhuandou_activity);  
        // 初始化  
        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("下载赚币");
        
        // The progress overlay is raised above the pager and stays hidden until something shows
        // it.
        containerLayout = (RelativeLayout)findViewById(R.id.section_progress);
        containerLayout.bringToFront();
        containerLayout.setVisibility(View.GONE);
        
        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);  
        // Keeps one page on each side of the current one alive; with a single page, only that page
        // exists.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new PagerAdapter());
        
    }  
    
    @Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
	    default:
	        break;
	    }
	}

    /**
     * Fixed at one page. getItem passes the position to newInstance, and every position gets the
     * same title.
     */
    public class PagerAdapter extends FragmentPagerAdapter {  
    	final int pageCount = 1;  

    	public PagerAdapter() {  
            super(getSupportFragmentManager());  
        }  

        @Override  
        public Fragment getItem(int i) {  
        	Fragment fragment = new PageFragment();  
            fragment = PageFragment.newInstance(i);  
            return fragment;  
        }  

        @Override  
        public int getCount() {  
            return pageCount;  
        }  

        @Override  
        public CharSequence getPageTitle(int position) {  
            switch (position) {  
            default:  
                return "九官下载";  
            }  
        }  
    }  
    
    // PageFragment  
    public static class PageFragment extends Fragment {  
        
        /**
         * Read from the ARG_PAGE argument in onCreate; only page 0 builds a view.
         */
        private int pageNumber;
        
        MyGlobal appGlobal = null;
        xiazaizhuandouActivity activity = null;
        public ArrayList items = new ArrayList();
        
        boolean loaded = false;
        GridView gridView;
        
        GroupListAdapter adapter = null;

        public PageFragment() {  
        }  

        @Override  
        public void onSaveInstanceState(Bundle outState) {  
            super.onSaveInstanceState(outState);  
            // Marks the fragment as visible to the user each time its state is saved.
            setUserVisibleHint(true);
        }  

        /**
         * The page index goes into the arguments bundle because arguments survive when the system
         * re-creates a fragment through its empty constructor.
         */
        public static PageFragment newInstance(int page) {  
            Bundle args = new Bundle();  
            args.putInt("ARG_PAGE", page);  
            PageFragment fragment = new PageFragment();  
            fragment.setArguments(args);  
            return fragment;  
        }  

        @Override  
        public void onCreate(Bundle savedInstanceState) {  
            super.onCreate(savedInstanceState);  
            Bundle args = getArguments();  
            pageNumber = args.getInt("ARG_PAGE");  
        }  

        @Override  
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
            View view = null;  
            activity = (xiazaizhuandouActivity)getActivity();
            appGlobal = (MyGlobal)getActivity().getApplicationContext();
            // Any page other than 0 returns a null view.
            if (pageNumber == 0) {
	            view = inflater.inflate(R.layout.xiazai_page1, container, false);
	            gridView = (GridView) view.findViewById(R.id.gvGrid);
	            // 把从MyGlobal中带来的数据写入数据集里
	            items.addAll(appGlobal.programList);
	            appGlobal.programList.clear();
	            adapter = new GroupListAdapter(getActivity(), "xiazai", items);
	            gridView.setAdapter(adapter);
	            gridView.setOnItemClickListener(new ProgramItemClickListener(this));
            }
            return view;
        }  
    }  
}
