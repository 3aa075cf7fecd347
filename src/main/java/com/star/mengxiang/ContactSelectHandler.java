/*
 * Builds the contact picker list in two message-driven steps. Type 200 joins the raw names of
 * phoneContacts with "_" and sends them as phoneNums in a type 110 request to activity.handler.
 * Type 110 then builds the list: on state 0 it first drops phone contacts whose raw name is not in
 * the global phoneNumberList. Each remaining contact becomes a NamePinyin entry, with one extra
 * header entry per first pinyin letter. The entries are sorted with CollatorComparator and shown
 * through a new ContactAdapter. A null mContext only resets the thread flag.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.items.NamePinyin;
import org.selrivo.sort.ContactAdapter;

import java.util.ArrayList;
import java.util.Collections;

class ContactSelectHandler extends Handler {
    final xuanzelianxirenActivity activity;

    ContactSelectHandler(xuanzelianxirenActivity xuanzelianxirenactivity)
    {
        super();
        activity = xuanzelianxirenactivity;
    }

    public void handleMessage(Message message)
    {
        int i, j;
        i= message.getData().getInt("type");
        j = message.getData().getInt("state");
        message.getData().getString("content");

        if(activity.mContext == null){
            activity.setThread_flag(false);
        }
        else{
            switch(i){
                default:
                    break;
                case 110:
                    int k, i1;

                    // The filter runs only on state 0. Any other state keeps every phone contact
                    // and still builds the list.
                    if(j == 0){
                        // The loop runs backwards so that remove(i1) shifts only elements that
                        // have already been checked.
                        for(i1 = -1 + activity.phoneContacts.size(); i1 >= 0; i1--)
                            if(activity.myglobal.phoneNumberList.indexOf(activity.phoneContacts.get(i1).rawName) < 0){
                                activity.phoneContacts.remove(i1);
                            }
                    }

                    // get pinyins
                    ArrayList array = new ArrayList();
                    for(i1 = 0; i1 < activity.phoneContacts.size(); i1++){
                        String pinyinName;
                        NamePinyin namePinyin = new NamePinyin();
                        namePinyin.setName(activity.phoneContacts.get(i1).name);
                        namePinyin.rawName = activity.phoneContacts.get(i1).rawName;
                        activity.contacts.add(namePinyin);
                        // The first character of pinyin becomes the header key. An empty pinyin
                        // would make substring throw StringIndexOutOfBoundsException.
                        pinyinName = namePinyin.pinyin.substring(0, 1);
                        // one header entry per initial letter
                        if(array.indexOf(pinyinName) == -1){
                            NamePinyin namePinyin1 = new NamePinyin();
                            namePinyin1.pinyin = pinyinName;
                            activity.contacts.add(namePinyin1);
                            array.add(pinyinName);
                        }
                    }

                    // sort
                    Collections.sort(activity.contacts, new CollatorComparator(this));

                    if(activity.waitingBox != null){
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    // A fresh adapter is built over activity.contacts and set on the list view.
                    activity.adapter = new ContactAdapter(activity, "xuanzelianxiren", activity.contacts);
                    activity.m_ListView.setAdapter(activity.adapter);

                    break;
                case 200:

                    // With no phone contacts, no request is sent and only the waiting box is
                    // hidden.
                    if(activity.phoneContacts.size() < 1){
                        if(activity.waitingBox != null){
                            activity.waitingBox.setVisibility(View.GONE);
                        }
                        break;
                    }
                    String phoneNums = "";
                    for(k = 0; k < activity.phoneContacts.size(); k++){
                        // Only the first name is added without a separator. Example: raw names
                        // "a", "b", "c" become "a_b_c".
                        if(phoneNums.equals("")){
                            phoneNums = (new StringBuilder(String.valueOf(phoneNums))).append(activity.phoneContacts.get(k).rawName).toString();
                        }
                        else{
                            phoneNums = (new StringBuilder(String.valueOf((new StringBuilder(String.valueOf(phoneNums))).append("_").toString()))).append(activity.phoneContacts.get(k).rawName).toString();
                        }
                    }
                    ApiRequest apirequest = new ApiRequest();
                    RequestParams requestparams = new RequestParams();
                    requestparams.put("phoneNums", phoneNums);
                    // The request asks for type 110, which is the type the case above handles.
                    apirequest.request(activity, 110, requestparams, activity.handler);
                    break;
            }
        }
    }
}
