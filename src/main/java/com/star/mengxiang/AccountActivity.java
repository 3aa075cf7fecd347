/*
 * Shows and edits a member's profile, reading from and writing to the shared myglobal.memberInfo
 * and myglobal.userDetail. onCreate binds every clickable row, fills the views through
 * refreshProfile and refreshLabels, and builds a three-level province, city and district picker
 * from the local area database. The picker cascades: loadAreas rebuilds the parallel id and name
 * arrays for one level, onProvinceSelected reloads the cities, and onCitySelected reloads the
 * districts. A click either opens another activity, shows a choice or text dialog, or sends an
 * ApiRequest whose reply goes to callbackHandler; while getThread_flag() is true, the guarded
 * clicks do nothing.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.database.DbHelper;
import org.selrivo.wheel.widget.WheelView;

/**
 * Handles every click on this screen itself, so onClick must switch on the view id of each
 * listener registered in onCreate.
 */
public class AccountActivity extends MyBaseActivity 
	implements View.OnClickListener {
	
	TextView memberIdxView=null;
	TextView memberNameView=null;
	TextView idCardView=null;
	TextView genderView=null;
	TextView birthdayView=null;
	TextView addressView=null;
	TextView phoneView=null;
	TextView emailView=null;
	TextView alipayView=null;
	TextView bankCardView=null;
	
	LinearLayout selCityLayout = null;
	TextView marriageView=null;
	TextView educationView=null;
	TextView idCardTipView=null;
	TextView workYearsView=null;
	TextView occupationView=null;
	TextView positionView=null;
	TextView personalIncomeView = null;
	TextView familyIncomeView = null;
	TextView residenceView=null;
	TextView topDescView;
	TextView realNameView,realNameView2;
	
	/**
	 * Stored profile codes are 1-based positions in these arrays: refreshLabels shows
	 * array[code-1], so a marriage code of 2 shows "已婚", and code 0 means nothing is chosen.
	 */
	final String[] marriageStatusNames = new String[]{"未婚","已婚","离异/丧偶","其他"};
	final String[] educationNames =new String[]{"初中及以下","高中/技校/职校/中专","大专","本科","硕士","博士及以上"};
	final String[] industryNames = new String[]{"计算机/互联网/通信/电子商务","金融/银行/保险","政府/非赢利机构/公共事业","建筑/房地产","教育培养","专业服务（律师/会计/咨询/中介/认证等）","贸易/批发/零售业","创造加工/仪表设备","物流/交通运输/仓储","酒店/餐饭/旅游","媒体/公关（广播/广告等）","制药/医疗/生物/卫生保健","娱乐业/文化/休闲","印刷/出版/造纸及纸制品","工艺美术/收藏（礼品/玩具/工艺美术/收藏品/奢侈品）","能源/电气/采掘/地质/石油加工","农林牧渔","其他"};
	final String[] occupationNames = new String[]{"企业雇员","专业人士/律师/医生/老师","国家公务员","私有企业主","警察/军人","自由职业/商人","在校学生","退休/无职业/失业","农民","家庭主妇","其他"};
	final String[] positionNames = new String[]{"高级总监/总监","高级经理/经理","高级主管/主管","高级专员/专员","助理","见习生","CEO/COO/CFO/CTO/CHO","董事长/总经理/副总经理","其他"};
	final String[] personalIncomeNames = new String[]{"3000元及以下","3001-6000元","6001-9000元","9001-12000元",
		"12001-15000元","15001-18000元","18001-21000元","21001-23000元","23001-26000元","26001-29000元","29000元以上"};
	final String[] familyIncomeNames = new String[]{"5000元或以下","5001-10000元","10001-15000元","15001-20000元",
		"20001-25000元","25001-30000元","30001-35000元","35001-40000元","40001-45000元","45001-50000元","50000元以上"};
	
	int cardIndex = 0;	//银行卡的序号，0表示第一张
	
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;
	
	/**
	 * Parallel to the name arrays: entry i of provinceIds is the areaIdx of provinceNames[i], and
	 * wheel item i maps to both. loadAreas replaces them whenever a level reloads.
	 */
	int[] provinceIds;
	int[] cityIds;
	int[] districtIds;
	
	String[] provinceNames;
	String[] cityNames;
	String[] districtNames;
	
	int spareIndex=0;	//空闲
	int spareCount=0;	//空闲
	String spareText = "";	//空闲
	boolean spareFlagA = false;
	boolean spareFlagB = false;
	/**
	 * Area ids taken from the wheel positions when Save is pressed and sent as suozaidi1..3; a
	 * wheel index outside its array gives 0.
	 */
	int savedProvinceId=0;
	int savedCityId=0;
	int savedDistrictId=0;
	
	/**
	 * Receives the replies of every ApiRequest started on this screen; AccountHandler is given
	 * this activity so it can reach its views and methods.
	 */
	Handler callbackHandler=new AccountHandler(this); 

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The area database is opened once and kept in myglobal, so later visits reuse it;
        // loadAreas, getAreaName and refreshResidence all query it and need it open before
        // refreshLabels runs below.
        if (myglobal.areaDb == null) {
        	myglobal.areaDb = new DbHelper(mContext, DbHelper.AREA_DB_NAME);
        	myglobal.areaDb.open();
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The second argument is true unless the stored preference string equals "1".
        setContentView(R.layout.options_account, !AppUtils.getPrefString(mContext, "mxh_user_task_activity_first_show").equals("1"));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // When opened with isFromNewTask, the two section rows are hidden; otherwise both are
        // shown.
        if (getIntent().getBooleanExtra("isFromNewTask", false)){
        	findViewById(R.id.secRow1).setVisibility(View.GONE);
        	findViewById(R.id.secRow2).setVisibility(View.GONE);
        }else{
        	findViewById(R.id.secRow1).setVisibility(View.VISIBLE);
        	findViewById(R.id.secRow2).setVisibility(View.VISIBLE);
        }
        
        ((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
        
        ((TextView)findViewById(R.id.tvTitle)).setText("个人资料");
        
        ((LinearLayout) findViewById(R.id.loIDCard)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loAddress)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loPhone)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loEmail)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loZhifubao)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loYHCard)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loTixianInfo)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loJiehun)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loXueli)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loCongshi)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loZhiye)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loZhiwei)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loGerenyue)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loJiatingyue)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loSuozaidi)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.loName)).setOnClickListener(this);
        
        ((Button) findViewById(R.id.btnPrivacy)).setOnClickListener(this);

        ((Button) findViewById(R.id.btnCancel)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnSave)).setOnClickListener(this);

        // The progress overlay is brought to the front so that, once a request makes it visible,
        // it covers the form.
        waitingBox=(RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        memberIdxView=(TextView)findViewById(R.id.tvMemberIdx);
        memberNameView=(TextView)findViewById(R.id.tvMemberName);
        idCardView=(TextView)findViewById(R.id.tvIDCard);
        genderView=(TextView)findViewById(R.id.tvGender);
        birthdayView=(TextView)findViewById(R.id.tvBirthday);
        addressView=(TextView)findViewById(R.id.tvAddress);
        phoneView=(TextView)findViewById(R.id.tvPhone);
        emailView=(TextView)findViewById(R.id.tvEmail);
        alipayView=(TextView)findViewById(R.id.tvZhifubao);        
        bankCardView=(TextView)findViewById(R.id.tvYHCard);
        
        marriageView = (TextView) findViewById(R.id.tvJiehun);
        educationView = (TextView) findViewById(R.id.tvXueli);
        workYearsView = (TextView) findViewById(R.id.tvCongshi);
        occupationView = (TextView) findViewById(R.id.tvZhiye);
        positionView = (TextView) findViewById(R.id.tvZhiwei);
        personalIncomeView = (TextView) findViewById(R.id.tvGerenyue);
        familyIncomeView = (TextView) findViewById(R.id.tvJiatingyue);
        residenceView = (TextView) findViewById(R.id.tvSuozaidi);
        topDescView = (TextView) findViewById(R.id.tvTopDesc);
        realNameView = (TextView) findViewById(R.id.tvRealName);
        realNameView2 = (TextView) findViewById(R.id.tvRealName2);
        idCardTipView = (TextView) findViewById(R.id.tvIDCardTip);

        selCityLayout = (LinearLayout) findViewById(R.id.loSelCity);
        provinceWheel=(WheelView)findViewById(R.id.sheng); 
        cityWheel=(WheelView)findViewById(R.id.shi); 
        districtWheel=(WheelView)findViewById(R.id.qu); 
        
        refreshProfile();        
        refreshLabels();
        
        // Provinces are the rows whose parentIdx is 0.
        loadAreas(0, 1);
        provinceWheel.setVisibleItems(5);
        org.selrivo.wheel.widget.adapter.ArrayWheelAdapter conAdapter=new org.selrivo.wheel.widget.adapter.ArrayWheelAdapter(this, provinceNames);
        conAdapter.setTextSize(18);
        provinceWheel.setViewAdapter(conAdapter);
        
        // findIndex returns -1 when the stored province id is not in the list, and the check below
        // then falls back to the first province.
        int provinceIndex=findIndex(provinceIds,myglobal.userDetail.getSuozaidi1());
        if (provinceIndex<0 || provinceIndex>=provinceIds.length){
        	provinceIndex=0;
        }
        // Each lower level is restored only when the level above has entries; with no provinces,
        // the city and district arrays are never loaded.
        if (provinceIds.length>0){
	        provinceWheel.setCurrentItem(provinceIndex);
	        // onProvinceSelected resets the city wheel to item 0 and reloads the districts, so the
	        // stored city and district must be applied after it, as the next lines do.
	        onProvinceSelected(provinceIndex);
	        
	        int cityIndex = findIndex(cityIds,myglobal.userDetail.getSuozaidi2());
	        if (cityIndex<0 || cityIndex>=cityIds.length){
	        	cityIndex=0;
	        }
	        if (cityIds.length>0){
		        cityWheel.setCurrentItem(cityIndex);
		        onCitySelected(cityIndex);
		        
		        int districtIndex = findIndex(districtIds,myglobal.userDetail.getSuozaidi3());
		        if (districtIndex<0 || districtIndex>=districtIds.length){
		        	districtIndex=0;
		        }
		        if (districtIds.length>0){
			    	districtWheel.setCurrentItem(districtIndex);
		        }
	        }
        }
        
        //在设置初始选中项之后再注册监听

        provinceWheel.addChangingListener(new AccountWheelListener(this));
        provinceWheel.addScrollingListener(new AccountWheelListener2(this));
        // The city wheel gets its own listeners so that moving it reloads only the districts,
        // leaving the province wheel as it is.
        cityWheel.addChangingListener(new AccountWheelListener3(this));
        cityWheel.addScrollingListener(new AccountWheelListener4(this));

    }
    
    
    /**
     * Reloads the cities under the chosen province, installs a fresh adapter, selects the first
     * city and cascades to its districts. An out-of-range index does nothing, leaving the current
     * lists in place.
     */
    void onProvinceSelected(int index){
    	if (index<0 || index>=provinceIds.length) return;
    	int areaBId=provinceIds[index];
        loadAreas(areaBId, 2);
        org.selrivo.wheel.widget.adapter.ArrayWheelAdapter cityAdapter=new org.selrivo.wheel.widget.adapter.ArrayWheelAdapter(this, cityNames);
        cityAdapter.setTextSize(18);
        cityWheel.setViewAdapter(cityAdapter);
        
        if (cityNames.length>0){
	        cityWheel.setCurrentItem(0);
	        onCitySelected(0);
        }else{
        	// With no cities, -1 takes onCitySelected's out-of-range branch, which reloads the
        	// districts under parent id -1 instead of under a city.
        	onCitySelected(-1);
        }
    }
    
    /**
     * Rebuilds the district list for the chosen city, or for parent -1 when the index is out of
     * range, then installs a new adapter.
     */
    void onCitySelected(int index){
    	if (index<0 || index>=cityIds.length) {
            loadAreas(-1, 3);
    	}else{
        	int areaBId=cityIds[index];
            loadAreas(areaBId, 3);
    	}
    	org.selrivo.wheel.widget.adapter.ArrayWheelAdapter districtAdapter=new org.selrivo.wheel.widget.adapter.ArrayWheelAdapter(this, districtNames);
        districtAdapter.setTextSize(18);
        districtWheel.setViewAdapter(districtAdapter);
        
        // An empty district list gets no current item; btnSave then finds its index out of range
        // and sends 0.
        if (districtNames.length>0)
        	districtWheel.setCurrentItem(0);
    }
    
    /**
     * Keeps the first two characters and the last one, with eight stars between them: "abcdefg"
     * becomes "ab********g". Strings of one to three characters keep only the first, so "abc"
     * becomes "a****". Null and empty input come back unchanged. The same mask is used for the
     * Zhifubao account, the bank card and the phone number.
     */
    private String maskIdCard(String idCard){
		if (idCard!=null && idCard.length()>=1){
			if (idCard.length()<4){
				idCard=idCard.substring(0,1)+"****";
			}else{
	    		idCard=idCard.substring(0,2)+"********"+idCard.substring(idCard.length()-1);
			}
    	}
    	return idCard;
    }
    
    /**
     * Replaces only the first character with a star, so "Wang" becomes "*ang"; null and
     * one-character names come back unchanged.
     */
    private String maskName(String username){
    	if (username!=null && username.length()>=2){
    		username="*"+username.substring(1);
    	}
    	return username;
    }
    
    private String maskEmail(String email){
    	if (email!=null){
	    	int dotpos=email.lastIndexOf(".");
	    	int atpos=email.lastIndexOf("@");
	    	if (dotpos>=0 && atpos>=0){
	    		email = email.substring(0,1)+"***@***"+email.substring(dotpos);
	    	}
    	}
    	return email;
    }
    
	/**
	 * Fills the identity and binding rows from the globals. It runs from onCreate and again from
	 * onResume, so changes made in the binding activities show up on return.
	 */
	final void refreshProfile(){
		memberIdxView.setText(myglobal.memberInfo.getMemberIdx());
    	// A blank number (empty or only spaces) hides the real-name, gender and birthday sections
    	// and shows hint text in their place.
    	if (myglobal.userDetail.getIdCardNumber().trim().equals("")){
    		findViewById(R.id.secRealName).setVisibility(View.GONE);
    		findViewById(R.id.secRealSex).setVisibility(View.GONE);
    		findViewById(R.id.secRealBirthday).setVisibility(View.GONE);
    		
    		realNameView.setText("点击身份证验证输入");
    		birthdayView.setText("通过身份证号获取");
    		genderView.setText("通过身份证号获取");
    		realNameView2.setText("");
    		idCardView.setText(maskIdCard(myglobal.userDetail.getIdCardNumber()));
    	}else{
    		findViewById(R.id.secRealName).setVisibility(View.VISIBLE);
    		findViewById(R.id.secRealSex).setVisibility(View.VISIBLE);
    		findViewById(R.id.secRealBirthday).setVisibility(View.VISIBLE);
    		// Inside this branch the trimmed number is non-blank, so each equals("") test picks
    		// the masked or stored value.
    		realNameView.setText(myglobal.userDetail.getIdCardNumber().equals("")?"点击身份证验证输入":maskName(myglobal.memberInfo.getRealName()));
    		birthdayView.setText(myglobal.userDetail.getIdCardNumber().equals("")?"通过身份证号获取":myglobal.memberInfo.getMemberBirthday());
    		genderView.setText(myglobal.userDetail.getIdCardNumber().equals("")?"通过身份证号获取": (myglobal.memberInfo.isMale()?"男":"女") );
    		realNameView2.setText(maskName(myglobal.memberInfo.getRealName()));
    		idCardView.setText(maskIdCard(myglobal.userDetail.getIdCardNumber()));
    	}
    	alipayView.setText(myglobal.userDetail.getZhifubao().equals("")?"未绑定":maskIdCard(myglobal.userDetail.getZhifubao()));
    	bankCardView.setText(myglobal.userDetail.getYhcard().equals("")?"未绑定":maskIdCard(myglobal.userDetail.getYhcard()));
    	((TextView)findViewById(R.id.tvTixianInfo)).setText(myglobal.userDetail.getYhcard().equals("")?(myglobal.userDetail.getZhifubao().equals("")?"未绑定":maskIdCard(myglobal.userDetail.getZhifubao())):maskIdCard(myglobal.userDetail.getYhcard()));
    	phoneView.setText(myglobal.memberInfo.getPhoneNumber().equals("")?"未绑定":maskIdCard(myglobal.memberInfo.getPhoneNumber()));
    	emailView.setText(myglobal.memberInfo.getEmailAddress().equals("")?"未绑定":maskEmail(myglobal.memberInfo.getEmailAddress()));
    	
    	// There are three states: a non-empty id card shows "实名" in gray; otherwise status 1 shows
    	// "正在审核中" in gray; anything else shows "验证" in blue, as a prompt to tap.
    	if (AppUtils.isNotEmpty(myglobal.userDetail.getIdCardNumber())){
    		idCardTipView.setText("实名");
    		idCardTipView.setTextColor(getResources().getColor(R.color.gray1));
    	}else if (myglobal.userDetail.getIdcardStatus()==1){
    		idCardTipView.setText("正在审核中");
    		idCardTipView.setTextColor(getResources().getColor(R.color.gray1));
    	}else{
    		idCardTipView.setText("验证");
    		idCardTipView.setTextColor(getResources().getColor(R.color.blue2));
    	}
	}
	
         
	//更新页面的选择框。显示选中状态的名字
	final void refreshLabels(){
		// Each option field below follows the same rule: a code from 1 to the array length picks
		// array[code-1] (education code 4 gives "本科"), and any other value, zero included, clears
		// the text.
		memberNameView.setText(myglobal.memberInfo.getMemberName());   //会员名称
	
		if (myglobal.userDetail.getJiehun()>0 && myglobal.userDetail.getJiehun()<=marriageStatusNames.length){
    		marriageView.setText(marriageStatusNames[myglobal.userDetail.getJiehun()-1]);
    	}else{
    		marriageView.setText("");
    	}
		if (myglobal.userDetail.getXueli()>0 && myglobal.userDetail.getXueli()<=educationNames.length){
    		educationView.setText(educationNames[myglobal.userDetail.getXueli()-1]);
    	}else{
    		educationView.setText("");
    	}
		if (myglobal.userDetail.getCongshi()>0 && myglobal.userDetail.getCongshi()<=industryNames.length){
    		// workYearsView shows the getCongshi code, looked up in industryNames.
    		workYearsView.setText(industryNames[myglobal.userDetail.getCongshi()-1]);
    	}else{
    		workYearsView.setText("");
    	}
		if (myglobal.userDetail.getZhiye()>0 && myglobal.userDetail.getZhiye()<=occupationNames.length){
    		occupationView.setText(occupationNames[myglobal.userDetail.getZhiye()-1]);
    	}else{
    		occupationView.setText("");
    	}
		if (myglobal.userDetail.getZhiwei()>0 && myglobal.userDetail.getZhiwei()<=positionNames.length){
    		positionView.setText(positionNames[myglobal.userDetail.getZhiwei()-1]);
    	}else{
    		positionView.setText("");
    	}
		if (myglobal.userDetail.getGerenyue()>0 && myglobal.userDetail.getGerenyue()<=personalIncomeNames.length){
    		personalIncomeView.setText(personalIncomeNames[myglobal.userDetail.getGerenyue()-1]);
    	}else{
    		personalIncomeView.setText("");
    	}
		if (myglobal.userDetail.getJiatingyue()>0 && myglobal.userDetail.getJiatingyue()<=familyIncomeNames.length){
    		familyIncomeView.setText(familyIncomeNames[myglobal.userDetail.getJiatingyue()-1]);
    	}else{
    		familyIncomeView.setText("");
    	}
		
		//会员地址
    	addressView.setText(myglobal.memberInfo.getAddress());
    	// Looks up the three stored area ids in the area database, so the database must already be
    	// open.
    	refreshResidence();
    	
    	// The remaining-changes count comes straight from getModify() and is inserted into the
    	// notice.
    	topDescView.setText("以下信息一经填写，3个月内不可修改，共有"+myglobal.userDetail.getModify()+"次修改机会。");
    	
    	// Each getEt* flag above zero turns its value dark and otherwise light gray; onClick opens
    	// that field's dialog only when the same flag is non-zero.
    	if (myglobal.userDetail.getEtJiehun()>0){	//结婚情况
    		marriageView.setTextColor(0xff111111);
    	}else{
    		marriageView.setTextColor(0xffaaaaaa);
    	}
    	if (myglobal.userDetail.getEtXueli()>0){	//学历
    		educationView.setTextColor(0xff111111);
    	}else{
    		educationView.setTextColor(0xffaaaaaa);
    	}
    	if (myglobal.userDetail.getEtCongshi()>0){	//从事行业
    		workYearsView.setTextColor(0xff111111);
    	}else{
    		workYearsView.setTextColor(0xffaaaaaa);
    	}
    	if (myglobal.userDetail.getEtZhiye()>0){ //职业
    		occupationView.setTextColor(0xff111111);
    	}else{
    		occupationView.setTextColor(0xffaaaaaa);
    	}
    	if (myglobal.userDetail.getEtZhiwei()>0){ // 个人职位
    		positionView.setTextColor(0xff111111);
    	}else{
    		positionView.setTextColor(0xffaaaaaa);
    	}
    	if (myglobal.userDetail.getEtGerenyue()>0){ // 个人月收入
    		personalIncomeView.setTextColor(0xff111111);
    	}else{
    		personalIncomeView.setTextColor(0xffaaaaaa);
    	}
    	if (myglobal.userDetail.getEtJiatingyue()>0){ // 家庭月收入
    		familyIncomeView.setTextColor(0xff111111);
    	}else{
    		familyIncomeView.setTextColor(0xffaaaaaa);
    	}
    	
	}
	
	@Override
	public void onClick(View v) {
		// Request clicks follow one pattern: check getThread_flag(), set it, start the request,
		// then show the progress overlay. While the flag is set, further guarded clicks do
		// nothing.
		switch(v.getId()){
		case R.id.btnCancel:
			// Hides the area picker without sending anything; the wheels keep their positions for
			// the next time it opens.
			selCityLayout.setVisibility(View.GONE);
			break;
		case R.id.btnBack:		    
	    	finish();
			break;
		case R.id.loZhifubao:
			if (!getThread_flag()){
				setThread_flag(true);
				new ApiRequest().request(mContext, 473, null, callbackHandler);
				if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.loYHCard:
			if (!getThread_flag()){
				setThread_flag(true);
				cardIndex=0;	//永远显示的第一张银行卡
	    		// The card index is passed as a string through myglobal.firstParam, because this
	    		// request is sent with null params; it is set before the request starts.
	    		myglobal.firstParam=""+cardIndex;
	    		new ApiRequest().request(mContext, 435, null, callbackHandler);
				if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
			}
		    break;
		case R.id.loName:
			showNicknameDialog();
			break;
		case R.id.btnPrivacy:
			if (!getThread_flag()){
	    		setThread_flag(true);
	    		new ApiRequest().request(this, 381, null, callbackHandler);
	    		if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.loPhone: //手机号码
			if (AppUtils.isNotEmpty(myglobal.memberInfo.getPhoneNumber())){
				Intent intent1=new Intent(mContext,modifyPhoneActivity1.class);
				intent1.putExtra("phoneNumber",myglobal.memberInfo.getPhoneNumber());
				startActivity(intent1);
			}else{
				//如果没有手机号码，开启绑定手机的页面
				startActivity(new Intent(mContext,banddingshoujiActivity.class));
			}
			break;
		case R.id.loIDCard:		//身份证
			// Opens the binding page only when there is no id card number and the status is not 1;
			// in every other case the tap does nothing.
			if (myglobal.userDetail.getIdCardNumber().equals("") && myglobal.userDetail.getIdcardStatus()!=1){
				Intent intent=new Intent(mContext,bindIDCardActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.loAddress: //会员地址
	    	// A text dialog prefilled with the current address; SubmitValueListener is given the
	    	// EditText so it can read what was typed when "确定" is pressed.
	    	View password=LayoutInflater.from(mContext).inflate(R.layout.prompt, null); 
	    	android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(mContext);
	        builder.setView(password);
	        
			((TextView)password.findViewById(R.id.tvTitle)).setText("请输入您的地址：");
		    EditText inputRealValue=(EditText)password.findViewById(R.id.etValue);
		    inputRealValue.setText(myglobal.memberInfo.getAddress());
	        // Not cancelable, so the back key cannot dismiss it and one of the two buttons must be
	        // pressed.
	        builder.setCancelable(false)
	               .setPositiveButton("取消", new CancelDialogListener6(this))
	               .setNegativeButton("确定", new SubmitValueListener(this,inputRealValue));		
	        builder.create().show();
			break;
		case R.id.loEmail: //电子邮箱
	    	if (AppUtils.isNotEmpty(myglobal.memberInfo.getEmailAddress())){	
	    		Intent intent2=new Intent(mContext,modifyEmailActivity1.class);
	    		intent2.putExtra("email", myglobal.memberInfo.getEmailAddress());
	    		startActivity(intent2);
	    	}else{
	    		//如果没有邮箱，开启绑定邮箱的页面
	    		Intent intent3=new Intent(mContext,modifyEmailActivity3.class);
	    		intent3.putExtra("page_type", modifyEmailActivity3.TYPE_BIND);
	    		startActivity(intent3);
	    	}
			break;
		case R.id.loTixianInfo:
			startActivity(new Intent(this, TixianInfoActivity.class));
			break;
		case R.id.loJiehun: //结婚
			// Each option row opens only when its edit flag is non-zero and nothing is pending.
			// The flag is set before the dialog opens, and the number passed selects the caption
			// and array in showOptionDialog.
			if (myglobal.userDetail.getEtJiehun()!=0 && !getThread_flag()){
				setThread_flag(true);
				showOptionDialog(0);
			}
			break;
		case R.id.loXueli:	//学历
			if (myglobal.userDetail.getEtXueli()!=0 && !getThread_flag()){
				setThread_flag(true);
				showOptionDialog(1);
			}
			break;
		case R.id.loCongshi:	//从事行业
			if (myglobal.userDetail.getEtCongshi()!=0 && !getThread_flag()){
				setThread_flag(true);
				showOptionDialog(2);
			}
			break;
		case R.id.loZhiye:	//职业
			if (myglobal.userDetail.getEtZhiye()!=0 && !getThread_flag()){
				setThread_flag(true);
				showOptionDialog(3);
			}
			break;
		case R.id.loZhiwei:	//职位
			if (myglobal.userDetail.getEtZhiwei()!=0 && !getThread_flag()){
				setThread_flag(true);
				showOptionDialog(4);
			}
			break;
		case R.id.loGerenyue:	//个人月收入
			if (myglobal.userDetail.getEtGerenyue()!=0 && !getThread_flag()){
				setThread_flag(true);
				showOptionDialog(5);
			}
			break;
		case R.id.loJiatingyue:	//家庭月收入
			if (myglobal.userDetail.getEtJiatingyue()!=0 && !getThread_flag()){
				setThread_flag(true);
				showOptionDialog(6);
			}
			break;
		case R.id.loSuozaidi:		//所在地
			// The area picker opens only when the residence edit flag is non-zero, matching the
			// gray text set in refreshResidence.
			if (myglobal.userDetail.getEtSuozaidi()!=0)
				selCityLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btnSave:
			if (!getThread_flag()){
				setThread_flag(true);
				// Turns the current wheel positions into area ids. Any index outside its array
				// becomes 0, so an empty district list sends suozaidi3 "0". The ids are kept in
				// the saved fields and sent as strings.
				int provinceIndex=provinceWheel.getCurrentItem();
				int cityIndex=cityWheel.getCurrentItem();
				int districtIndex=districtWheel.getCurrentItem();
	
				if (provinceIndex>=0 && provinceIndex<provinceIds.length){
					savedProvinceId=provinceIds[provinceIndex];
				}else{
					savedProvinceId=0;
				}
				if (cityIndex>=0 && cityIndex<cityIds.length){
					savedCityId=cityIds[cityIndex];
				}else{
					savedCityId=0;
				}
				if (districtIndex>=0 && districtIndex<districtIds.length){
					savedDistrictId=districtIds[districtIndex];
				}else{
					savedDistrictId=0;
				}
				//提交所在地
				RequestParams params=new RequestParams();
				params.put("suozaidi1", savedProvinceId+"");
		    	params.put("suozaidi2", savedCityId+"");
		    	params.put("suozaidi3", savedDistrictId+"");
		    	new ApiRequest().request(mContext, 474, params, callbackHandler);
				if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		}

	}
	
	/**
	 * Same dialog layout as the address prompt. NicknameConfirmListener is given the EditText,
	 * prefilled with the current member name, so it can read the new value.
	 */
	private void showNicknameDialog(){
		View password=LayoutInflater.from(mContext).inflate(R.layout.prompt, null); 
    	android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(mContext);
        builder.setView(password);
        
		((TextView)password.findViewById(R.id.tvTitle)).setText("请输入昵称：");
	    EditText inputRealValue=(EditText)password.findViewById(R.id.etValue);
	    inputRealValue.setText(myglobal.memberInfo.getMemberName());
        builder.setCancelable(false)
               .setPositiveButton("取消", new AccountCancelListener(this))
               .setNegativeButton("确定", new NicknameConfirmListener(this,inputRealValue));		
        builder.create().show();
	}
	
	@Override
	protected void onResume(){
		// The profile is refreshed before super.onResume, so that returning from a binding
		// activity shows the new values.
		refreshProfile();
		
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Code 22 re-masks the Zhifubao text, but only on RESULT_OK. Code 222 is the request code
		// that showRewardForResult uses, so closing that first animation starts the
		// completion-reward animation.
		switch (requestCode){
		case 22:
			if (resultCode != RESULT_OK){
				return;
			}
			alipayView.setText(maskIdCard(myglobal.userDetail.getZhifubao()));
			break;
		case 222:	//显示卡通动画
			showRewardAnimation();
			break;
		}
		
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
     * 判断是否显示卡通数字动画
     */
    final void showRewardForResult(){
    	// Starts the animation for getRewards() only when a reward is flagged and the amount
    	// parses above zero. It uses startActivityForResult with code 222 so that onActivityResult
    	// can chain the second animation.
    	if (myglobal.newTaskReward.isRewarded() && AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards())>0f){
	    	String kind=myglobal.newTaskReward.getRewardType()+"";
			String number=myglobal.newTaskReward.getRewards()+"";
			if (AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards())>0f){
				Intent intent=new Intent(mContext,MoneyAnimateActivity.class);
				intent.putExtra("kind", kind);
				intent.putExtra("coin", number);
				startActivityForResult(intent, 222);
			}
    	}
		
    }
    
    /**
     * 显示卡通数字动画
     */
    private void showRewardAnimation(){
    	// Needs a reward flag, a getCompletingInfo() of exactly "1", and a positive completion
    	// amount. It uses plain startActivity, so no further result comes back after this
    	// animation.
    	if (myglobal.newTaskReward.isRewarded() && myglobal.newTaskReward.getCompletingInfo().equals("1") && AppUtils.parseFloatSafe(myglobal.newTaskReward.getCompRewards())>0f){
	    	String kind=myglobal.newTaskReward.getRewardType()+"";
			String number=myglobal.newTaskReward.getCompRewards()+"";
			if ( AppUtils.parseFloatSafe(myglobal.newTaskReward.getCompRewards())>0f){
				Intent intent=new Intent(mContext,MoneyAnimateActivity.class);
				intent.putExtra("kind", kind);
				intent.putExtra("coin", number);
				startActivity(intent);
			}
    	}
    }

	//个人资料 与单选框相关的函数
	void showOptionDialog(int optIndex){
		// optIndex 0 to 6 chooses the caption and the choices in the same order as the click
		// cases; any other value leaves an empty title and an empty list.
		String caption="";
		String[] array= new String[0];
		if (optIndex==0){
			caption="结婚情况";
			array=marriageStatusNames;
		}else if (optIndex==1){
			caption="学历";
			array=educationNames;
		}else if (optIndex==2){
			caption="从事行业";
			array=industryNames;
		}else if (optIndex==3){
			caption="职业";
			array=occupationNames;
		}else if (optIndex==4){
			caption="职位";
			array=positionNames;
		}else if (optIndex==5){
			caption="个人月收入";
			array=personalIncomeNames;
		}else if (optIndex==6){
			caption="家庭月收入";
			array=familyIncomeNames;
		}
		
		
		// One listener serves both the "取消" button and a back-key cancel, so both ways of leaving
		// the dialog run the same code. AccountDialogClickListener gets optIndex so that it knows
		// which field the chosen item belongs to.
		AccountDismissListener dismiss = new AccountDismissListener(this);
		new AlertDialog.Builder(this)
			.setTitle(caption)
			.setItems(array, new AccountDialogClickListener(this,optIndex))
			.setNegativeButton("取消", dismiss)
			.setOnCancelListener(dismiss)
			.create().show();
	}

	 /**
	  * Loads the direct children of parentId. Level 1 fills the province arrays, level 2 the city
	  * arrays, and any other level the district arrays. The arrays are new and sized to the row
	  * count, so a province with three cities gives cityIds and cityNames of length 3; a null
	  * cursor leaves the arrays as they were.
	  */
	 public void loadAreas(int parentId, int level){
			String strsql = "select * from tb_area where parentIdx='" + parentId + "'";
			Cursor cursor = myglobal.areaDb.query(strsql);
			if (cursor != null) {
				int totalCount = cursor.getCount();
				if (level==1){
					provinceNames = new String[totalCount];
					provinceIds = new int[totalCount];
				}else if (level==2){
					cityNames = new String[totalCount];
					cityIds = new int[totalCount];
				}else {
					districtNames = new String[totalCount];
					districtIds = new int[totalCount];
				}
		        int i=0;
				for(i=0; cursor.moveToNext(); i++ ) {
					// This guard stops the loop if the cursor yields more rows than getCount
					// reported, so the array index never goes past the end.
					if (i >= totalCount)
						return;
					if (level==1){
						provinceNames[i] = cursor.getString(cursor.getColumnIndex("areaName"));
						provinceIds[i] = cursor.getInt(cursor.getColumnIndex("areaIdx"));
					}else if (level==2){
						cityNames[i] = cursor.getString(cursor.getColumnIndex("areaName"));
						cityIds[i] = cursor.getInt(cursor.getColumnIndex("areaIdx"));
					}else {
						districtNames[i] = cursor.getString(cursor.getColumnIndex("areaName"));
						districtIds[i] = cursor.getInt(cursor.getColumnIndex("areaIdx"));
					}
					
				}
			}
			if (cursor != null) {
				cursor.close();				
			}
		}
	 
	 /**
	  * Linear search that returns the first position holding matchValue, or -1 when no entry
	  * matches or the array is empty.
	  */
	 private int findIndex(int[] values,int matchValue){
		 for (int i=0;i<values.length;i++){
			 if (values[i]==matchValue){
				 return i;
			 }
		 }
		 return -1;
	 }

	 /**
	  * Id 0 means no area and returns "" without a query. Otherwise it returns the name from the
	  * first matching row, or "" when no row matches or the query gives no cursor.
	  */
	 private String getAreaName(int areaIdx){
		 if (areaIdx==0){
			 return "";
		 }
		String strsql = "select * from tb_area where areaIdx='" + areaIdx+ "'";
		Cursor cursor = myglobal.areaDb.query(strsql);
		if (cursor == null) {
			return "";
		}
		String result="";
		if (cursor.moveToNext()){
			result=cursor.getString(cursor.getColumnIndex("areaName"));
		}
		if (cursor != null) {
			cursor.close();				
		}
		return result;
	 }
	 
	 /**
	  * Joins the three area names with single spaces; an unset level leaves an empty part, so only
	  * a province and city give "Province City " with a trailing space.
	  */
	 final void refreshResidence(){
		residenceView.setText(getAreaName(myglobal.userDetail.getSuozaidi1())+" "+getAreaName(myglobal.userDetail.getSuozaidi2())+" "+getAreaName(myglobal.userDetail.getSuozaidi3()));
		if (myglobal.userDetail.getEtSuozaidi()>0){ // 所在地
			residenceView.setTextColor(0xff111111);
		}else{
			residenceView.setTextColor(0xffaaaaaa);
		}
	 }
}
