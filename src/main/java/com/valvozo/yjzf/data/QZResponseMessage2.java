/*
 * Same flow as QZResponseMessage, except that "result" is read as one object rather than an array,
 * as in {"result":{"resultCode":"0000","message":"..."}}.
 */
package com.valvozo.yjzf.data;

import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class QZResponseMessage2 implements MessageIF
{
	private String resultCode = "0000";
	private String message;
	private final JSONParser parser = new JSONParser();
	public static HashMap RESULT_MESSAGE = new HashMap();
	
	private void parseHeader(JSONObject jSONObject) 
	{
		jSONObject.toJSONString();
		JSONObject result = (JSONObject) jSONObject.get("result");
		this.resultCode = ((String) result.get("resultCode"));
		this.message = ((String) result.get("message"));
	}
	
	public void parseResponse(String paramString) throws ParseException 
	{
		if ((paramString == null) || (paramString.equals("")))
			return;
		
		JSONObject jSONObject = (JSONObject) this.parser.parse(paramString);
		
		if (jSONObject.containsKey("result")) 
		{
			parseHeader(jSONObject);
		}
		
		// A reply without "result" keeps the default "0000" and still reaches parseBody; a parse
		// failure is thrown before any field changes.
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
