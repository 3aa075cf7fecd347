/*
 * Shows a received guessing red packet. onResume fetches its details with request 808, and once
 * logItem holds that result, showDetail either offers three candidate amounts or, for any status
 * other than 0, lists the recipients and the user's own share. Tapping a candidate posts request
 * 809 with the chosen amount, tapping reply posts 809 with a message and amount 0, and share saves
 * the body as a PNG and uploads it with request 876. All three requests go to the same handler and
 * are guarded by the base class's thread flag, so a request made while another is pending is
 * dropped.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.gridShareActivity;

import java.util.Random;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.HbLogItem;
import org.selrivo.items.HbPersonItem;

/**
 *
 * 逗比红包详细界面
 *
 */
public class hbRecvDoubiDetailActivity extends MyBaseActivity implements OnClickListener {

    LinearLayout headerSection, guessSection, guessOkSection, acceptSection, contentSection, talkSection;
    TextView nameView, guessView1, guessView2, guessView3, totalAmountView;
    TextView talkNameView, talkAmountView, talkContentView, talkDateView, serialView;
    EditText contentInput;
    ImageView headerLogo, talkLogo, talkDown;
    /**
     * The three candidate images share their index with guessAmounts and with the guessView1 to
     * guessView3 labels; selectGuess toggles their selected state.
     */
    ImageView[] guessImages = new ImageView[3];
    HbLogItem logItem, hongbaoInfo;
    /**
     * Candidate amounts built in showDetail; one entry equals the real total, at a random slot,
     * and the other two are higher decoys.
     */
    double guessAmounts[] = new double[] { 0, 0, 0 };
    /**
     * Sent as content in request 809; it stays empty for a guess and is set from the input box
     * when the user replies.
     */
    String responseText = "";
    /**
     * Random slot from 0 to 2 that showDetail moves the real total into.
     */
    int selectedIndex = 1;
    double selectedAmount = 0;
    /**
     * Currency label chosen from moneyType in showDetail and appended to every amount shown; it
     * keeps its previous value if moneyType is not 0, 1 or 2.
     */
    String unitName = "";
    /**
     * selectGuess sets this to false when a small packet's guess is replaced by the real total.
     */
    boolean amountValid = true;
    String shotPath = "";

    /**
     * Receives the results of requests 808, 809 and 876 made by this screen.
     */
    public Handler handler = new RecvDoubiDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hb_recv_doubi_detail);

        logItem = new HbLogItem();
        // initViews reads hongbaoInfo at once, so the caller must pass the hongbao_info extra;
        // logItem starts empty and is the object showDetail reads.
        hongbaoInfo = getIntent().getParcelableExtra("hongbao_info");

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching on every resume also refreshes the packet after the user returns from another
        // screen, not only on first launch.
        requestDetail();
    }

    private void initViews() {
        // The body stays invisible until showDetail runs, so the half-filled layout is never
        // shown.
        findViewById(R.id.secMainBody).setVisibility(View.INVISIBLE);

        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        // The progress overlay is raised above the content but hidden; each request shows it
        // again.
        waitingBox.setVisibility(View.GONE);

        ((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_hongbao_41);

        headerSection = (LinearLayout) findViewById(R.id.secHeader);
        headerLogo = (ImageView) headerSection.findViewById(R.id.ivMemberLogo);
        nameView = (TextView) headerSection.findViewById(R.id.tvName);
        nameView.setText(hongbaoInfo.memberName);

        guessSection = (LinearLayout) findViewById(R.id.secMainGuess);
        guessView1 = (TextView) guessSection.findViewById(R.id.tvGuess1);
        guessView2 = (TextView) guessSection.findViewById(R.id.tvGuess2);
        guessView3 = (TextView) guessSection.findViewById(R.id.tvGuess3);

        guessImages[0] = (ImageView) guessSection.findViewById(R.id.ivGuess1);
        guessImages[1] = (ImageView) guessSection.findViewById(R.id.ivGuess2);
        guessImages[2] = (ImageView) guessSection.findViewById(R.id.ivGuess3);

        guessOkSection = (LinearLayout) findViewById(R.id.secMainGuessOk);
        totalAmountView = (TextView) guessOkSection.findViewById(R.id.tvTotalAmount);

        acceptSection = (LinearLayout) findViewById(R.id.secAcept);
        contentSection = (LinearLayout) acceptSection.findViewById(R.id.secContent);
        contentInput = (EditText) contentSection.findViewById(R.id.etContent);
        talkLogo = (ImageView) acceptSection.findViewById(R.id.ivTalkMainLogo);
        talkDown = (ImageView) acceptSection.findViewById(R.id.ivTalkMainDown);
        talkNameView = (TextView) acceptSection.findViewById(R.id.tvTalkMainName);
        talkAmountView = (TextView) acceptSection.findViewById(R.id.tvTalkMainAmount);
        talkAmountView.setText("");
        talkContentView = (TextView) acceptSection.findViewById(R.id.tvTalkMainContent);
        talkContentView.setText(hongbaoInfo.content);
        talkDateView = (TextView) acceptSection.findViewById(R.id.tvTalkMainDate);
        talkDateView.setText(hongbaoInfo.sendDateText);
        talkSection = (LinearLayout) acceptSection.findViewById(R.id.secTalk);

        // The reply-area logo and the header logo both show the sender's portrait at
        // memberIconSize square.
        String headerUrl = ApiRequest.buildImageUrl(4, hongbaoInfo.memberIdx, (int) mContext.getResources().getDimension(R.dimen.memberIconSize),
                (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
        imageLoader.displayImage(headerUrl, talkLogo, ((UIBaseActivity) mContext).optionsPortrait);

        headerUrl = ApiRequest.buildImageUrl(4, hongbaoInfo.memberIdx, (int) mContext.getResources().getDimension(R.dimen.memberIconSize),
                (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
        imageLoader.displayImage(headerUrl, headerLogo, ((UIBaseActivity) mContext).optionsPortrait);

        serialView = (TextView) this.findViewById(R.id.tvSerial);
        serialView.setText("红包编号 : " + hongbaoInfo.serialNum);
    }

    // 服务器请求 : 详细信息
    void requestDetail() {
        // The flag drops this call while another request is pending; this class sets the flag but
        // never clears it.
        if (!getThread_flag()) {
            setThread_flag(true);

            ApiRequest conn = new ApiRequest();
            RequestParams param = new RequestParams();

            param.put("productIdx", hongbaoInfo.productIdx);

            conn.request(this, 808, param, this.handler);

            if (waitingBox != null)
                waitingBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the screen from logItem, which must already hold the 808 result. Status 0 shows the
     * guessing grid. Any other status shows the result area with a recipient list, and it is split
     * further by whether the user's own aAmount is positive.
     */
    void showDetail() {
        findViewById(R.id.secMainBody).setVisibility(View.VISIBLE);
        serialView.setVisibility(View.VISIBLE);

        String guess1 = "", talkMe = "", me = "", other = "";
        int len = 0;

        guess1 = hongbaoInfo.memberName + "发的";
        len = guess1.length();
        // Example: sender "Li" with other coming out as "35.5" gives len 4 and talkMe "4", so the
        // title reads "Li发的35.5" plus unit and 红包, and the red span covers characters 4 to 8,
        // exactly the amount.
        other = AppUtils.trimTrailingZerosKeepZero(String.valueOf(logItem.tAmount), 2);
        talkMe = other.length() + "";
        if (hongbaoInfo.moneyType == 0) {
            unitName = getString(R.string.money_unit_rmb);
        } else if (hongbaoInfo.moneyType == 1) {
            unitName = getString(R.string.money_unit_mdc);
        } else if (hongbaoInfo.moneyType == 2) {
            unitName = getString(R.string.money_unit_mxg);
        }
        me = other + unitName + "红包";
        guess1 += me;

        SpannableStringBuilder name1 = new SpannableStringBuilder(guess1);
        name1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hongbao_red)),
                len, len + Integer.parseInt(talkMe), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        talkNameView.setText(name1);

        // For any nonzero status, the guessing grid is replaced by the result area and one talk
        // row per recipient.
        if (logItem.status != 0) {
            guessSection.setVisibility(View.GONE);
            guessOkSection.setVisibility(View.VISIBLE);

            View yView = null;
            ImageView logo, down = null;
            TextView name, content, amount, date;
            int loop = 0;
            // Clearing first keeps repeated calls, one per resume, from stacking duplicate rows.
            talkSection.removeAllViews();
            for (int i = 0; i < logItem.persons.size(); i++) {
                HbPersonItem item = (HbPersonItem) logItem.persons.get(i);

                Double dEAmount = AppUtils.parseDoubleSafe(item.aAmount);
                // With status 2, listing stops at the first recipient whose aAmount parses to
                // zero, so that row and every later one are left out.
                if (logItem.status == 2) {
                    // 没有领取金额
                    if (Double.compare(dEAmount.doubleValue(), 0) == 0) {
                        break;
                    }
                }
                // loop counts the rows actually added; it is used below to hide the arrow and the
                // list when none were added.
                loop++;
                LayoutInflater inflater = getLayoutInflater();

                yView = inflater.inflate(R.layout.list_item_hb_talk, null);
                logo = (ImageView) yView.findViewById(R.id.ivTalkLogo);
                down = (ImageView) yView.findViewById(R.id.ivTalkDown);
                name = (TextView) yView.findViewById(R.id.tvTalkName);
                content = (TextView) yView.findViewById(R.id.tvTalkContent);
                amount = (TextView) yView.findViewById(R.id.tvTalkAmount);
                date = (TextView) yView.findViewById(R.id.tvTalkDate);

                String headerUrl = ApiRequest.buildImageUrl(4, item.memberIdx, (int) mContext.getResources().getDimension(R.dimen.memberIconSize),
                        (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
                imageLoader.displayImage(headerUrl, logo, ((UIBaseActivity) mContext).optionsPortrait);

                // A recipient with status 0 shows the packet total and the waiting label;
                // otherwise their received amount and receive date. The decimal level comes from
                // currencyRewardLevels indexed by moneyType, so moneyType must be a valid index.
                if (item.status == 0) {
                    amount.setText(AppUtils.trimTrailingZeros(item.tAmount, AppUtils.currencyRewardLevels[logItem.moneyType]) + unitName);
                    date.setText("等拆开");
                } else {
                    amount.setText(AppUtils.trimTrailingZeros(item.aAmount, AppUtils.currencyRewardLevels[logItem.moneyType]) + unitName);
                    date.setText(item.recvDateText);
                }
                // The current user's row is labelled 我 in red and shows logItem.respContent
                // instead of the row's own reply.
                if (item.memberIdx.equals(myglobal.memberInfo.getMemberIdx())) {
                    name.setText("我");
                    name.setTextColor(getResources().getColor(R.color.hongbao_red));
                    if (logItem.respContent.equals("")) {
                        content.setVisibility(View.GONE);
                    } else {
                        content.setText(logItem.respContent);
                        content.setVisibility(View.VISIBLE);
                    }
                } else {
                    name.setText(item.memberName);
                    if (item.respContent.equals("")) {
                        content.setVisibility(View.GONE);
                    } else {
                        content.setText(item.respContent);
                        content.setVisibility(View.VISIBLE);
                    }
                }
                down.setVisibility(View.VISIBLE);
                talkSection.addView(yView);
            }
            // down still points at the last inflated row's arrow, so only the arrow under the
            // final row is hidden.
            if (down != null) {
                down.setVisibility(View.INVISIBLE);
            }
            if (loop == 0) {
                talkDown.setVisibility(View.GONE);
            }

            // A positive own amount means the user got part of this packet; the won amount is
            // shown, and the reply box appears only if no reply has been sent yet.
            Double aAmount = AppUtils.parseDoubleSafe(logItem.aAmount);
            if (Double.compare(aAmount.doubleValue(), 0) > 0) {
                // 已领取
                headerSection.setVisibility(View.GONE);

                acceptSection.setVisibility(View.VISIBLE);

                totalAmountView.setText(String.format("你获得了%s%s",
                        AppUtils.trimTrailingZeros(logItem.aAmount, AppUtils.currencyRewardLevels[logItem.moneyType]), unitName));

                if (logItem.respContent.equals("")) {
                    contentSection.setVisibility(View.VISIBLE);
                } else {
                    contentSection.setVisibility(View.GONE);
                }
            } else {
                // 不是自己领取
                headerSection.setVisibility(View.GONE);
                // When the user got nothing, the reply and function areas are hidden, and the
                // expired notice is shown with the sender's portrait, name, send date and message.
                contentSection.setVisibility(View.GONE);
                findViewById(R.id.secFunction).setVisibility(View.GONE);
                // With no rows, the talk list is made invisible rather than gone, so it keeps its
                // space in the layout.
                if (loop == 0)
                    talkSection.setVisibility(View.INVISIBLE);
                else
                    talkSection.setVisibility(View.VISIBLE);
                LinearLayout llQyguoqi = (LinearLayout) guessOkSection.findViewById(R.id.secYiguoqiHeader);
                llQyguoqi.setVisibility(View.GONE);
                LinearLayout yiLingqi = (LinearLayout) guessOkSection.findViewById(R.id.secYilingqiMain);
                yiLingqi.setVisibility(View.INVISIBLE);
                TextView yiguoqi = (TextView) guessOkSection.findViewById(R.id.tvYiguoqi);
                yiguoqi.setVisibility(View.VISIBLE);

                ImageView yiguoqiLogo = (ImageView) llQyguoqi.findViewById(R.id.ivYiguoqiLogo);
                TextView yiguoqiName = (TextView) llQyguoqi.findViewById(R.id.tvYiguoqiName);
                TextView yiguoqiDate = (TextView) llQyguoqi.findViewById(R.id.tvYiguoqiDate);
                TextView yiguoqiContent = (TextView) llQyguoqi.findViewById(R.id.tvYiguoqiContent);

                String headerUrl = ApiRequest.buildImageUrl(4, logItem.memberIdx, (int) mContext.getResources().getDimension(R.dimen.memberIconSize),
                        (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
                ImageLoader.getInstance().displayImage(headerUrl, yiguoqiLogo, ((UIBaseActivity) mContext).optionsPortrait);

                yiguoqiName.setText(String.format("来自%s的逗比红包", logItem.memberName));
                yiguoqiDate.setText(logItem.sendDateText);
                yiguoqiContent.setText(logItem.content);
            }
        } else {
            headerSection.setVisibility(View.VISIBLE);
            guessSection.setVisibility(View.VISIBLE);
            guessOkSection.setVisibility(View.GONE);
            serialView.setVisibility(View.GONE);

            String tAmount = logItem.tAmount;
            // tAmount must be numeric or parseDouble throws. Example: "35.5" becomes 35.5; (long)
            // gives 35, two digits, so decimals is 1 and the step is 10, giving {65.5, 35.5,
            // 85.5}. A one-digit total such as 1.5 uses step 1, giving decoys 4.5 and 6.5.
            double tAmount2 = Double.parseDouble(tAmount);
            int decimals = String.valueOf((long) tAmount2).length() - 1;
            guessAmounts = new double[] { (tAmount2 + 3 * (int) Math.pow(10, decimals)),
                    tAmount2, (tAmount2 + 5 * (int) Math.pow(10, decimals)) };
            // 实际金额随机换到三个位置之一
            Random rd = new Random();
            // Trace with {65.5, 35.5, 85.5}: index 0 yields {35.5, 65.5, 85.5}, index 2 yields
            // {65.5, 85.5, 35.5}, and index 1 leaves the array unchanged. In every case the real
            // total ends up at selectedIndex.
            selectedIndex = rd.nextInt(3);
            double nTmp = guessAmounts[selectedIndex];
            guessAmounts[selectedIndex] = tAmount2;
            guessAmounts[1] = nTmp;

            // Each label shows the amount on one line and the unit on the next, formatted to the
            // currency's decimal level.
            guessView1.setText(String.format("%s\n%s", AppUtils.formatDecimalStr(guessAmounts[0],
                    AppUtils.currencyRewardLevels[logItem.moneyType]), unitName));
            guessView2.setText(String.format("%s\n%s", AppUtils.formatDecimalStr(guessAmounts[1],
                    AppUtils.currencyRewardLevels[logItem.moneyType]), unitName));
            guessView3.setText(String.format("%s\n%s", AppUtils.formatDecimalStr(guessAmounts[2],
                    AppUtils.currencyRewardLevels[logItem.moneyType]), unitName));
        }
    }

    // 选择猜大小图片
    void selectGuess(int index) {
        // Highlights only the tapped candidate and sends it at once as the guess, with isResp 0.
        // index must be 0 to 2 to address guessImages and guessAmounts.
        for (int i = 0; i < 3; i++) {
            guessImages[i].setSelected(false);
            if (i == index) {
                guessImages[i].setSelected(true);
            }
        }
        // 金额低于下限时只按实际金额发送
        selectedAmount = guessAmounts[index];
        // The limit is a total below 2 for moneyType 0 or 1, or below 2000 for moneyType 2.
        // Example: a total of 1.5 with a guess of 4.5 sends 1.5 and sets amountValid to false. For
        // other moneyType values, the guess is sent unchanged.
        Double dTAmount = AppUtils.parseDoubleSafe(logItem.tAmount);
        if (logItem.moneyType == 0) {
            if (Double.compare(dTAmount.doubleValue(), 2) < 0) {
                if (Double.compare(selectedAmount, dTAmount.doubleValue()) != 0) {
                    amountValid = false;
                }
                selectedAmount = dTAmount.doubleValue();
            }
        } else if (logItem.moneyType == 1) {
            if (Double.compare(dTAmount.doubleValue(), 2) < 0) {
                if (Double.compare(selectedAmount, dTAmount.doubleValue()) != 0) {
                    amountValid = false;
                }
                selectedAmount = dTAmount.doubleValue();
            }
        } else if (logItem.moneyType == 2) {
            if (Double.compare(dTAmount.doubleValue(), 2000) < 0) {
                if (Double.compare(selectedAmount, dTAmount.doubleValue()) != 0) {
                    amountValid = false;
                }
                selectedAmount = dTAmount.doubleValue();
            }
        }
        sendResponse(0, selectedAmount);
    }

    // 服务器请求 : 响应
    void sendResponse(int isResp, double amount) {
        // Posts request 809 addressed to the sender as friendIdx, for this product, with
        // responseText, the amount and isResp: 0 for a guess, 1 for a reply.
        if (!getThread_flag()) {
            setThread_flag(true);

            ApiRequest conn = new ApiRequest();
            RequestParams param = new RequestParams();

            param.put("friendIdx", logItem.memberIdx);
            param.put("productIdx", logItem.productIdx);
            param.put("content", responseText);
            param.put("amount", amount);
            param.put("isResp", isResp);

            conn.request(this, 809, param, this.handler);

            if (waitingBox != null)
                waitingBox.setVisibility(View.VISIBLE);
        }
    }

    // 分享红包
    void shareLink(String path) {
        // Opens the share grid with fixed title and text, the share mark image, and a link made by
        // appending path to shareHongbaoImgUrl.
        Intent intent = new Intent(this.mContext, gridShareActivity.class);
        intent.putExtra("title", getString(R.string.title_hongbao_share_title));
        intent.putExtra("content", getString(R.string.title_hongbao_share_content));
        intent.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
        intent.putExtra("linkURL", ApiRequest.shareHongbaoImgUrl + path);
        intent.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.tvSend:
            // Opens hbReqModeActivity with callType 1, and finish removes this detail screen from
            // the back stack.
            Intent sendIntent = new Intent(mContext, hbReqModeActivity.class);
            sendIntent.putExtra("callType", 1);
            startActivity(sendIntent);
            finish();
            break;
        case R.id.tvShare:
            // The screenshot of the main body is uploaded with request 876, and the path goes
            // through myglobal.firstParam rather than the request parameters. If the PNG save
            // fails, nothing is uploaded.
            if (AppUtils.saveViewAsPng(MyGlobal.imageDir, "mxh_hb_shot.png", findViewById(R.id.secMainBody))) {
                // The file name is fixed, so each share overwrites the previous screenshot.
                shotPath = "";
                shotPath = MyGlobal.imageDir + "mxh_hb_shot.png" ;
                
                if (!getThread_flag()) {
                    setThread_flag(true);
                    
                    final ApiRequest apiRequest = new ApiRequest();
                    myglobal.firstParam = shotPath;
                    apiRequest.request(this, 876, null, this.handler);

                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
            }
            
            break;
        case R.id.tvResponse:
            // An empty or whitespace-only reply is replaced by the default string, and the reply
            // is sent with amount 0 and isResp 1.
            responseText = contentInput.getText().toString().trim();
            if (responseText.equals(""))
                responseText = getString(R.string.title_hongbao_45);
            sendResponse(1, 0);
            break;
        case R.id.ivGuess1:
        case R.id.ivGuess2:
        case R.id.ivGuess3:
            // Each guess image's tag must hold its index as text, or parseInt throws.
            selectGuess(Integer.parseInt(v.getTag().toString()));
            break;
        default:
            break;
        }
    }

}
