/*
 * Builds and sends one HTTP GET or POST through an Apache DefaultHttpClient with a 10 s connect
 * timeout and a 60 s read timeout. Callers first set the method, headers and body; setBody and
 * setJsonBody switch the request to POST. Then they call getResponseString or getJsonResponse.
 * Those go through openConnection, which appends the query string, picks HttpPost or HttpGet,
 * copies the headers and throws on any status other than 200. They then read the returned stream
 * with readStream and shut the client down afterwards.
 */
package com.belmeria.mclib.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/* Simple GET/POST request built on the Apache HttpClient.
 * NB: any response code other than 200 is thrown as an exception.
 */
public class HttpRequest
{
	/**
	 * Raw lists of NameValuePair; openConnection casts them to Iterable<NameValuePair> when
	 * reading, and addHeader is the only shown writer.
	 */
	private ArrayList queryParams, formParams, headers;
	private String method, url;
	private HttpEntity entity;
	private HttpClient client;
	
	public HttpRequest(String url)
	{
		this.url = url;
		
		//Default
		method = "GET";
		
		queryParams = new ArrayList();
		formParams = new ArrayList();
		headers = new ArrayList();

		BasicHttpParams httpParameters = new BasicHttpParams();
		
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 60000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			        
		client = new DefaultHttpClient(httpParameters);
	
	}

	/**
	 * Splits on line terminators and re-appends "\n", so "a\r\nb" comes back as "a\nb\n" and any
	 * non-empty body ends with a newline. Bytes are decoded with the platform default charset. A
	 * null stream yields null rather than an exception.
	 */
	static public String readStream(InputStream stream) throws IOException {
		if (stream == null) {
			Log.e("MENSTRUAL", "Empty response stream");
			return null;
		}
	
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
	    String line;
	    StringBuilder builder = new StringBuilder();
	    while ((line = reader.readLine()) != null) {
	      builder.append(line + "\n");
	    }
	    stream.close();
	    return builder.toString();
	}
	
	
	public String getResponseString() throws IOException
	{
		String result;
		try {
			result=readStream(openConnection());
		} finally {
			// Shutting down the connection manager leaves the client unusable, so an instance
			// serves one request. It runs after a failed request too, releasing its connection.
			closeConnection();
		}
		Log.d("MENSTRUAL","RESPONSE to " + method + ":" + url + "\n" + result);
		
		return result;
	}
	
	public void setMethod(String method)
	{
		this.method = method;
	}
	
	public void addHeader(String name, String value)
	{
		headers.add(new BasicNameValuePair(name, value));
	}
	
	/**
	 * Forcing POST matters because openConnection attaches the entity only to an HttpPost; a later
	 * setMethod("GET") would silently drop the body.
	 */
	public void setEntity(HttpEntity entity)
	{
		this.entity = entity;
		setMethod("POST");
	}
	
	/**
	 * Each call adds another Content-Type header, so calling it twice sends the header twice.
	 */
	public void setJsonBody(JSONObject j)
	{
		addHeader("Content-Type","application/json");
		setBody(j.toString());
	}
	
	public JSONObject getJsonResponse() throws IOException, JSONException
	{
		return new JSONObject(getResponseString());
	}
	
	/**
	 * If building the StringEntity fails, the error is only logged, and the previous entity and
	 * method stay as they were.
	 */
	public void setBody(String body)
	{
		try {
			Log.d("DEBUG", "REQUEST BODY:" + body);
			StringEntity entity = new StringEntity(body, "UTF-8");
			setEntity(entity);
		} catch (Exception e) {
			Log.e("DEBUG", "Error setting request body", e);
		}
	}
	
	/**
	 * SneakyThrows lets the checked Exception for a non-200 status and the IOException from
	 * execute escape without a throws clause, so callers can receive them undeclared.
	 */
	@SneakyThrows
	public InputStream openConnection()
	{
		InputStream content = null;
		
		String encodedParams="";
		// Values are appended as given, not URL-encoded. With a=1 and b=2 the string grows "?"
		// then "?a=1" (length 1, no separator) then "?a=1&b=2".
		if(!queryParams.isEmpty())
		{
			encodedParams += "?";
			for(NameValuePair param:(Iterable<NameValuePair>)queryParams)
			{
				String key = param.getName();
				String val = param.getValue();
				String kv = key + "=" + val;
				
				if (encodedParams.length() > 1)
				encodedParams += "&" + kv;
				else
				encodedParams += kv;
			}
		}
		// The stored url itself is extended, so the query string becomes part of the field.
		url += encodedParams;
		HttpUriRequest request;
		// The comparison ignores case, and any method other than POST falls through to a GET.
		if(method.equalsIgnoreCase("POST"))
		{
			HttpPost httpPost = new HttpPost(url);
			// An explicit entity wins over form parameters, which are sent as a UTF-8 url-encoded
			// form only when no entity was set.
			if(entity != null)
				httpPost.setEntity(entity);
			else
			if(!formParams.isEmpty())
				httpPost.setEntity(new UrlEncodedFormEntity(formParams, "UTF-8"));
			
			request = httpPost;
		}
		else
			request = new HttpGet(url);

		for(NameValuePair p:(Iterable<NameValuePair>)headers)
		{
			request.addHeader(p.getName(), p.getValue());
		}
		

		HttpResponse response;
		
        response = client.execute(request);
		// Statuses such as 201 or 204 also take this path, and the thrown exception carries no
		// message.
		if(response.getStatusLine().getStatusCode() != 200)
		{	Log.d("MENSTRUAL", "HTTP Response code is not 200");
			throw new Exception();
		}
		// The content stream is still tied to the client, so it must be read before
		// closeConnection runs, as getResponseString does.
		HttpEntity entity = response.getEntity();
		if(entity != null)
			content = entity.getContent();
		else
			Log.d("MENSTRUAL", "HTTP Response returning null entity");

		return content;
	}
	
	public void closeConnection()
	{
		//release the connection
		client.getConnectionManager().shutdown();
	}
	
}
