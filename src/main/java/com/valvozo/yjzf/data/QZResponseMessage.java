/*
 * Base for JSON server replies. parseResponse parses the text and reads resultCode and message
 * from the first element of a "result" array. The subclass's parseBody then gets the whole object,
 * but only when the code is "0000".
 */
package com.valvozo.yjzf.data;

import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class QZResponseMessage implements MessageIF
{
	private String resultCode = "0000";
	private String message;
	private final JSONParser parser = new JSONParser();
	public static HashMap RESULT_MESSAGE = new HashMap();

	private void parseHeader(JSONObject jSONObject) 
	{
		jSONObject.toJSONString();
		JSONArray jArray = (JSONArray) jSONObject.get("result");
		JSONObject result = (JSONObject) jArray.get(0);
		this.resultCode = ((String) result.get("resultCode"));
		this.message = ((String) result.get("message"));
	}
	
	public void parseResponse(String paramString) throws ParseException 
	{
		// Null or empty text returns at once and keeps the previous code and message.
		if ((paramString == null) || (paramString.equals("")))
			return;
		
		JSONObject jSONObject = (JSONObject) this.parser.parse(paramString);
		
		if (jSONObject.containsKey("result")) 
		{
			parseHeader(jSONObject);
		}
		
		// The code starts as "0000", so a reply with no "result" key still reaches parseBody.
		if ("0000".equals(this.resultCode)) 
		{
			parseBody(jSONObject);
		}
	}

	protected abstract void parseBody(JSONObject paramJSONObject);

	public String getResultCode() 
	{
		return this.resultCode;
	}

	public String getMessage() 
	{
		return this.message;
	}

}
