/*
 * HTTP response handler for an ApiRequest that turns results into state messages on its owner and
 * chains ID-card photo uploads. Request codes 253, 517 and 522 send no state message on failure or
 * success. For other codes, failure reports state 1, and success reports state 0, first parsing
 * the body into a status for a fixed set of codes. The owner's status code is copied into the
 * shared global before each message.
 */
package org.selrivo;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UploadResponseHandler extends AsyncHttpResponseHandler {
      final ApiRequest owner;

      UploadResponseHandler(ApiRequest o) {
         this.owner = o;
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

         // These three codes end silently on failure.
         if (owner.requestCode == 253 || owner.requestCode == 517 || owner.requestCode == 522) {
            return;
         }

         // Records the owner's status code in the shared global, then reports failure as state 1
         // with empty text.
         ApiRequest.appGlobal.lastStatusCode = owner.statusCode;
         owner.sendStateMessage(1, "");
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
         if (owner.requestCode == 253 || owner.requestCode == 517 || owner.requestCode == 522) {
            // After a 522 success, the first pending photo goes to path 1 and is cleared, so a
            // later success moves on to the second photo at path 2. Once both paths are empty
            // nothing more is uploaded, and both files are named after the member index.
            if (owner.requestCode == 522) {
               // 两张身份证照片依次上传，每次一张
               if (AppUtils.isNotEmpty(ApiRequest.appGlobal.firstIdCardPhoto)) {
                  owner.uploadFile(
                     ApiRequest.apiUrl + "UploadBindIDCardPhoto/1", 
                     ApiRequest.appGlobal.firstIdCardPhoto,
                     ApiRequest.appGlobal.memberInfo.getMemberIdx() + ".jpg"
                  );
                  ApiRequest.appGlobal.firstIdCardPhoto = "";
               } else if (AppUtils.isNotEmpty(ApiRequest.appGlobal.secondIdCardPhoto)) {
                  owner.uploadFile(
                     ApiRequest.apiUrl + "UploadBindIDCardPhoto/2", 
                     ApiRequest.appGlobal.secondIdCardPhoto,
                     ApiRequest.appGlobal.memberInfo.getMemberIdx() + ".jpg"
                  );
                  ApiRequest.appGlobal.secondIdCardPhoto = "";
               }
               return;
            } else {
               return;
            }
         }

         // The body is decoded with the platform default charset.
         String response = new String(responseBody);

         ApiRequest.appGlobal.lastStatusCode = owner.statusCode;
         // Only these codes carry a status to parse, and the parsed text is passed on as the
         // message.
         if (owner.requestCode == 323 
            || owner.requestCode == 360
            || owner.requestCode == 361
            || owner.requestCode == 392
            || owner.requestCode == 393
            || owner.requestCode == 394
            || owner.requestCode == 484
            || owner.requestCode == 546
            || owner.requestCode == 542
            || owner.requestCode == 545
            || owner.requestCode == 543
            || owner.requestCode == 822
            || owner.requestCode == 876
         ) {
            response = ApiRequest.parseStatusResult(owner, response);
            // A parsed result of -1 is reported as an error
            if(response.equals("-1")) {
               owner.sendStateMessage(2, "");                     
            } else {
               owner.sendStateMessage(0, response);
            }
         } else {
            // All other codes report success with empty text.
            owner.sendStateMessage(0, "");
         }
      }
   }
