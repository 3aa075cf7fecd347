/*
 * Dispatches results posted back to dynamicMenuActionActivity, each Message carrying a "type", a
 * "state" and an optional "content" string in its data Bundle. States 1 and 2 finish the activity
 * with an error toast before the type is inspected, so the switch runs only for other states. For
 * those, it first prebuilds targetIntent from activityClassNames keyed by selectedMenuIdx. Then,
 * per type, it adds extras and calls launchTargetIntent, starts a follow-up ApiRequest whose reply
 * is posted to activity.handler, or updates profile state. Several types chain into one another,
 * so the activity's handler, globals and selection fields must be set before messages arrive.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.exchangeMXDActivity;
import com.star.mengxiang.homebackActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.anim.ViewAnimation;

class DynamicMenuActionHandler extends Handler {
    /**
     * The owning activity; the handler reads and writes its context, progressLayout, selection
     * fields, targetIntent and globals directly.
     */
    final dynamicMenuActionActivity activity;
    
    DynamicMenuActionHandler(dynamicMenuActionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message) {
        // Bundle.getInt returns 0 for a missing key, so a message without "state" is treated as
        // success and one without "type" falls into the empty default branch.
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        String content = message.getData().getString("content");
        // A null context means the activity can no longer show toasts; busy is cleared and the
        // activity is finished without reading the type.
        if(this.activity.context == null) {
            this.activity.setBusy(false);
            this.activity.finish();
        } else {
            // Every reply hides the spinner first; the cases that send a further request show it
            // again right after sending.
            if(this.activity.progressLayout != null) {
                this.activity.progressLayout.setVisibility(View.GONE);
            }
            
            // Network (1) and data (2) failures close the activity, so no request chain continues
            // after an error.
            if(state == 1) {
                Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else if(state == 2) {
                Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else {
                // Built for every non-error reply from the current selectedMenuIdx, so cases that
                // only add extras reuse it; the cast assumes the map values are class-name
                // strings.
                this.activity.targetIntent = new Intent();
                this.activity.targetIntent.setClassName(this.activity.getApplicationContext(), (String) dynamicMenuActionActivity.activityClassNames.get(this.activity.selectedMenuIdx));
                switch(type) {
                    // Type 7 ignores selectedMenuIdx and replaces the prebuilt intent with one for
                    // the class mapped to "4_direct".
                    case 7:
                        if(state == 0) {
                            this.activity.targetIntent = new Intent();
                            this.activity.targetIntent.setClassName(this.activity.getApplicationContext(), (String) dynamicMenuActionActivity.activityClassNames.get("4_direct"));
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 13:
                    case 28:
                    case 78:
                    case 103:
                    case 122:
                    case 252:
                    case 300:
                    case 305:
                    case 321:
                    case 328:
                    case 363:
                    case 375:
                    case 450:
                        // These thirteen types share one action: launch the prebuilt target on
                        // success. Several of them are also the request codes sent by types 250,
                        // 302, 303 and 369 below.
                        if(state == 0) {
                            // menu 300 opens menu 312 instead when the user check fails
                            if(this.activity.selectedMenuIdx.equals("300")) {
                                if(!this.activity.globals.memberInfo.isCompletingInfo()) {
                                    // selectedMenuIdx itself is overwritten, so any later message
                                    // handled by this activity also sees "312", and the intent's
                                    // class is rebuilt from that key before launching.
                                    this.activity.selectedMenuIdx = "312";
                                    this.activity.targetIntent.setClassName(this.activity.getApplicationContext(), (String) dynamicMenuActionActivity.activityClassNames.get(this.activity.selectedMenuIdx));
                                }
                            }
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 34:
                        if(state == 0) {
                            // Types 34 and 46 open the same mapped screen and differ only in the
                            // SearchListActivity call_type constant passed.
                            this.activity.targetIntent.putExtra("call_type", SearchListActivity.typeMyFriends);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 46:
                        if(state == 0) {
                            this.activity.targetIntent.putExtra("call_type", SearchListActivity.typeMessages);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 47:
                        if(state == 0) {
                            // selectedChannel is passed as the member index; type 476 sets it from
                            // its reply content before sending request 47.
                            this.activity.targetIntent.putExtra("selectedMemberIdx", this.activity.selectedChannel);
                            this.activity.targetIntent.putExtra("selectedMemberName", "汇长助理");
                            this.activity.targetIntent.putExtra("call_type", 2);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 53:
                        if(state == 0) {
                            this.activity.targetIntent.putExtra("title", "帮助说明");
                            // Type 53 forwards the reply content unchanged as the help page body,
                            // with a fixed title.
                            this.activity.targetIntent.putExtra("content", content);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    // Type 201 is the number DynamicMenuStartRunnable passes to sendTypeMessage;
                    // it runs regardless of state and sends request 330, which case 330 below
                    // turns into a launch when a reply carries that type.
                    case 201:
                        (new ApiRequest()).request(this.activity.context, 330, null, this.activity.handler);
                        if(this.activity.progressLayout != null) {
                            this.activity.progressLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 203:
                        // Type 203 only animates weiboLayout, regardless of state, and launches
                        // nothing.
                        ViewAnimation animation = new ViewAnimation(this.activity.weiboLayout, 300);
                        this.activity.weiboLayout.startAnimation(animation);
                        break;
                    case 250:
                        // On success type 250 sends request 252, a launch type above; with no
                        // break it then falls through the empty case list to the break below,
                        // which adds nothing.
                        if(state == 0) {
                            (new ApiRequest()).request(this.activity.context, 252, null, this.activity.handler);
                            if(this.activity.progressLayout != null) {
                                this.activity.progressLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    case 251:
                    case 301:
                    case 304:
                    case 306:
                    case 307:
                    case 308:
                    case 309:
                    case 310:
                    case 311:
                    case 312:
                    case 313:
                    case 314:
                    case 315:
                    case 316:
                    case 317:
                    case 318:
                    case 319:
                    case 320:
                    case 322:
                    case 323:
                    case 324:
                    case 325:
                    case 326:
                    case 327:
                    case 331:
                    case 332:
                    case 333:
                    case 334:
                    case 335:
                    case 336:
                    case 337:
                    case 338:
                    case 339:
                    case 340:
                    case 341:
                    case 342:
                    case 343:
                    case 344:
                    case 345:
                    case 346:
                    case 347:
                    case 348:
                    case 349:
                    case 350:
                    case 351:
                    case 352:
                    case 353:
                    case 354:
                    case 355:
                    case 356:
                    case 357:
                    case 358:
                    case 360:
                    case 361:
                    case 362:
                    case 364:
                    case 365:
                    case 366:
                    case 367:
                    case 368:
                    case 370:
                    case 371:
                    case 372:
                    case 373:
                    case 374:
                    case 376:
                    case 377:
                    case 378:
                    case 379:
                    case 380:
                    case 381:
                    case 383:
                    case 384:
                    case 385:
                    case 386:
                    case 387:
                    case 388:
                    case 389:
                    case 390:
                    case 391:
                    case 392:
                    case 393:
                    case 394:
                    case 395:
                    case 396:
                    case 397:
                    case 398:
                    case 399:
                    case 400:
                    case 401:
                    case 402:
                    case 403:
                    case 404:
                    case 405:
                    case 406:
                    case 407:
                    case 408:
                    case 409:
                    case 410:
                    case 411:
                    case 412:
                    case 413:
                    case 414:
                    case 415:
                    case 416:
                    case 417:
                    case 418:
                    case 419:
                    case 420:
                    case 421:
                    case 422:
                    case 423:
                    case 424:
                    case 425:
                    case 426:
                    case 427:
                    // Every listed type, and any type not named elsewhere in the switch, ends here
                    // with no action.
                    default:
                        break;
                        
                    case 302:
                        // Type 302 chains request 300, which is a launch type above and is
                        // redirected to menu "312" there when the member check fails.
                        if(state == 0) {
                            (new ApiRequest()).request(this.activity.context, 300, null, this.activity.handler);
                            if(this.activity.progressLayout != null) {
                                this.activity.progressLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 303:
                        // Type 303 chains request 305, another launch type in the group above.
                        if(state == 0) {
                            (new ApiRequest()).request(this.activity.context, 305, null, this.activity.handler);
                            if(this.activity.progressLayout != null) {
                                this.activity.progressLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 329:
                        if(state == 0) {
                            // Type 329 mirrors type 7 but targets the class mapped to "6_direct".
                            this.activity.targetIntent = new Intent();
                            this.activity.targetIntent.setClassName(this.activity.getApplicationContext(),
                                    (String) dynamicMenuActionActivity.activityClassNames.get("6_direct"));
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 330:
                        if(state == 0) {
                            // selectedShareType is passed as "index"; this branch handles the
                            // reply to the request that type 201 sends.
                            this.activity.targetIntent.putExtra("index", this.activity.selectedShareType);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    // Type 359 confirms a signature change: on success, pendingKey becomes the
                    // member signature, the profile is saved, and the activity closes.
                    case 359:
                        if(this.activity.progressLayout != null) {
                            this.activity.progressLayout.setVisibility(View.GONE);
                        }
                        
                        if(this.activity.context != null) {
                            this.activity.setBusy(false);
                            if(state == 1) {
                                Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                            } else {
                                if(state == 2) {
                                    Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                
                                if(state == 0) {
                                    Toast.makeText(this.activity.context, "设置成功！", Toast.LENGTH_SHORT).show();
                                    // The signature is stored only after the server reports
                                    // success, and the profile is persisted before finish so the
                                    // change survives.
                                    this.activity.globals.memberInfo.setSignature(this.activity.pendingKey);
                                    AppUtils.saveUserProfile(this.activity.context);
                                    this.activity.finish();
                                }
                            }
                        }
                        break;
                    case 369:
                        if(state == 0) {
                            // On success type 369 sends request 103 (a launch type) when the menu
                            // is "250" and launches the prebuilt target directly for any other
                            // menu.
                            if(this.activity.selectedMenuIdx.equals("250")) {
                                (new ApiRequest()).request(this.activity.context, 103, null, this.activity.handler);
                                if(this.activity.progressLayout != null) {
                                    this.activity.progressLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                this.activity.launchTargetIntent();
                            }
                        }
                        break;
                    // Type 382 clears busy and, on success, opens homebackActivity with the stored
                    // "picName" preference instead of the mapped target.
                    case 382:
                        if(this.activity.progressLayout != null) {
                            this.activity.progressLayout.setVisibility(View.GONE);
                        }
                        
                        this.activity.setBusy(false);
                        if(state == 1) {
                            Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                        } else if(state == 2) {
                            Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        } else if(state == 0) {
                            Intent homebackIntent = new Intent(this.activity.context, homebackActivity.class);
                            homebackIntent.putExtra("picName", AppUtils.getPrefString(this.activity.context, "picName"));
                            // Request code 507 lets the activity's result callback tell this
                            // screen's result apart from others.
                            this.activity.startActivityForResult(homebackIntent, 507);
                        }
                        break;
                    // Types 428 and 429 pass the same nine extras, parsed with parseDoubleSafe
                    // from the global value slots, where slot order differs from extra order
                    // (fourthValue becomes "percent", firstValue "lowAmount"). "recommend" comes
                    // from the reply content.
                    case 428:
                        if(state == 0) {
                            this.activity.targetIntent.putExtra("recommend", AppUtils.parseDoubleSafe(content));
                            this.activity.targetIntent.putExtra("percent", AppUtils.parseDoubleSafe(this.activity.globals.fourthValue));
                            this.activity.targetIntent.putExtra("lowAmount", AppUtils.parseDoubleSafe(this.activity.globals.firstValue));
                            this.activity.targetIntent.putExtra("lowPrice", AppUtils.parseDoubleSafe(this.activity.globals.secondValue));
                            this.activity.targetIntent.putExtra("lowTotal", AppUtils.parseDoubleSafe(this.activity.globals.thirdValue));
                            this.activity.targetIntent.putExtra("highPrice", AppUtils.parseDoubleSafe(this.activity.globals.fifthValue));
                            this.activity.targetIntent.putExtra("highTotal", AppUtils.parseDoubleSafe(this.activity.globals.sixthValue));
                            this.activity.targetIntent.putExtra("highAmount", AppUtils.parseDoubleSafe(this.activity.globals.seventhValue));
                            // Under type 428, menu "100" gives tradeType 0 and any other menu
                            // gives 1; type 429 does the same with "101".
                            this.activity.targetIntent.putExtra("tradeType", this.activity.selectedMenuIdx.equals("100") ? 0 : 1);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 429:
                        if(state == 0) {
                            this.activity.targetIntent.putExtra("recommend", AppUtils.parseDoubleSafe(content));
                            this.activity.targetIntent.putExtra("percent", AppUtils.parseDoubleSafe(this.activity.globals.fourthValue));
                            this.activity.targetIntent.putExtra("lowAmount", AppUtils.parseDoubleSafe(this.activity.globals.firstValue));
                            this.activity.targetIntent.putExtra("lowPrice", AppUtils.parseDoubleSafe(this.activity.globals.secondValue));
                            this.activity.targetIntent.putExtra("lowTotal", AppUtils.parseDoubleSafe(this.activity.globals.thirdValue));
                            this.activity.targetIntent.putExtra("highPrice", AppUtils.parseDoubleSafe(this.activity.globals.fifthValue));
                            this.activity.targetIntent.putExtra("highTotal", AppUtils.parseDoubleSafe(this.activity.globals.sixthValue));
                            this.activity.targetIntent.putExtra("highAmount", AppUtils.parseDoubleSafe(this.activity.globals.seventhValue));
                            this.activity.targetIntent.putExtra("tradeType", this.activity.selectedMenuIdx.equals("101") ? 0 : 1);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 439:
                        if(state == 0) {
                            // Type 439 forwards the reply content as the "address" extra.
                            this.activity.targetIntent.putExtra("address", content);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 440:
                        if(state == 0) {
                            // Type 440 reads six slots, the first four as floats and the fifth and
                            // sixth as ints, and adds validState and invalidReason unparsed.
                            this.activity.targetIntent.putExtra("percent", AppUtils.parseFloatSafe(this.activity.globals.firstValue));
                            this.activity.targetIntent.putExtra("currCost", AppUtils.parseFloatSafe(this.activity.globals.secondValue));
                            this.activity.targetIntent.putExtra("max", AppUtils.parseFloatSafe(this.activity.globals.thirdValue));
                            this.activity.targetIntent.putExtra("min", AppUtils.parseFloatSafe(this.activity.globals.fourthValue));
                            this.activity.targetIntent.putExtra("enable", AppUtils.parseIntSafe(this.activity.globals.fifthValue));
                            this.activity.targetIntent.putExtra("availCount", AppUtils.parseIntSafe(this.activity.globals.sixthValue));
                            this.activity.targetIntent.putExtra("isValid", this.activity.globals.validState);
                            this.activity.targetIntent.putExtra("lockReason", this.activity.globals.invalidReason);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 476:
                        if(state == 0) {
                            // Type 476 stores the reply content as the selected channel, then
                            // resets the message list and the three query params to the channel,
                            // "-1" and "0" before sending request 47. Case 47 above then opens the
                            // chat with this channel.
                            this.activity.selectedChannel = content;
                            this.activity.globals.messageList.clear();
                            this.activity.globals.firstParam = this.activity.selectedChannel;
                            this.activity.globals.secondParam = "-1";
                            this.activity.globals.thirdParam = "0";
                            
                            (new ApiRequest()).request(this.activity.context, 47, null, this.activity.handler);
                            if(this.activity.progressLayout != null) {
                                this.activity.progressLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 490:
                        if(state == 0) {
                            this.activity.targetIntent.putExtra("sort", 0);
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 524:
                        if(state == 0) {
                            // Type 524 maps the fifth, sixth and seventh slots to the high, low
                            // and single amounts.
                            this.activity.targetIntent.putExtra("highAmount", AppUtils.parseDoubleSafe(this.activity.globals.fifthValue));
                            this.activity.targetIntent.putExtra("lowAmount", AppUtils.parseDoubleSafe(this.activity.globals.sixthValue));
                            this.activity.targetIntent.putExtra("oneAmount", AppUtils.parseDoubleSafe(this.activity.globals.seventhValue));
                            this.activity.launchTargetIntent();
                        }
                        break;
                    case 551:
                        if(state == 0) {
                            // Type 551 opens exchangeMXDActivity directly rather than the mapped
                            // target, using the same high and low slots as type 524.
                            Intent exchangeIntent = new Intent(this.activity.context, exchangeMXDActivity.class);
                            
                            exchangeIntent.putExtra("lowAmount", AppUtils.parseDoubleSafe(this.activity.globals.sixthValue));
                            exchangeIntent.putExtra("highAmount", AppUtils.parseDoubleSafe(this.activity.globals.fifthValue));
                            
                            // The activity's defaultFlag serves as the request code for the
                            // exchange result.
                            this.activity.startActivityForResult(exchangeIntent, this.activity.defaultFlag);
                        }
                        break;
                }
            }
        }
    }
}
