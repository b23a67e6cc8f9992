/*
 * Keeps the content catalogue in a lazily created singleton. LoadContent reads an asset file,
 * passes its bytes through UnityUtils.Do and parses the returned text as JSON. It records app_name
 * and adds one ContentItem for each object in the datas array. Until LoadContent runs, GetContents
 * returns null while GetContentsSize returns 0.
 */
package com.unity3d.player.content;

import android.content.Context;
import android.graphics.Color;

import com.unity3d.player.UnityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentLoader {
	private static ContentLoader mInstance;
	private List<ContentItem> mContents = null;
	private String mAppName="";
	
	public static ContentLoader GetInstance() {
		if (mInstance == null) {
			mInstance = new ContentLoader();
		}
		return mInstance;
	}

	/**
	 * Rebuilds the shared list in place, so a list already handed out by GetContents sees the new
	 * items. Any parse error stops the loop and keeps the items added so far.
	 */
	public void LoadContent(Context context, String contentPath,String head) {
		if(mContents==null){
			mContents = new ArrayList<ContentItem>();
		}
		mContents.clear();
		byte[] bytes = UnityUtils.ReadAssetsFileByte(context, contentPath);
		try {
			String enData = UnityUtils.Do(bytes);
			JSONObject obj = new JSONObject(enData);
			mAppName=obj.getString("app_name");
			// The single top-level password is copied into every item.
			String pwd=obj.getString("pwd");
			JSONArray datas = obj.getJSONArray("datas");
			if (null != datas) {
				for (int i = 0; i < datas.length(); i++) {
					JSONObject tmpJson = datas.getJSONObject(i);
					if (tmpJson != null) {
						String title=tmpJson.getString("title");
						// Items point at HTML files in place of the listed ones, so "guide.pdf"
						// becomes "guide.html". replace changes every ".pdf" in the string, not
						// only a suffix.
						String filepath=tmpJson.getString("file").replace(".pdf", ".html");
						String icon=tmpJson.getString("icon");
						String str_color=tmpJson.getString("title_color");
						// Colours are accepted with or without a leading '#', so "FF0000" becomes
						// "#FF0000". A value parseColor rejects throws, which ends the loop.
						if(!str_color.startsWith("#")){
							str_color="#"+str_color;
						}
						int color=Color.parseColor(str_color);
						int pageNumber=tmpJson.getInt("pagenumber");
						String cover=tmpJson.getString("cover");
						ContentItem content = new ContentItem(title, filepath, head+icon, pwd,color,head+cover,pageNumber);
						mContents.add(content);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public List<ContentItem> GetContents() {
		return this.mContents;
	}

	public int GetContentsSize() {
		if (mContents == null) {
			return 0;
		}
		return mContents.size();
	}
	
}
