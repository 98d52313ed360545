/*
 * Claims rewards for offer-wall ads by first parsing the ad file into an aid-to-package map.
 * Entries whose package is now installed are posted to the reward endpoint, together with the
 * device id, the current package and the user id. The server's rows become the returned rewards,
 * and rewarded aids are dropped before the file is rewritten with the rest. Every failure path
 * returns an empty array rather than throwing.
 */
package com.melverio.api.offerwall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.melverio.utils.net.AbstractPostRequest;
import com.melverio.utils.net.SimplePostRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdReward {
	private static AdReward _instance;
	/**
	 * Lazily created singleton: the context and userId from the first call are kept, and the
	 * arguments of later calls are ignored.
	 */
	public static AdReward getInstance(Context context, String userId) {
		if(_instance == null) {			
			synchronized(AdReward.class) {
				if(_instance == null) {
					_instance = new AdReward(context, userId);
				}
			}
		}
		return _instance;
	}
	
	private final Context _context;
	private String _userid;

	private AdReward(Context context, String userId){
		_context = context;
		_userid = userId;
	}
	
	/**
	 * Returns one row per reward as {count, action, game}. Example: file "12,com.a;15,com.b;" with
	 * only com.a installed posts a=12, p=com.a; a reply "12,3,1,com.a" yields {{"3","1","com.a"}}
	 * and rewrites the file as "15,com.b;".
	 */
	public String[][] getReward() {
		try {
			String filecontent = getAdFileContent();
			if(isEmpty(filecontent)) {
				return new String[][] {};
			}
			
			String deviceid = getDeviceid();
			if(isEmpty(deviceid)) {
				return new String[][] {};
			}
			
			String curgame = getCurGame();
			if(isEmpty(curgame)) {
				return new String[][] {};
			}
			
			HashMap<Integer, String> acceptAd = parseAdFromFile(filecontent);
			if(acceptAd.isEmpty()) {
				return new String[][] {};
			}
			
			StringBuilder aids = new StringBuilder();
			StringBuilder packages = new StringBuilder();
			// aids and packages stay index-aligned because both are appended in the same branch;
			// uninstalled entries are skipped but kept in the map.
			for(int aid : acceptAd.keySet()) {
				String game = acceptAd.get(aid);
				if(isInstalled(game)) {
					if(packages.length() > 0) {
						packages.append(Constants.ITEM_SEPARATOR);
					}
					if(aids.length() > 0) {
						aids.append(Constants.ITEM_SEPARATOR);
					}
					packages.append(game);
					aids.append(aid);
				}
			}
			if(aids.length() == 0) {
				return new String[][] {};
			}
			
			String url = "http://offerwall.example/offerwall/getReward.php";
			Map<String, String> params = new HashMap<String, String>();
			params.put("a", aids.toString());
			params.put("p", packages.toString());
			params.put("d", deviceid);
			params.put("g", curgame);
			params.put("u", _userid);
			params.put("v", "1");
			
			AbstractPostRequest request = new SimplePostRequest(url, params);
			String result;
			try {
				result = request.sendRequest();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return new String[][] {};
			} catch (ProtocolException e) {
				e.printStackTrace();
				return new String[][] {};
			} catch (IOException e) {
				e.printStackTrace();
				return new String[][] {};
			}
			if(result.length() == 0) {
				return new String[][] {};
			}
		    
		    String[][] rewardAd = parseAdFromResult(result);
		    if(rewardAd.length == 0) {
		    	return new String[][] {};
		    }
		    
		    // Rows are sized to rewardAd.length; parseAdFromResult keeps only four-field rows, so
		    // the loop fills every row.
		    String[][] reward = new String[rewardAd.length][3];
		    int j = 0;
		    for(int i = 0, l = rewardAd.length; i < l; i++) {
		    	if(rewardAd[i].length == Constants.RESULT_FIELD) {
		    		int aid = Integer.parseInt(rewardAd[i][Constants.RESULT_FIELD_AID]);
		    		// Removing the aid here is what keeps it out of the rewritten file.
		    		acceptAd.remove(aid);
		    		reward[j][0] = rewardAd[i][Constants.RESULT_FIELD_COUNT];
		    		reward[j][1] = rewardAd[i][Constants.RESULT_FIELD_ACTION];
		    		reward[j][2] = rewardAd[i][Constants.RESULT_FIELD_GAME];
		    		j++;
		    	}
		    }
		    
		    // Keep only the accepted ads that were not rewarded yet
		    StringBuilder remaining = new StringBuilder();
		    for(int aid : acceptAd.keySet()) {
		    	String game = acceptAd.get(aid);
		    	remaining.append(String.valueOf(aid)).append(Constants.ITEM_SEPARATOR).append(game).append(Constants.LINE_SEPARATOR);
		    }
		    
		    // Overwrites the file, so it ends up empty when every aid was rewarded.
		    writeAdFileContent(remaining.toString());
		    return reward;
		}
		catch(Exception e) {
			return new String[][] {};
		}
	}

	private String[][] parseAdFromResult(String result) {
		String[] rewards = result.split(Constants.LINE_SEPARATOR);
		int i = 0;
		int j = 0;
		// Valid rows are packed to the front, and the array is then trimmed to their count j.
		String[][] ad = new String[rewards.length][Constants.RESULT_FIELD];
		for(int l = rewards.length; i < l; i++) {
			String[] resultinfo = rewards[i].split(Constants.ITEM_SEPARATOR);
			if(resultinfo.length == Constants.RESULT_FIELD) {
				ad[j] = resultinfo;
				j++;
			}
		}
		return Arrays.copyOf(ad, j);
	}
	
	private HashMap<Integer, String> parseAdFromFile(String filecontent) {
		HashMap<Integer, String> ad = new HashMap<Integer, String>();
		
		String[] adlist = filecontent.split(Constants.LINE_SEPARATOR);
		for(int i = 0, l = adlist.length; i < l; i++) {
			String[] adinfo = adlist[i].split(Constants.ITEM_SEPARATOR);
			if(adinfo.length >= 2) {
				// Field 0 is parsed as the aid and field 1 is kept as the package; a later line
				// with the same aid replaces the earlier one.
				ad.put(Integer.parseInt(adinfo[Constants.LOCAL_FIELD_COUNT]), adinfo[Constants.LOCAL_FIELD_ACTION]);
			}
		}
		return ad;
	}
	
	private void writeAdFileContent(String content) {
		FileOutputStream outStream = null;
		try {
			// MODE_PRIVATE truncates, so the whole file is replaced rather than appended to.
			outStream = _context.openFileOutput(Constants.LOCAL_ADFILE, Context.MODE_PRIVATE);
			if (outStream != null) {
				outStream.write(content.getBytes());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private String getAdFileContent() {
		boolean fileexists = true;
		String filecontent = "";
		FileInputStream inStream = null;
		try {
			inStream = _context.openFileInput(Constants.LOCAL_ADFILE);
		} catch (FileNotFoundException e1) {
			fileexists = false;
		}

		if (fileexists) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				for (;;) {
					int b = inStream.read();
					if (b == -1) {
						break;
					}
					out.write(b);
				}
				filecontent = out.toString();
			}
			catch (IOException e) {
				return "";
			}
			finally {
				try {
					inStream.close();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filecontent;
	}
	
	private boolean isInstalled(String packageName) {
		boolean installed = false;
		try {
			// NameNotFoundException from getPackageInfo is the only signal used for an absent
			// package.
			_context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	private String getCurGame() {
		return _context.getPackageName();
	}
	
	private String getDeviceid() {
		WifiManager wifi = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	private boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
