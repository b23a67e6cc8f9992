/*
 * Plain data holder for one catalogue entry as ContentLoader builds it: title, file, icon and
 * cover paths, the shared password, the title colour as an ARGB int, and the page number.
 */
package com.unity3d.player.content;

public class ContentItem {
	public String title;//title
	public String filePath;//content_html
	public String icon;//icon
	public String pwd;
	public int color;
	public String cover;
	public int pagenumber;
	public ContentItem(String title, String filepath, String icon, String pwd,
			int color,String cover,int pagenumber) {
		this.title = title;
		this.filePath = filepath;
		this.icon = icon;
		this.pwd = pwd;
		this.color=color;
		this.cover=cover;
		this.pagenumber=pagenumber;
	}
}
