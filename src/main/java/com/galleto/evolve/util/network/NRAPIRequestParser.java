/*
 * Turns the JSON that Volley delivers into Article, Video, GalleryImage and VersionCheck objects.
 * Each parser except the video one first requires a "status" of "ok" through isResponseOk. On any
 * failure a parser reports to the listener with its own type code and returns null, and
 * NRAPIRequest treats null as "do not call onConnectionFinished". parseArticleData also writes the
 * server's GMT offset into the shared TimeOffset instance.
 */
package com.galleto.evolve.util.network;

import com.galleto.evolve.interfaces.EMNetworkListener;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.GalleryImage;
import com.galleto.evolve.model.TimeOffset;
import com.galleto.evolve.model.VersionCheck;
import com.galleto.evolve.model.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NRAPIRequestParser {
	private static final String LOG_TAG = "NRAPIRequestParser";
	
	/**
	 * Returns null when the status is not "ok" or when any required key is missing. The error is
	 * reported to the listener with type ARTICLE_LIST.
	 */
	public static ArrayList<Article> parseArticleData(JSONObject response, EMNetworkListener listener) {
		ArrayList<Article> articles = null;
		if(isResponseOk(response, listener, NRAPIRequest.RequestType.ARTICLE_LIST)) {
			articles = new ArrayList<Article>();
			try {
				// The offset is stored before any post is read, so it stays updated even if a
				// later key is missing and the method returns null.
				TimeOffset timeOffset = TimeOffset.getInstance();
                timeOffset.offset = response.getInt("gmt_offset");
				JSONArray postArray = response.getJSONArray("posts");
				for(int i = 0; i < postArray.length(); i++) {
					JSONObject post = postArray.getJSONObject(i);
					Article article = new Article();
					article.setUid(post.getInt("id"));
					// Every backslash is removed, so a title of It\'s becomes It's.
					article.setTitle(post.getString("title").replace("\\", ""));
					article.setPostDate(post.getString("date"));
					article.setContent(post.getString("content_raw"));
					article.setUrl(post.getString("url"));
					article.setAuthor(post.getJSONObject("author").getString("name"));
					
					JSONArray thumbnailImages = post.getJSONArray("attachments");
					// Thumbnails come from the "images" of the first attachment, or else from
					// "thumbnail_images". With neither present the thumbnails stay unset. When a
					// source is used, it must have all three sizes, or the whole page fails.
					if(thumbnailImages.length() != 0) {
						JSONObject image = thumbnailImages.getJSONObject(0).getJSONObject("images");
						article.setThumbnailLarge(image.getJSONObject("large").getString("url"));
						article.setThumbnailMedium(image.getJSONObject("medium").getString("url"));
						article.setThumbnailSmall(image.getJSONObject("thumbnail").getString("url"));					
					} else { //Check for thumbnail images array
						if(post.has("thumbnail_images")) {
							JSONObject image = post.getJSONObject("thumbnail_images");
							article.setThumbnailLarge(image.getJSONObject("large").getString("url"));
							article.setThumbnailMedium(image.getJSONObject("medium").getString("url"));
							article.setThumbnailSmall(image.getJSONObject("thumbnail").getString("url"));	
						}
					}
					
					articles.add(article);
				}
			} catch (JSONException e) {
				// One malformed post discards the whole page, even the posts that were already
				// built.
				listener.onConnectionError(e.getLocalizedMessage(), NRAPIRequest.RequestType.ARTICLE_LIST);
				articles = null;
			}		
		}
		return articles;
	}
	
	public static int parseArticleMax(JSONObject response) {
		// A missing "pages" key gives 0 instead of an error, so a page count of 0 can mean either
		// no pages or no key.
		int pages = 0;
		try {
			pages = response.getInt("pages");
		} catch (JSONException e) {}
		return pages;
	}
	
	/**
	 * Unlike the other parsers, this one does no status check. Any missing key reports type VIDEO_LIST
	 * and returns null.
	 */
	public static ArrayList<Video> parseVideoData(JSONObject response, EMNetworkListener listener) {        
		// An empty "VideoList" array gives an empty list, not null; a missing "VideoList" key or
		// any missing field inside a video gives null.
		ArrayList<Video> videos = new ArrayList<Video>();
		try {
			JSONArray videoArray = response.getJSONArray("VideoList");
			for(int i = 0; i < videoArray.length(); i++) {
				JSONObject videoObject = videoArray.getJSONObject(i);
				JSONObject videoObj = videoObject.getJSONObject("Video");
				Video video = new Video();
				video.setTitle(videoObj.getString("title").replace("\\", ""));
				video.setUrlHD(videoObj.getString("url"));
				video.setUrlSD(videoObj.getString("url_sd"));
				video.setImage(videoObj.getString("image"));
				video.setLength(videoObj.getInt("length"));
				video.setSnapShot(videoObj.getString("snapshot"));
				video.setDate(videoObj.getString("created"));
				video.setModifiedDate(videoObj.getString("modified"));
				videos.add(video);
			}
		} catch (JSONException e) {
			listener.onConnectionError(e.getLocalizedMessage(), NRAPIRequest.RequestType.VIDEO_LIST);
			videos = null;
		}
		return videos;
	}
	
	public static ArrayList<GalleryImage> parseSlideshowData(JSONObject response, EMNetworkListener listener) {
		ArrayList<GalleryImage> images = null;
		if(isResponseOk(response, listener, NRAPIRequest.RequestType.SLIDESHOW_LIST)) {
			images = new ArrayList<GalleryImage>();
			try {
				// Each image needs "imageURL", "description" and "headline"; an empty "images"
				// array returns an empty list.
				JSONArray imagesArray = response.getJSONArray("images");
				for(int i = 0; i < imagesArray.length(); i++) {
					JSONObject imageObject = imagesArray.getJSONObject(i);
					GalleryImage image = new GalleryImage();
					image.setUrl(imageObject.getString("imageURL"));
					image.setText(imageObject.getString("description"));
					image.setHeadline(imageObject.getString("headline"));
					images.add(image);
				}
			} catch (JSONException e) {
				listener.onConnectionError(e.getLocalizedMessage(), NRAPIRequest.RequestType.SLIDESHOW_LIST);
				images = null;
			}
		}
		
		return images;
	}
	
	public static VersionCheck parseVersionCheckData(JSONObject response, EMNetworkListener listener) {
		VersionCheck versionCheck = null;
		
		if(isResponseOk(response, listener, NRAPIRequest.RequestType.VERSION_CHECK)) {
			versionCheck = new VersionCheck();
			// A missing key reports type VERSION_CHECK and returns null, as the other parsers do.
			try {
				// Both versions are read as integers and both messages as strings; any one of the
				// four keys missing makes the whole result null.
				versionCheck.setLowestSupportedVersion(response.getInt("lowest_supported"));
				versionCheck.setLowestSupportedVersionMessage(response.getString("lowest_supported_message"));
				versionCheck.setForceVersion(response.getInt("force_version"));
				versionCheck.setForceVersionMessage(response.getString("force_version_message"));
			} catch (JSONException e) {
				listener.onConnectionError(e.getLocalizedMessage(), NRAPIRequest.RequestType.VERSION_CHECK);
				versionCheck = null;
			}
		}
		
		return versionCheck;
	}
	
	private static boolean isResponseOk(JSONObject response, EMNetworkListener listener, int requestType) {
		boolean isOk = false;
		try {
			// A status such as "error" reports "There was a status error.", while a missing status
			// key reports the generic message. Both return false, and the listener gets the
			// caller's type code.
			if(!response.getString("status").equals("ok")) {
				listener.onConnectionError("There was a status error.", requestType);
			} else { isOk = true; } 
		} catch(JSONException e) {
			listener.onConnectionError("There was an unknown error. Please try again.", requestType);			
		}
		
		return isOk;
	}
	
}
