/*
 * Installs MultiDex at startup, then fetches a JSON array of promotion banners from the URL in
 * string resources. The request is asynchronous, so the static banners list starts empty and is
 * appended to, never cleared, when the response arrives; a failed request only logs its status
 * code. An entry is kept only when its active flag is true and its package is not installed on the
 * device.
 */
package com.obroto.amazingskins;

import android.app.Application;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obroto.amazingskins.model.PlayMarketBanner;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyApplication extends Application{

    /**
     * Filled from the network callback, so it may be read empty before the response arrives or
     * after a failure.
     */
    static public ArrayList<PlayMarketBanner> banners = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        initBanners();
    }
    private void initBanners(){
        Log.e("response","initBanners");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(getString(R.string.banners_url), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String json = new String(response,"UTF-8");
                    Log.e("response",json);

                    JSONArray array = new JSONArray(json);

                    for (int i = 0; i < array.length(); i++) {
                        PlayMarketBanner banner = new PlayMarketBanner();
                        JSONObject obj = array.getJSONObject(i);

                        // Only active banners for apps that aren't installed yet
                        if (obj.getBoolean("active")) {
                            if (!appInstalled(obj.optString("package"))){
                                banner.setText(obj.getString("text"));
                                banner.setPackage(obj.getString("package"));
                                banner.setImage(obj.getString("image"));

                                banners.add(banner);
                            }
                        }
                    }
                }catch (Exception e){
                    // An entry with a missing key or a wrong type throws, which ends the loop;
                    // banners added before it stay in the list.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.e("response","onFailure "+statusCode);
            }
        });
    }
    private boolean appInstalled(String package_name)
    {
		PackageManager pm = getPackageManager();
		try
		{
			// The flag only selects what the returned info includes; the lookup succeeding is the
			// test, and NameNotFoundException means the package is not installed.
			pm.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
