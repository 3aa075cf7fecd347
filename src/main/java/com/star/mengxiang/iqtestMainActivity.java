/*
 * Drives one quiz screen. loadQuestion rebuilds the views for the question at myglobal.iqtestIndex
 * and starts a repeating one-second timer task. Click listeners attached to the built buttons
 * receive this activity. Each question sets baseValue from one of four myglobal intervals and
 * pairs it with random operands and an expectedResult. adjustBase uses that check to restore
 * baseValue if it drifts. onDestroy cancels the timer.
 */
package com.star.mengxiang;

import android.content.Context;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.selrivo.ApiRequest;
import org.selrivo.items.IqQuestion;

/**
 * Shows the current quiz question from myglobal.iqQuestionList at myglobal.iqtestIndex. The type
 * string picks the layout: "0" and "1" use an image with typed answer slots, "2" uses text with
 * answer slots, "3" uses text with up to five choice buttons.
 */
public class iqtestMainActivity extends MyBaseActivity implements
		View.OnClickListener {
	TextView titleView;
	TextView timeView;
	TextView captionView;
	TextView questionView;
	ImageView questionImage;
	TextView subQuestionView;
	LinearLayout questionLayout;
	LinearLayout answerLayout;
	LinearLayout confusionLayout;
	LinearLayout selectButtonLayout;
	/**
	 * operandA, operandB and expectedResult form a check on baseValue: right after
	 * randomizeOperands, expectedResult equals baseValue + operandA - operandB.
	 */
	public int operandA;
	public int operandB;
	public int expectedResult;
	/**
	 * Holds the answer slot TextViews in display order, one per unit of getAnswerLength; the list
	 * is cleared and refilled for each question.
	 */
	ArrayList answerViews = new ArrayList();
	IqQuestion currentQuestion;

	String currentText = "";
	int baseValue = 0;
	/**
	 * Shared counter reused by every building loop in loadQuestion; it is reset to 0 before each
	 * loop.
	 */
	int currentIndex = 0;

	/**
	 * One Timer runs timerTask every 1000 ms once loadQuestion schedules it; onDestroy cancels it
	 * and sets the field to null.
	 */
	Timer timer = new Timer();
	Handler timeHandler = new IqTestTimerHandler(this);
	TimerTask timerTask = new CountdownTask(this);

	public Handler refreshHandler = new AnswerResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must stay before setContentView, because Android throws when a
		// window feature is requested after content has been added.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iqtest_main_activity);
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tvTitle);
		questionView = (TextView) findViewById(R.id.tvQuestion);
		timeView = (TextView) findViewById(R.id.tvTime);
		captionView = (TextView) findViewById(R.id.tvCaption);
		subQuestionView = (TextView) findViewById(R.id.tvQuestion1);
		questionImage = (ImageView) findViewById(R.id.ivQuestion);
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Brought to the front so the progress overlay draws above the question views; it starts
		// hidden.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		answerLayout = (LinearLayout) findViewById(R.id.loAnswer);
		confusionLayout = (LinearLayout) findViewById(R.id.loConfusion);
		selectButtonLayout = (LinearLayout) findViewById(R.id.loSelectButton);
		questionLayout = (LinearLayout) findViewById(R.id.loQuestion);

		// loadQuestion writes to all the views looked up above, so it must run after those
		// lookups.
		loadQuestion();

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}
	}

	/**
	 * Rebuilds every view for the current question. It does nothing when iqtestIndex is past the
	 * end of iqQuestionList, so no timer is started then.
	 */
	public void loadQuestion() {
		LayoutInflater inflater;
		LinearLayout itemView;
		TextView tvAnswer;
		LinearLayout tempLayout;
		LinearLayout digitRow;
		LinearLayout loCell;
		Button button;
		String url;

		if (myglobal.iqtestIndex < myglobal.iqQuestionList.size()) {
			currentQuestion = myglobal.iqQuestionList.get(myglobal.iqtestIndex);

			// Types "0" and "1" differ only in that "0" also shows questionLayout with the
			// sub-question text and uses interval1 instead of interval2.
			if (currentQuestion.getQuestionType().equals("0")) {
				questionView.setVisibility(View.GONE);
				questionImage.setVisibility(View.VISIBLE);
				questionLayout.setVisibility(View.VISIBLE);
				answerLayout.setVisibility(View.VISIBLE);
				confusionLayout.setVisibility(View.VISIBLE);
				selectButtonLayout.setVisibility(View.GONE);

				// Each type takes its own base value from myglobal, and randomizeOperands must
				// follow so that the check values match the new baseValue.
				baseValue = myglobal.interval1;
				randomizeOperands();

				// The image URL is built from the question's main image and loaded through the
				// image loader of the UIBaseActivity held as mContext.
				url = ApiRequest.buildImageUrl(22, currentQuestion
						.getMainImage(), 0, 0, 22);
				((UIBaseActivity) mContext).imageLoader.displayImage(url,
						questionImage, ((UIBaseActivity) mContext).optionsFile);
				subQuestionView.setText(currentQuestion.getQuestion());

				inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Old slots are cleared from both the list and the layout so that slot positions
				// keep matching answerViews indexes.
				answerViews.clear();
				answerLayout.removeAllViews();
				
				currentIndex = 0;
				while (currentIndex < currentQuestion.getAnswerLength()) {
					itemView = (LinearLayout) inflater.inflate(
							R.layout.loanswer_content, null);

					tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
					tvAnswer.setText("");

					answerViews.add(tvAnswer);
					answerLayout.addView(itemView);

					currentIndex++;
				}

				confusionLayout.removeAllViews();
				currentIndex = 0;
				// Confusion characters are laid out eight per row: 20 characters give rows for
				// indexes 0-7, 8-15 and 16-19.
				while (currentIndex < currentQuestion.getConfusionChars()
						.length()) {

					tempLayout = (LinearLayout) inflater.inflate(
							R.layout.loconfusion_row, null);
					digitRow = (LinearLayout) tempLayout
							.findViewById(R.id.loRow);

					for (int k = currentIndex; k < Math
							.min(currentQuestion.getConfusionChars().length(),
									currentIndex + 8); k++) {
						loCell = (LinearLayout) inflater.inflate(
								R.layout.loconfusion_cell, null);

						button = (Button) loCell.findViewById(R.id.btnAnswer);
						button.setText(currentQuestion.getConfusionChars()
								.substring(k, k + 1));
						// The tag is the character's index as a string, so a tapped button can be
						// traced to its position even when two characters are the same.
						button.setTag(Integer.toString(k));
						button.setOnClickListener(new IqTestDigitClickListener(
								this));

						digitRow.addView(loCell);
					}

					confusionLayout.addView(tempLayout);

					currentIndex = currentIndex + 8;
				}
			} else if (currentQuestion.getQuestionType().equals("1")) {
				questionView.setVisibility(View.GONE);
				questionImage.setVisibility(View.VISIBLE);
				// Unlike type "0", questionLayout stays hidden and no sub-question text is set;
				// only the image carries the question.
				questionLayout.setVisibility(View.GONE);
				answerLayout.setVisibility(View.VISIBLE);
				confusionLayout.setVisibility(View.VISIBLE);
				selectButtonLayout.setVisibility(View.GONE);

				baseValue = myglobal.interval2;
				randomizeOperands();
								
				url = ApiRequest.buildImageUrl(22, currentQuestion
						.getMainImage(), 0, 0, 22);
				((UIBaseActivity) mContext).imageLoader.displayImage(url,
						questionImage, ((UIBaseActivity) mContext).optionsFile);

				inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				answerViews.clear();
				answerLayout.removeAllViews();
				
				currentIndex = 0;
				while (currentIndex < currentQuestion.getAnswerLength()) {
					itemView = (LinearLayout) inflater.inflate(
							R.layout.loanswer_content, null);

					tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
					tvAnswer.setText("");

					answerViews.add(tvAnswer);
					answerLayout.addView(itemView);

					currentIndex++;
				}

				confusionLayout.removeAllViews();
				currentIndex = 0;
				while (currentIndex < currentQuestion.getConfusionChars()
						.length()) {

					tempLayout = (LinearLayout) inflater.inflate(
							R.layout.loconfusion_row, null);
					digitRow = (LinearLayout) tempLayout
							.findViewById(R.id.loRow);

					for (int k = currentIndex; k < Math
							.min(currentQuestion.getConfusionChars().length(),
									currentIndex + 8); k++) {
						loCell = (LinearLayout) inflater.inflate(
								R.layout.loconfusion_cell, null);

						button = (Button) loCell.findViewById(R.id.btnAnswer);
						button.setText(currentQuestion.getConfusionChars()
								.substring(k, k + 1));
						button.setTag(Integer.toString(k));
						button
								.setOnClickListener(new IqTestDigitClickListener(
										this));

						digitRow.addView(loCell);
					}

					confusionLayout.addView(tempLayout);

					currentIndex = currentIndex + 8;
				}
			} else if (currentQuestion.getQuestionType().equals("2")) {
				questionView.setVisibility(View.VISIBLE);
				questionImage.setVisibility(View.GONE);
				questionLayout.setVisibility(View.GONE);
				answerLayout.setVisibility(View.VISIBLE);
				confusionLayout.setVisibility(View.VISIBLE);
				selectButtonLayout.setVisibility(View.GONE);

				baseValue = myglobal.interval3;
				randomizeOperands();
				
				questionView.setText(currentQuestion.getQuestion());

				inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				answerViews.clear();
				answerLayout.removeAllViews();
				
				currentIndex = 0;
				while (currentIndex < currentQuestion.getAnswerLength()) {
					itemView = (LinearLayout) inflater.inflate(
							R.layout.loanswer_content, null);

					tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
					tvAnswer.setText("");

					answerViews.add(tvAnswer);
					answerLayout.addView(itemView);

					currentIndex++;
				}

				confusionLayout.removeAllViews();
				currentIndex = 0;
				while (currentIndex < currentQuestion.getConfusionChars()
						.length()) {

					tempLayout = (LinearLayout) inflater.inflate(
							R.layout.loconfusion_row, null);
					digitRow = (LinearLayout) tempLayout
							.findViewById(R.id.loRow);

					for (int k = currentIndex; k < Math
							.min(currentQuestion.getConfusionChars().length(),
									currentIndex + 8); k++) {
						loCell = (LinearLayout) inflater.inflate(
								R.layout.loconfusion_cell, null);

						button = (Button) loCell.findViewById(R.id.btnAnswer);
						button.setText(currentQuestion.getConfusionChars()
								.substring(k, k + 1));
						button.setTag(Integer.toString(k));
						button
								.setOnClickListener(new IqTestDigitClickListener(
										this));

						digitRow.addView(loCell);
					}

					confusionLayout.addView(tempLayout);

					currentIndex = currentIndex + 8;
				}
			} else if (currentQuestion.getQuestionType().equals("3")) {
				questionView.setVisibility(View.VISIBLE);
				questionImage.setVisibility(View.GONE);
				questionLayout.setVisibility(View.GONE);
				answerLayout.setVisibility(View.GONE);
				confusionLayout.setVisibility(View.GONE);
				selectButtonLayout.setVisibility(View.VISIBLE);
				
				baseValue = myglobal.interval4;
				randomizeOperands();

				questionView.setText(currentQuestion.getQuestion());

				inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				selectButtonLayout.removeAllViews();
				
				int buttonIndex = 0;
				currentIndex = 0;
				// Options A to E are indexes 0 to 4, and a null or empty option gets no button.
				while (currentIndex < 5) {
					
					// For each option the null check comes before the length check, so length() is
					// never called on null.
					if (currentIndex == 0 && currentQuestion.getOptionA() == null) {
						currentIndex ++;
						continue;
					}
					if (currentIndex == 0 && currentQuestion.getOptionA().length() < 1) {
						currentIndex ++;
						continue;
					}
					
					if (currentIndex == 1 && currentQuestion.getOptionB() == null) {
						currentIndex ++;
						continue;
					}
					if (currentIndex == 1 && currentQuestion.getOptionB().length() < 1) {
						currentIndex ++;
						continue;
					}
					
					if (currentIndex == 2 && currentQuestion.getOptionC() == null) {
						currentIndex ++;
						continue;
					}
					if (currentIndex == 2 && currentQuestion.getOptionC().length() < 1) {
						currentIndex ++;
						continue;
					}
					
					if (currentIndex == 3 && currentQuestion.getOptionD() == null) {
						currentIndex ++;
						continue;
					}
					if (currentIndex == 3 && currentQuestion.getOptionD().length() < 1) {
						currentIndex ++;
						continue;
					}
					
					if (currentIndex == 4 && currentQuestion.getOptionE() == null) {
						currentIndex ++;
						continue;
					}
					if (currentIndex == 4 && currentQuestion.getOptionE().length() < 1) {
						currentIndex ++;
						continue;
					}
					
					tempLayout = (LinearLayout) inflater.inflate(
							R.layout.lobutton_content, null);
					button = (Button) tempLayout.findViewById(R.id.btnSelect);
					// buttonIndex counts only the buttons actually made, so labels stay
					// consecutive: if B is empty, option C is labelled "B".
					buttonIndex ++;
					
					if (currentIndex == 0) {
						button.setText(optionLabel(buttonIndex)+currentQuestion.getOptionA());	
					} else if (currentIndex == 1) {
						button.setText(optionLabel(buttonIndex)+currentQuestion.getOptionB());
					} else if (currentIndex == 2) {
						button.setText(optionLabel(buttonIndex)+currentQuestion.getOptionC());
					} else if (currentIndex == 3) {
						button.setText(optionLabel(buttonIndex)+currentQuestion.getOptionD());
					} else if (currentIndex == 4) {
						button.setText(optionLabel(buttonIndex)+currentQuestion.getOptionE());
					}
					
					// The tag keeps the option's original index, so in that example the button
					// labelled "B" is tagged "2".
					button.setTag(Integer.toString(currentIndex));
					button.setOnClickListener(new IqTestChoiceClickListener(this));
					selectButtonLayout.addView(tempLayout);
					
					currentIndex ++;
				}
			}

			captionView.setText(currentQuestion.getTitle());
			// Shows the 1-based position, for example " 3/ 10" for index 2 of ten questions.
			titleView.setText(" " + (myglobal.iqtestIndex + 1) + "/ "
					+ myglobal.iqQuestionList.size());

			// The first run is immediate, then the task repeats every second.
			timer.schedule(timerTask, 0, 1000);
		}

	}
	
	/**
	 * Maps the 1-based count of shown buttons to a letter prefix followed by two spaces; values
	 * outside 1 to 5 get an empty prefix.
	 */
	String optionLabel(int ind) {
		if (ind == 1) {
			return "A  ";
		} else if (ind == 2) {
			return "B  ";
		} else if (ind == 3) {
			return "C  ";
		} else if (ind == 4) {
			return "D  ";
		} else if (ind == 5) {
			return "E  ";
		}
		
		return "";
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the countdown from firing after the screen is gone, and setting
		// the field to null makes a second call skip it.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}


	
	// 校验值与 baseValue 不符时，由校验值恢复 baseValue
	public void adjustBase() {
		// Example: with operandA 100, operandB 40 and expectedResult 90, the expected base is 30.
		// If baseValue has become 50, then 100 - 40 - 90 = -30, and negating that restores 30. New
		// operands are drawn in either case.
		if (expectedResult != baseValue + operandA - operandB) {
			baseValue = (operandA - operandB - expectedResult) * -1;
		}
		randomizeOperands();
	}
		
	// 用随机数重新生成 baseValue 的校验值
	public void randomizeOperands() {
		Random generator = new Random();
		// Both operands fall in 0 to 9999. With baseValue 30, operandA 1234 and operandB 5000,
		// expectedResult is -3736.
		int valueA = generator.nextInt(10000);
		int valueB = generator.nextInt(10000);
		
		operandA = valueA;
		operandB = valueB;
		expectedResult = baseValue + operandA - operandB;
	}
}
