/*
 * Shows the offer wall: a full-screen WebView loads the list page under a translucent spinner
 * overlay, which is hidden once the page reports 100% progress. The page's query carries the
 * matching installed packages, this app's package, the Wi-Fi MAC address and the SDK version. The
 * page calls back through the "acca" JavaScript interface, and each new ad id is appended as
 * "aid,package;" to the private ad file and cached in a static set. Every call then opens the
 * market page for the advertised package, and the set is filled from the file once per process
 * before the first check.
 */
package com.melverio.api.offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melverio.utils.net.AbstractPostRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdListActivity extends Activity {
	protected static final int HANDLER_MSG_PROGRESS_HIDE = 10001;
	
	/**
	 * Ad ids already written to the ad file; being static, the set is shared by every instance of
	 * this activity for the life of the process.
	 */
	private static Set<Integer> _acceptAids = new HashSet<Integer>();
	/**
	 * Set once the ad file has been loaded into _acceptAids, even when no file existed, so the
	 * file is read at most once per process.
	 */
	private static boolean _hasReadFile = false;
	
	private RelativeLayout _loadingBar; 
	private AdListActivity _activity = this;
	/**
	 * Built while the activity is constructed on the main thread, so the hide message is handled
	 * on the UI thread even though it is posted from a progress callback.
	 */
	private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case HANDLER_MSG_PROGRESS_HIDE:
        		_loadingBar.setVisibility(View.GONE);
        		break;
	        default:
	            break;
        	}
        }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout root = new RelativeLayout(this);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		root.setLayoutParams(rootParams);
		addContentView(root, rootParams);
		
		WebView webView = new WebView(this);
		// The interface is added before the page loads, so the first page can already call
		// acca.acc.
		webView.addJavascriptInterface(new AcceptAd(), "acca");
		WebSettings webSettings = webView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
		String excludedPackages = getInstalledMelveRioList();
		final StringBuilder tempurl = new StringBuilder(Constants.BASE_URL);
		// The query becomes ?p=pkg1,pkg2&g=...&d=...&v=...; p is empty when no matching package is
		// installed.
		tempurl.append(Constants.LIST_PAGE).append("?p=").append(excludedPackages).append(getExtraInfo());
		webView.loadUrl(AbstractPostRequest.toHost(tempurl.toString()));
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only a full load hides the overlay, and nothing here makes it visible again on
				// later navigations.
				if (newProgress == 100) {
					_handler.sendEmptyMessage(HANDLER_MSG_PROGRESS_HIDE);
				}
			}
        });
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		root.addView(webView, params);
		
		_loadingBar = new RelativeLayout(this);
		_loadingBar.setBackgroundDrawable(new ColorDrawable(0x3f000000));
		ProgressBar progressBar = new ProgressBar(this);
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.myprogress));
		_loadingBar.addView(progressBar, params);
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		// Added after the WebView so it is drawn on top and covers the page until loading ends.
		root.addView(_loadingBar, params);
	}
	
	private String getInstalledMelveRioList() {
		StringBuilder stringBuilder = new StringBuilder();

		PackageManager pm = getPackageManager();
		List<PackageInfo> packageList = pm.getInstalledPackages(0);
		for (int i = 0; i < packageList.size(); i++) {
			PackageInfo info = packageList.get(i);

			if (isMelveRio(info.packageName)) {
				stringBuilder.append(info.packageName).append(Constants.ITEM_SEPARATOR);
			}
		}
		// Drops the single trailing separator, e.g. "com.a,com.b," becomes "com.a,com.b"; with no
		// match the result is an empty string.
		int l = stringBuilder.length();
		return l > 0 ? stringBuilder.substring(0, l - 1) : "";
	}

	/**
	 * True when the name starts with any entry of PACKAGE_PREFIX_2; the shorter PACKAGE_PREFIX
	 * list is not consulted here.
	 */
	private boolean isMelveRio(String packageName) {
		for (int i = 0; i < Constants.PACKAGE_PREFIX_2.length; i++) {
			if (packageName.startsWith(Constants.PACKAGE_PREFIX_2[i])) {
				return true;
			}
		}
		return false;
	}

	private String getExtraInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("&g=").append(getPackageName()).append("&d=").append(getDeviceid()).append("&v=")
				.append(Constants.VERSION);

		return sb.toString();
	}

	private String getDeviceid() {
		WifiManager wifi = (WifiManager) this.getSystemService(WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// The MAC address is what the d parameter sends as the device id.
		return info.getMacAddress();
	}
	
	// Exposed to the offer wall page as the "acca" JavaScript interface
	class AcceptAd {
		@JavascriptInterface
		public synchronized void acc(int aid, String adGame, int action) {
			if(!_hasReadFile) {
				readAdFileContent();
			}
			if (!_acceptAids.contains(aid)) {
				FileOutputStream outStream = null;
				try {
					// MODE_APPEND keeps earlier entries; each record is "aid,package;" so it can
					// be split back by LINE_SEPARATOR and then ITEM_SEPARATOR.
					outStream = openFileOutput(Constants.LOCAL_ADFILE, Context.MODE_APPEND);
					if (outStream != null) {
						outStream.write(new StringBuilder().append(aid).append(Constants.ITEM_SEPARATOR).append(adGame)
								.append(Constants.LINE_SEPARATOR).toString().getBytes());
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
				// The id is recorded whether or not the write succeeded, so it is not written
				// again in this process.
				_acceptAids.add(aid);
				Toast.makeText(getApplicationContext(), R.string.offerwall_accept_hint, Toast.LENGTH_SHORT).show();
			}
			
			String curGame = AdListActivity.this.getPackageName();
			// Runs for new and repeated ads alike; the referrer term is the last segment of this
			// app's package, e.g. com.x.mygame gives mygame.
			DownloadUtil.Download(_activity, adGame, curGame.substring(curGame.lastIndexOf('.') + 1));
		}
		
		public void readAdFileContent() {
			boolean fileexists = true;
			String filecontent = "";
			FileInputStream inStream = null;
			
			try {
				inStream = openFileInput(Constants.LOCAL_ADFILE);
			} catch (FileNotFoundException e1) {
				fileexists = false;
			}
			if (fileexists) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					// Reads the whole file byte by byte; the bytes are then decoded with the
					// platform default charset.
					for (;;) {
						int b = inStream.read();
						if (b == -1) {
							break;
						}
						out.write(b);
					}
					filecontent = out.toString();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					try {
						inStream.close();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				// A trailing ";" leaves no empty last element because split drops trailing empty
				// strings; lines with fewer than two fields are skipped.
				String[] adlist = filecontent.split(Constants.LINE_SEPARATOR);
				for (int i = 0, l = adlist.length; i < l; i++) {
					String[] adinfo = adlist[i].split(Constants.ITEM_SEPARATOR);
					if (adinfo.length >= 2) {
						_acceptAids.add(Integer.parseInt(adinfo[0]));
					}
				}
			}
			_hasReadFile = true;
		}
	}
}
