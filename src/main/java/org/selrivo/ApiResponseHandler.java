/*
 * Receives the asynchronous HTTP callbacks for one ApiRequest and reports the outcome back to it
 * through notifyResult. A transport failure or an empty body is reported as code 1 with an empty
 * string. For a non-empty body, every request code except a fixed set of ten first triggers
 * AppUtils.initUserIfNeeded. A switch on client.requestCode then picks one of four parsers (the
 * static parseStatusResult, or the client's parseInfoResult, parseDataResult or parseListResult);
 * a parsed "-1" becomes code 2 and any other value becomes code 0 with the parsed text. A few
 * codes add side effects on the shared ApiRequest.appGlobal: storing a status code, starting a
 * preload, uploading a photo, or filling location fields from a JSON reply.
 */
package org.selrivo;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/*
 * 返回HTTP的Response信息到用户层
 */
class ApiResponseHandler extends AsyncHttpResponseHandler {
    
    /**
     * The request whose requestCode selects the parsing branch and which receives the
     * notifications. It is set once in the constructor and never reassigned, so one handler
     * answers for exactly one request object.
     */
    final ApiRequest client;		// 接口请求对象
    /*
     * 构造函数
     */
    ApiResponseHandler(ApiRequest httpClient) {
        // The handler keeps only this reference. All other state it reads or writes (debugEnabled,
        // appContext, appGlobal, apiUrl) is reached through static members of ApiRequest.
        client = httpClient;
    }
    /*
     * 请求失败时通知请求对象
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
    	// The status code, headers, body and exception are all ignored. Every failure reaches the
    	// request as code 1 with an empty string, the same signal that onSuccess sends for an
    	// empty body.
    	client.notifyResult(1, "");
    }
    /*
     * 处理请求返回的结果并回调
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    	String result;
    	// No charset is passed to the String constructor, so the bytes are decoded with the
    	// platform default charset. The library calls onSuccess only for responses it treats as
    	// successful, and the statusCode argument is not read anywhere in this method.
    	result = new String(responseBody);
        // Logging depends on the static flag holding exactly 1. Any other value, including other
        // non-zero values, keeps these debug lines off.
        if ( (ApiRequest.debugEnabled == 1) )
            Log.w("<HTTP>", "req_type-----" + client.requestCode);
        if ( (ApiRequest.debugEnabled == 1) )
            Log.w("<HTTP>", "response-----" + result);
        // 返回为空时按请求失败处理
        if (result == null || result.length() < 1) {
        	// This check runs before any parser, so an empty reply never reaches the switch. The
        	// caller sees code 1, the same code onFailure uses, rather than the code 2 that a
        	// failed parse produces.
        	client.notifyResult(1, "");
        	return;
        }
        
        // 除以下请求类型外, 先进行用户初始化检查
        if ((client.requestCode != 1) && (client.requestCode != 2) && (client.requestCode != 466)
        		&& (client.requestCode != 3) && (client.requestCode != 58) && (client.requestCode != 4)
        		&& (client.requestCode != 380) && (client.requestCode != 381) && (client.requestCode != 5) 
        		&& (client.requestCode != 6)) {
        	// Only the ten listed codes skip this step: 1, 2, 3, 4, 5, 6, 58, 380, 381 and 466.
        	// Every other code calls it before parsing, including codes that have no branch in the
        	// switch below, so its work is done before the caller is notified.
        	AppUtils.initUserIfNeeded(ApiRequest.appContext);
        }
        
        // DEBUG状态状态下, 记录请求日志
        if ((ApiRequest.debugEnabled == 1) && (result != null)) {
            Log.w("result", result);
        }
        
        // 按请求类型解析返回结果
        switch (client.requestCode) {
        // Code 1 is exempt from initialization. Its reply goes through the static status parser,
        // which receives the client object as well as the body text.
        case 1:
        	result = ApiRequest.parseStatusResult(client, result);
        	// The break inside this if leaves the whole switch, not just the if, so the success
        	// notification below is skipped. Without it the caller would get code 2 and then code
        	// 0 for the same response.
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Codes 2 and 466 are stacked labels sharing the info parser. Both appear in the exemption
        // list above, so neither one triggers initUserIfNeeded.
        case 2:
        case 466:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Code 3 is parsed exactly like 2 and 466 but has its own branch. It is also exempt from
        // the initialization step.
        case 3:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Codes 4, 380 and 381 share the status parser. All three are in the exemption list, so
        // these replies skip initUserIfNeeded.
        case 4:
        case 380:
        case 381:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Codes 5 and 6 are the last two exempt codes. Each has its own branch with the same
        // status parsing and the same -1 check.
        case 5:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
		case 6:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Codes 7 and 329 form the first branch that is not exempt from initialization. For them,
        // initUserIfNeeded has already been called by the time parseDataResult runs.
        case 7:
    	case 329:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
            break;
        // Code 9 uses the list parser. A "-1" from it reaches the caller exactly like a "-1" from
        // any other parser, as code 2 with an empty string, so the caller cannot tell which parser
        // failed.
        case 9:
        	result = client.parseListResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Codes 9, 12, 15, 16 and 17 each have their own branch, but all of them use
        // parseListResult with identical handling, so they behave the same.
        case 12:
        	result = client.parseListResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 13:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 14:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Example: a non-empty reply to code 15 first calls initUserIfNeeded, because 15 is not
        // exempt, and then parseListResult. If that yields "-1" the caller gets (2, ""); otherwise
        // it gets (0, the parsed text).
        case 15:
        	result = client.parseListResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 16:
        	result = client.parseListResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 17:
        	result = client.parseListResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 19:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 20:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Code 21 differs from the rest. The info parse result is only tested, not kept, and on
        // success startPreload(5) is called instead of notifyResult. Here only a failed parse
        // reaches the caller, as code 2.
        case 21:
        	if (!client.parseInfoResult(result).equals("-1"))
        		client.startPreload(5);
        	else
        		client.notifyResult(2, "");
            break;
        // Code 23 uses the status parser with no side effect. Code 44 further down does the same
        // parsing but also records the client's status code.
        case 23:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 24:
        	result = client.parseInfoResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 25:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 26:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 27:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 28:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 29:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 30:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Codes 31 and 347 share the list parser. Neither is exempt, so both run initUserIfNeeded
        // before parsing.
        case 31:
        case 347:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 32:
        	result = client.parseInfoResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 33:
        	result = client.parseInfoResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Codes 34, 260 and 800 share one data-parser body. The higher codes reuse the branch of a
        // low code instead of having a body of their own.
        case 34:
        case 260:
        case 800:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 35:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 36:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 37:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 38:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 39:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 40:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Codes 41 and 122 share the data parser with the standard -1 check and no side effects.
        case 41:
        case 122:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 44:
        	result = ApiRequest.parseStatusResult(client, result);
        	// The client's status code is copied into the shared appGlobal right after
        	// parseStatusResult(client, …) and before the -1 check. It is therefore stored even
        	// when the caller ends up receiving code 2.
        	ApiRequest.appGlobal.lastStatusCode = client.statusCode;
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 46:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 47:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 49:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 50:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 51:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 52:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 53:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 54:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 55:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 56:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 57:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Code 58 sits among non-exempt codes, but it is one of the four exempt codes above 6,
        // together with 380, 381 and 466. It skips initUserIfNeeded before this info parse.
        case 58:
            result = client.parseInfoResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Codes 59, 433, 493 and 494 share one data-parser body. Codes far apart in number can
        // still share a branch because stacked labels only need to be distinct.
        case 59:
        case 433:
        case 493:
        case 494:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
                client.notifyResult(2, "");
                break;
            }
            client.notifyResult(0, result);
            break;
        case 60:
        	result = client.parseInfoResult(result);
            if ( result.equals("-1") ) {
                client.notifyResult(2, "");
                break;
            }
            client.notifyResult(0, result);
            break;
        case 61:
        	result = client.parseInfoResult(result);
            if ( result.equals("-1") ) {
                client.notifyResult(2, "");
                break;
            }
            client.notifyResult(0, result);
            break;
        case 63:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 64:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 66:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
                client.notifyResult(2, "");
                break;
            }
            client.notifyResult(0, result);
            break;
        case 67:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
                client.notifyResult(2, "");
                break;
            }
            client.notifyResult(0, result);
            break;
        case 68:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 70:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 71:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 73:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 74:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 75:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 76:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 77:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 78:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 79:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Codes 80 and 514 share the status parser with no side effects.
        case 80:
        case 514:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Ten codes share the list parser here. The labels are not in numeric order (474 comes
        // before 472, and 470 is last), which has no effect on how the switch matches them.
        case 81:
        case 348:
        case 376:
        case 434:
        case 474:
        case 472:
        case 521:
        case 538:
        case 470:
        case 875:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 82:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 83:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 84:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 85:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;    
        case 87:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 88:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 89:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 95:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 96:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 97:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 98:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 99:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 100:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 101:
            result = client.parseInfoResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 102:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 103:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 104:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 105:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 106:
        case 255:
        case 362:
        	result = ApiRequest.parseStatusResult(client, result);
        	// Like code 44, these three codes overwrite lastStatusCode in appGlobal before the -1
        	// check. The stored value therefore reflects whichever of 44, 106, 255 or 362 was
        	// answered last.
        	ApiRequest.appGlobal.lastStatusCode = client.statusCode;
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 107:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 108:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 109:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 110:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 111:
        case 332:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Codes 112 and 335 share the data parser. The differing indentation inside this body has
        // no effect on which statements run.
        case 112:
        case 335:
        	result = client.parseDataResult(result);
    		if ( result.equals("-1") ) {
    			client.notifyResult(2, "");
    			break;
    		}
    		client.notifyResult(0, result);
    		break;
        case 113:
        case 333:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 114:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 115:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 116:
        case 336:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 118:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 119:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 120:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 121:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 123:
        case 350:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 124:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 125:
        case 334:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 126:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 127:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 128:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 129:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 130:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 131:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 132:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 134:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 135:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 136:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 137:
        	result = client.parseListResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 140:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 144:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 145:
        	result = ApiRequest.parseStatusResult(client, result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 147:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 148:
        	result = client.parseListResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 149:
        	result = client.parseDataResult(result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Code 250 starts the range of higher codes. Like most of them, it has no side effects
        // beyond the standard parse and notify.
        case 250:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 251:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 252:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 253:
        	result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            // This runs only when the status parse did not give "-1", and for any other value, not
            // just "0" as code 517 requires. The file goes to apiUrl plus UploadMemberCardPhoto,
            // named from the member index; for example, index 12 gives 12.jpg. memberCardPhotoPath
            // is left unchanged here.
            if (!ApiRequest.appGlobal.memberCardPhotoPath.equals(""))
            	client.uploadFile(ApiRequest.apiUrl + "UploadMemberCardPhoto", 
            			ApiRequest.appGlobal.memberCardPhotoPath, ApiRequest.appGlobal.memberInfo.getMemberIdx() + ".jpg");
            // The caller is notified right after uploadFile returns. The result it carries comes
            // from the status parse, not from the upload.
            client.notifyResult(0, result);
            break;
        case 254:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // This group and the next hold most codes from 256 upward. Codes listed here go through
        // parseDataResult and codes in the next group through the status parser, so moving a code
        // between the two lists changes which parser reads its reply.
        case 256:
        case 257:
        case 259:
        case 264:
        case 354:
        case 356:
        case 364:
        case 367:
        case 369:
        case 372:
        case 373:
        case 375:
        case 377:
        case 379:
        case 382:
        case 383:
        case 384:
        case 385:
        case 386:
        case 388:
        case 404:
        case 406:
        case 416:
        case 417:
        case 420:
        case 422:
        case 423:
        case 424:
        case 425:
        case 430:
        case 431:
        case 435:
        case 438:
        case 443:
        case 444:
        case 448:
        case 449:
        case 453:
        case 455:
        case 461:
        case 463:
        case 465:
        case 478:
        case 480:
        case 483:
        case 486:
        case 487:
        case 488:
        case 489:
        case 490:
        case 491:
        case 525:
        case 526:
        case 527:
        case 528:
        case 529:
        case 539:
        case 540:
        case 549:
        case 553:
        case 555:
        case 803:
        case 804:
        case 805:
        case 807:
        case 813:
        case 814:
        case 815:
        case 824:
        case 828:
        case 851:
        case 864:
        case 865:
        	result = client.parseDataResult(result);
        	// Example: a reply to code 803 passes initUserIfNeeded and then parseDataResult. A
        	// "-1" sends (2, ""), and any other text, even "0", sends (0, text).
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // This is the largest group. Every code here, from 258 up to 890, uses the status parser
        // with the standard -1 check and no side effects.
        case 258:
        case 261:
        case 262:
        case 263:
        case 349:
        case 351:
        case 352:
        case 353:
        case 355:
        case 358:
        case 359:
        case 365:
        case 370:
        case 371:
        case 378:
        case 389:
        case 390:
        case 395:
        case 397:
        case 398:
        case 399:
        case 400:
        case 402:
        case 403:
        case 405:
        case 407:
    	case 408:
    	case 409:
    	case 410:
    	case 412:
    	case 413:
        case 415:
        case 418:
        case 419:
        case 421:
        case 426:
        case 427:
        case 428:
        case 429:
        case 432:
        case 436:
        case 437:
        case 439:
        case 440:
        case 441:
        case 442:
        case 445:
        case 446:
        case 447:
        case 450:
        case 451:
        case 452:
        case 454:
        case 456:
        case 457:
        case 458:
        case 459:
        case 460:
        case 462:
        case 464:
        case 467:
        case 468:
        case 469:
        case 471:
        case 473:
        case 475:
        case 476:
        case 481:
        case 482:
        case 485:
        case 492:
        case 495:
        case 496:
        case 497:
        case 498:
        case 499:
        case 509:
        case 510:
        case 511:
        case 515:
        case 516:
        case 518:
        case 519:
        case 520:
        case 523:
        case 524:
        case 530:
        case 531:
        case 532:
        case 534:
        case 535:
        case 541:
        case 544:
        case 547:
        case 548:
        case 550:
        case 551:
        case 552:
        case 554:
        case 556:
        case 801:
        case 802:
        case 806:
        case 808:
        case 809:
        case 810:
        case 811:
        case 812:
        case 821:
        case 825:
        case 826:
        case 827:
        case 829:
        case 830:
        case 831:
        case 832:
        case 833:
        case 850:
        case 852:
        case 853:
        case 854:
        case 855:
        case 856:
        case 857:
        case 858:
        case 859:
        case 860:
        case 861:
        case 862:
        case 863:
        case 866:
        case 867:
        case 868:
        case 869:
        case 870:
        case 871:
        case 872:
        case 873:
        case 874:
        case 877:
        case 879:
        case 881:
        case 882:
        case 883:
        case 884:
        case 885:
        case 886:
        case 887:
        case 888:
        case 889:
        case 890:
        	// The client is passed to the static parser along with the text, as in every status
        	// branch. The notified value is only what this call returns.
        	result = ApiRequest.parseStatusResult(client, result);
    		if ( result.equals("-1") ) {
    			client.notifyResult(2, "");
    			break;
    		}
    		client.notifyResult(0, result);
    		break;
        // Codes 300 and 305 use the data parser. The two branches that follow, 301, 304 and 513,
        // then 302, 303 and 512, are separate but use identical info parsing.
        case 300:
        case 305:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 301:
        case 304:
        case 513:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 302:
        case 303:
        case 512:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 321:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 322:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 324:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 326:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        case 327:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 328:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 330:
        case 331:
        case 345:
            result = ApiRequest.parseStatusResult(client, result);
            if ( result.equals("-1") ) {
            	client.notifyResult(2, "");
            	break;
            }
            client.notifyResult(0, result);
            break;
        // Neighbouring codes are split between two parsers here. Codes 337, 339, 341, 343, 344 and
        // 346 use the data parser, while 338, 340 and 342 in the next branch use the info parser.
        case 337:
        case 339:
        case 341:
        case 343:
        case 344:
        case 346:
        	result = client.parseDataResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        case 338:
        case 340:
        case 342:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
        // Eight codes share the info parser here. None of them is in the exemption list, so each
        // one runs initUserIfNeeded first.
        case 357:
        case 363:
        case 387:
        case 391:
        case 396:
        case 414:
        case 479:
        case 533:
        	result = client.parseInfoResult(result);
        	if ( result.equals("-1") ) {
        		client.notifyResult(2, "");
        		break;
        	}
        	client.notifyResult(0, result);
        	break;
		// Code 1500 skips parsing entirely. The decoded body is handed to the caller unchanged
		// with code 0, so any non-empty reply counts as success.
		case 1500:
			client.notifyResult(0, result);
			break;
		case 401:
			// 解析地址结果: 完整地址, 城市, 区县, 街道
			JSONObject ret = null;
			// The reply must be a JSON object whose result member holds formatted_address and an
			// addressComponent object with city, district and street. Any other shape makes a cast
			// or a dereference throw, and the catch turns that into code 2. Fields are written one
			// at a time, so a failure partway, such as a missing addressComponent, leaves
			// formattedAddress already updated.
			try {
				// json-simple gives back untyped objects, so each level is cast to JSONObject
				// before get is called on it.
				ret = (JSONObject) ((JSONObject)JSONValue.parse(result)).get("result");
			    ApiRequest.appGlobal.formattedAddress = (String)ret.get("formatted_address");
				JSONObject addrComp = (JSONObject)ret.get("addressComponent");
				ApiRequest.appGlobal.locationCity = (String)addrComp.get("city");
				ApiRequest.appGlobal.locationDistrict = (String)addrComp.get("district");
				ApiRequest.appGlobal.locationStreet = (String)addrComp.get("street");
				
				// On success the caller receives the fixed string "0" rather than the body. The
				// address values are only available through appGlobal.
				client.notifyResult(0, "0");
				break;
			} catch (Exception e) {
				client.notifyResult(2, "");
			}
			// The break inside the try already leaves the switch on success, so this one is
			// reached only after the catch has run.
			break;
		case 517:
			result = ApiRequest.parseStatusResult(client, result);
			if ( result.equals("-1") ) {
	        	client.notifyResult(2, "");
	        	break;
	        }
			// The bind photo is uploaded only when the status parse gives exactly "0" and a path
			// is set. bindPhotoPath is cleared after the upload starts, so a later 517 response
			// will not upload the same file again.
			if (result.equals("0") && !ApiRequest.appGlobal.bindPhotoPath.equals("")) {
				// The upload URL ends with bindPhotoId; for example, id 3 gives apiUrl followed by
				// UploadBindPhoto/3. The uploaded file is named from the member index followed by
				// .jpg.
				client.uploadFile(ApiRequest.apiUrl + "UploadBindPhoto/" + ApiRequest.appGlobal.bindPhotoId, 
						ApiRequest.appGlobal.bindPhotoPath, ApiRequest.appGlobal.memberInfo.getMemberIdx() + ".jpg");
				ApiRequest.appGlobal.bindPhotoPath = "";
			}

			// The caller is notified whether or not an upload started. Any result other than "-1"
			// reaches the caller as code 0, whether it is "0" or another status.
			client.notifyResult(0, result);
			break;
		// Code 522 mirrors 517 but uses the list parser and uploads to UploadBindIDCardPhoto/0
		// with a fixed 0 instead of bindPhotoId. It reads and clears the same bindPhotoPath, so
		// whichever of 517 or 522 first succeeds with "0" uses up the path.
		case 522:
			result = client.parseListResult(result);
			if ( result.equals("-1") ) {
	        	client.notifyResult(2, "");
	        	break;
	        }
			if (result.equals("0") && !ApiRequest.appGlobal.bindPhotoPath.equals("")) {
				client.uploadFile(ApiRequest.apiUrl + "UploadBindIDCardPhoto/0", 
						ApiRequest.appGlobal.bindPhotoPath, ApiRequest.appGlobal.memberInfo.getMemberIdx() + ".jpg");
				ApiRequest.appGlobal.bindPhotoPath = "";
			}
			client.notifyResult(0, result);
			break;
		// Code 820 has its own branch apart from the large status group, but its handling is the
		// same.
		case 820:
			result = ApiRequest.parseStatusResult(client, result);
			if ( result.equals("-1") ) {
				client.notifyResult(2, "");
			    break;
			}
			client.notifyResult(0, result);
			break;
		// Codes without a branch land here and produce no notifyResult call, so the request gets
		// no result for them. initUserIfNeeded has still run for these codes above, since none of
		// them is in the exemption list.
		default:
			break;
        }
    }
}
