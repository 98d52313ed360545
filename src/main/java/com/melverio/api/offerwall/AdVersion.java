/*
 * Fetches the offer wall's version number with a parameterless POST to the version endpoint; the
 * reply body must be a plain integer.
 */
package com.melverio.api.offerwall;

import com.melverio.utils.net.AbstractPostRequest;
import com.melverio.utils.net.SimplePostRequest;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;

public class AdVersion {
	private static AdVersion _instance;
	
	public static AdVersion getInstance() {
		if(_instance == null) {			
			synchronized(AdVersion.class) {
				if(_instance == null) {
					_instance = new AdVersion();
				}
			}
		}
		return _instance;
	}

	private AdVersion(){
		
	}
	
	/**
	 * Returns 0 on any network error, empty body or non-numeric reply, so 0 cannot be told apart
	 * from a real version 0.
	 */
	public int getVersion() {
		try {
			String url = "http://offerwall.example/offerwall/getVersion.php";
			Map<String, String> params = new HashMap<String, String>();
			AbstractPostRequest request = new SimplePostRequest(url, params);

			String result;
			try {
				result = request.sendRequest();
			} catch (MalformedURLException e) {
				return 0;
			} catch (ProtocolException e) {
				return 0;
			} catch (IOException e) {
				return 0;
			}
			if (result.length() == 0) {
				return 0;
			}

			return Integer.parseInt(result);
		} catch (Exception e) {
			return 0;
		}
	}
}
