/*
 * Runs a quiz screen over the shared myglobal.questionList, drawing the question at questionIndex
 * in one of four layouts chosen by its type string. Types 1 to 3 build empty answer slots plus a
 * keyboard of single-character buttons, and type 4 builds up to five option buttons; each button
 * gets a listener object that is handed this activity. postDelayedStart schedules an
 * AnswerNextRunnable half a second later. The screen ends by starting either the video screen or
 * the next-action screen and finishing itself, and onActivityResult reaches the next-action screen
 * for request code 4.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.AdvertDetailItem;
import org.selrivo.items.QuestionItem;

/**
 * Holds the per-question view state; the intent extras read in onCreate are kept only so
 * openVideoActivity can forward them, and so openNextAction and onActivityResult can branch on
 * callType.
 */
public class VideoAnswerActivity extends MyBaseActivity implements View.OnClickListener
{
TextView titleView;
TextView  questionView;
TextView  timeView;
TextView  captionView;
TextView  subQuestionView;
ImageView questionImage;
LinearLayout answerContainer;
LinearLayout confusionContainer;
LinearLayout selectButtonContainer;
LinearLayout questionContainer;
String videoTitle;
String videoContent;
String contentUrl;

/**
 * Question being shown; showCurrentQuestion replaces it only while questionIndex is inside the
 * list, and leaves it unchanged otherwise.
 */
QuestionItem currentQuestion;
/**
 * Answer slot TextViews in slot order, rebuilt by the type 1 to 3 branches; the type 4 branch does
 * not clear it, so it still holds the previous question's slots.
 */
ArrayList answerViews=new ArrayList();

String tempText="";
String secondTempText="";
/**
 * Shared loop counter for every builder loop in showCurrentQuestion, so after a call it holds
 * wherever the last loop stopped, for example 5 after a type 4 question.
 */
int index=0;
/**
 * Zero-based position in myglobal.questionList; once it reaches the list size, showCurrentQuestion
 * changes nothing on screen.
 */
int questionIndex=0;
public int resultCode=0;
private int pendingState=0;
int position=0;
String advertIndex="";
int callType=0;

/**
 * Handler built around this activity; postDelayedStart does not post to it but creates its own
 * Handler.
 */
public Handler handler=new VideoAnswerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	 {
		 super.onCreate(savedInstanceState);
		 // Android only accepts requestWindowFeature before content is set, so this has to come
		 // before setContentView.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 this.setContentView(R.layout.iqtest_main_activity);
		 
		 ((RelativeLayout)this.findViewById(R.id.btnBack)).setOnClickListener(this);

	    titleView=(TextView)this.findViewById(R.id.tvTitle);
	    questionView=(TextView)this.findViewById(R.id.tvQuestion);
	    timeView=(TextView)this.findViewById(R.id.tvTime);
	    // This screen shows no timer, so the time view is hidden at once.
	    timeView.setVisibility(View.GONE);
	    captionView=(TextView)this.findViewById(R.id.tvCaption);
	    subQuestionView=(TextView)this.findViewById(R.id.tvQuestion1);
	    questionImage=(ImageView)this.findViewById(R.id.ivQuestion);
	    answerContainer=(LinearLayout)this.findViewById(R.id.loAnswer);
	    confusionContainer=(LinearLayout)this.findViewById(R.id.loConfusion);
	    selectButtonContainer=(LinearLayout)this.findViewById(R.id.loSelectButton);
	    questionContainer=(LinearLayout)this.findViewById(R.id.loQuestion);
	    
	    // waitingBox is inherited; it is raised above its siblings so it draws on top when later
	    // shown, and it starts hidden.
	    waitingBox=(RelativeLayout)findViewById(R.id.section_progress);
	    waitingBox.bringToFront();
	    waitingBox.setVisibility(View.GONE);
	    
	    // Load the data
	     Intent intent=getIntent();
	     this.advertIndex=intent.getStringExtra("advertIdx");
	     this.position=intent.getIntExtra("position",0);
	     // When the extra is missing callType is 4, which matches neither the callType 0 branch in
	     // onActivityResult nor the callType 2 branch in openNextAction.
	     this.callType=intent.getIntExtra("call_type",4);
	     this.videoTitle=intent.getStringExtra("title");
	     this.videoContent=intent.getStringExtra("content");
	     this.contentUrl=intent.getStringExtra("url");
		 // The first question, at questionIndex 0, is drawn only after the extras are stored.
		 this.showCurrentQuestion();
	 }
	 
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		  case R.id.btnBack:
		  {
			  finish();
			  break;
		  }
		}
	}
	
	/**
	 * Each branch first sets which areas are visible, then clears and refills its containers, so
	 * calling this again after questionIndex advances replaces the old views instead of adding to
	 * them. A type string other than 1 to 4 changes no visibility and builds no views, but the
	 * caption and counter still update.
	 */
	public void showCurrentQuestion()
	{
		// Counts the options actually shown, for their A..E labels
		int optionCount=0;
		if (questionIndex < myglobal.questionList.size())
		{
			currentQuestion=myglobal.questionList.get(questionIndex);
			if (currentQuestion.getQuestionType().equals("2"))
			{
				// Type "2": image with question text
				String imgUrl="";
				this.questionView.setVisibility(View.GONE);
				this.questionImage.setVisibility(View.VISIBLE);
				this.questionContainer.setVisibility(View.VISIBLE);
				this.answerContainer.setVisibility(View.VISIBLE);
				this.confusionContainer.setVisibility(View.VISIBLE);
				this.selectButtonContainer.setVisibility(View.GONE);
				imgUrl=ApiRequest.buildImageUrl(22, currentQuestion.getMainImage(), 0, 0,22);
				((UIBaseActivity)mContext).imageLoader.displayImage(imgUrl, this.questionImage, ((UIBaseActivity)mContext).optionsFile);
				
				this.subQuestionView.setText(currentQuestion.getQuestion());
				// Answer Bar
				LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// List and container are cleared together so answerViews always matches the slots
				// on screen in count and order.
				this.answerViews.clear();
				this.answerContainer.removeAllViews();
				// One blank slot per answer character: an answer length of 4 gives four slots, and
				// 0 gives none.
				for(index=0;index<currentQuestion.getAnswerLength();index++)
				{
					LinearLayout contentView=(LinearLayout)inflater.inflate(R.layout.loanswer_content,null);
					TextView answerField=(TextView)contentView.findViewById(R.id.tvAnswer);
					answerField.setText("");
					this.answerViews.add(answerField);
					this.answerContainer.addView(contentView);
				}
				// Confusion Bar
				this.confusionContainer.removeAllViews();
				// The confusion characters are cut into rows of eight. With 20 characters, rows
				// start at 0, 8 and 16 and hold 8, 8 and 4 buttons, because Math.min stops the
				// last row at the string end; an empty string gives no rows.
				for(index=0;index<currentQuestion.getConfusionChars().length();index+=8)
				{
					LinearLayout contentView=(LinearLayout)inflater.inflate(R.layout.loconfusion_row,null);
					LinearLayout rowContainer=(LinearLayout)contentView.findViewById(R.id.loRow);
					for(int i=index;i<Math.min(currentQuestion.getConfusionChars().length(), index + 8);i++)
					{
						LinearLayout cellContentView=(LinearLayout)inflater.inflate(R.layout.loconfusion_cell,null);
						Button answerButton=(Button)cellContentView.findViewById(R.id.btnAnswer);
						// Each button shows exactly one character of the confusion string.
						answerButton.setText(currentQuestion.getConfusionChars().substring(i, i + 1));
						// The tag holds the character's position as a decimal string, so two
						// buttons showing the same character still carry different tags.
						answerButton.setTag(Integer.toString(i));
						// A new listener object is made per button, each given this activity.
						answerButton.setOnClickListener(new AnswerKeyListener(this));
						rowContainer.addView(cellContentView);
					}
					this.confusionContainer.addView(contentView);
				}
			}
			else if (currentQuestion.getQuestionType().equals("1"))
			{
				// Type "1": image only
				this.questionView.setVisibility(View.GONE);
				this.questionImage.setVisibility(View.VISIBLE);
				// Unlike type 2, the question container stays hidden and no question text is set;
				// only the image is shown.
				this.questionContainer.setVisibility(View.GONE);
				this.answerContainer.setVisibility(View.VISIBLE);
				this.confusionContainer.setVisibility(View.VISIBLE);
				this.selectButtonContainer.setVisibility(View.GONE);
				String imgUrl=ApiRequest.buildImageUrl(22, currentQuestion.getMainImage(), 0, 0,22);
				((UIBaseActivity)mContext).imageLoader.displayImage(imgUrl, this.questionImage, ((UIBaseActivity)mContext).optionsFile);
				
				// Answer Bar
				LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				this.answerViews.clear();
				this.answerContainer.removeAllViews();
				for(index=0;index<currentQuestion.getAnswerLength();index++)
				{
					LinearLayout contentView=(LinearLayout)inflater.inflate(R.layout.loanswer_content,null);
					TextView answerField=(TextView)contentView.findViewById(R.id.tvAnswer);
					answerField.setText("");
					this.answerViews.add(answerField);
					this.answerContainer.addView(contentView);
				}
				// Confusion Bar
				this.confusionContainer.removeAllViews();
				// Built the same way as the type "2" rows.
				for(index=0;index<currentQuestion.getConfusionChars().length();index+=8)
				{
					LinearLayout contentView=(LinearLayout)inflater.inflate(R.layout.loconfusion_row,null);
					LinearLayout rowContainer=(LinearLayout)contentView.findViewById(R.id.loRow);
					for(int i=index;i<Math.min(currentQuestion.getConfusionChars().length(), index + 8);i++)
					{
						LinearLayout cellContentView=(LinearLayout)inflater.inflate(R.layout.loconfusion_cell,null);
						Button answerButton=(Button)cellContentView.findViewById(R.id.btnAnswer);
						answerButton.setText(currentQuestion.getConfusionChars().substring(i, i + 1));
						answerButton.setTag(Integer.toString(i));
						answerButton.setOnClickListener(new AnswerKeyListener(this));
						rowContainer.addView(cellContentView);
					}
					this.confusionContainer.addView(contentView);
				}
			}
			else if (currentQuestion.getQuestionType().equals("3"))
			{
				// Type "3": text question
				this.questionView.setVisibility(View.VISIBLE);
				// The question text goes into the main question view, and the image is hidden.
				this.questionImage.setVisibility(View.GONE);
				this.questionContainer.setVisibility(View.GONE);
				this.answerContainer.setVisibility(View.VISIBLE);
				this.confusionContainer.setVisibility(View.VISIBLE);;
				this.selectButtonContainer.setVisibility(View.GONE);
				this.questionView.setText(currentQuestion.getQuestion());
				// Answer Bar
				LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				this.answerViews.clear();
				this.answerContainer.removeAllViews();
				for(index=0;index<currentQuestion.getAnswerLength();index++)
				{
					LinearLayout contentView=(LinearLayout)inflater.inflate(R.layout.loanswer_content,null);
					TextView answerField=(TextView)contentView.findViewById(R.id.tvAnswer);
					answerField.setText("");
					this.answerViews.add(answerField);
					this.answerContainer.addView(contentView);
				}
				// Confusion Bar
				this.confusionContainer.removeAllViews();
				// Built the same way as the type "2" rows.
				for(index=0;index<currentQuestion.getConfusionChars().length();index+=8)
				{
					LinearLayout contentView=(LinearLayout)inflater.inflate(R.layout.loconfusion_row,null);
					LinearLayout rowContainer=(LinearLayout)contentView.findViewById(R.id.loRow);
					for(int i=index;i<Math.min(currentQuestion.getConfusionChars().length(), index + 8);i++)
					{
						LinearLayout cellContentView=(LinearLayout)inflater.inflate(R.layout.loconfusion_cell,null);
						Button answerButton=(Button)cellContentView.findViewById(R.id.btnAnswer);
						answerButton.setText(currentQuestion.getConfusionChars().substring(i, i + 1));
						answerButton.setTag(Integer.toString(i));
						answerButton.setOnClickListener(new AnswerKeyListener(this));
						rowContainer.addView(cellContentView);
					}
					this.confusionContainer.addView(contentView);
				}
			}
			else if (currentQuestion.getQuestionType().equals("4"))
			{
				// Type "4": multiple choice
				String optionAlphabet="";
				this.questionView.setVisibility(View.VISIBLE);
				this.questionImage.setVisibility(View.GONE);
				this.questionContainer.setVisibility(View.GONE);
				// Answer and keyboard containers are only hidden here, not emptied, so they still
				// hold the previous question's views.
				this.answerContainer.setVisibility(View.GONE);
				this.confusionContainer.setVisibility(View.GONE);
				this.selectButtonContainer.setVisibility(View.VISIBLE);
				this.questionView.setText(currentQuestion.getQuestion());
				// Answer Button Bar.
				LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				this.selectButtonContainer.removeAllViews();
				// Five fixed slots map index 0 to 4 onto options A to E; a null or empty option is
				// skipped by continue before anything is inflated, so optionCount counts only
				// shown buttons.
				for(index=0;index<5;index++)
				{
					if (index==0)
					{
						if (currentQuestion.getOptionA()==null) continue;
						if (currentQuestion.getOptionA().length()<1) continue;
					}
					if (index==1)
					{
						if (currentQuestion.getOptionB()==null) continue;
						if (currentQuestion.getOptionB().length()<1) continue;
					}
					if (index==2)
					{
						if (currentQuestion.getOptionC()==null) continue;
						if (currentQuestion.getOptionC().length()<1) continue;
					}
					if (index==3)
					{
						if (currentQuestion.getOptionD()==null) continue;
						if (currentQuestion.getOptionD().length()<1) continue;
					}
					if (index==4)
					{
						if (currentQuestion.getOptionE()==null) continue;
						if (currentQuestion.getOptionE().length()<1) continue;
					}
					LinearLayout contentView=(LinearLayout)inflater.inflate(R.layout.lobutton_content,null);
					Button selectButton=(Button)contentView.findViewById(R.id.btnSelect);
					optionCount++;
					// The label comes from optionCount, not index: if only options A, C and D are
					// present, their buttons read A, B and C.
					optionAlphabet=getOptionLabel(optionCount);
					if (index==0) 
						selectButton.setText(optionAlphabet+currentQuestion.getOptionA());
					else if (index==1) 
						selectButton.setText(optionAlphabet+currentQuestion.getOptionB());
					else if (index==2) 
						selectButton.setText(optionAlphabet+currentQuestion.getOptionC());
					else if (index==3) 
						selectButton.setText(optionAlphabet+currentQuestion.getOptionD());
					else if (index==4) 
						selectButton.setText(optionAlphabet+currentQuestion.getOptionE());
					// The tag keeps the slot index, not the label: in that example the button
					// labelled B carries tag "2".
					selectButton.setTag(Integer.toString(index));
					selectButton.setOnClickListener(new AnswerIndexIncrementListener(this));;
					this.selectButtonContainer.addView(contentView);
				}
			}
			// Only two captions exist: one for type 4 and one shared by every other type.
			if (currentQuestion.getQuestionType().equals("4"))
				captionView.setText("选择");
			else
				captionView.setText("问答");
			// Counter is one-based; questionIndex 2 in a list of 10 shows " 3/ 10".
			titleView.setText(" "+(questionIndex+1)+"/ "+myglobal.questionList.size());
		}
	}
	
	/**
	 * A Handler made with no arguments posts to the calling thread's looper, so when called from
	 * the UI thread the runnable runs there 500 ms later.
	 */
	public void postDelayedStart()
	{
		Handler handler=new Handler();
        handler.postDelayed(new AnswerNextRunnable(this),500);
	}
	
	/**
	 * Maps 1 to 5 onto A to E, each followed by two spaces; any other value gives an empty string.
	 * Type 4 calls it with at most 5, since it has only five slots.
	 */
	String getOptionLabel(int index)
	{
		String result="";
		if (index==1) 
			result="A  ";
		else if (index==2) 
			result="B  ";
		else if (index==3) 
			result="C  ";
		else if (index==4) 
			result="D  ";
		else if (index==5) 
			result="E  ";
		return result;
	}
	
	final void openVideoActivity()
	{
	    // mContext is the inherited context used as the intent's source.
	    Intent intent=new Intent(this.mContext, shipinActivity.class);
        intent.putExtra("call_type", this.callType);
        intent.putExtra("url", this.contentUrl);
        intent.putExtra("title", this.videoTitle);
        intent.putExtra("content", this.videoContent);
        // advertIndex, read from the advertIdx extra, is passed on under the key scanIdx.
        intent.putExtra("scanIdx", this.advertIndex);
        intent.putExtra("position", this.position);
        this.startActivity(intent);
        // Finishing after the start takes this screen off the back stack, so Back from the video
        // screen does not return here.
        finish();
	}
	
	/**
	 * Opens nextActionActivity with the link data from myglobal.advertItem and closes this screen.
	 * When callType is 2, it passes call_type 1; for any other callType it passes no call_type.
	 */
	void openNextAction()
	{
		Intent nextActionIntent=new Intent(this.mContext, nextActionActivity.class);
		// The link fields are read from myglobal.advertItem at call time, so it must be set before
		// this runs.
		nextActionIntent.putExtra("linkType",myglobal.advertItem.getLinkType());
		nextActionIntent.putExtra("linkValue",myglobal.advertItem.getLinkValue());
		nextActionIntent.putExtra("linkCaption",myglobal.advertItem.getLinkCaption());
		if (this.callType==2)
			nextActionIntent.putExtra("call_type",1);
        this.startActivity(nextActionIntent);
        finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		  switch(requestCode)
		  { 
		    // Only request code 4 is handled. For callType 0 (the default from the intent is 4),
		    // the advert at position is moved from memberList to memberList2 before going
		    // on. position must still be a valid index into memberList here.
		    case 4:
		    {
		      if (callType==0)
		      {
		    	// The item is fetched before remove(position), because removal shifts later items
		    	// down and the index would then point at a different advert.
		    	AdvertDetailItem advert=(AdvertDetailItem)myglobal.memberList.get(position);
				advert.setStatus(1);
				advert.setFlag(false);
		    	myglobal.memberList.remove(position);
				advert.setStatus(1);
				// The advert is appended to the end of memberList2, with status 1 set both before
				// and after removal.
				myglobal.memberList2.add(advert);
		      }
		      // The next-action screen opens for request code 4 whatever callType is; only the
		      // list move depends on callType.
		      this.openNextAction();
		      break;
		    }
		  }
		  // super runs for every request code, after the handling above.
		  super.onActivityResult(requestCode, resultCode, data);
	}

}
