/*
 * Builds GET URLs for article lists, search, videos, slideshow images and version checks, and
 * hands each to the shared Volley queue as an NRNetworkRequest tagged with a RequestType code.
 * addRequestToQueue records every queued request in mOpenRequests and the counter.
 * NRNetworkRequest calls onResponse or onErrorResponse back with the same code. onResponse picks
 * the matching NRAPIRequestParser method and passes the result to the listener.
 * cancelAllConnections cancels everything still listed and resets both pieces of state.
 */
package com.galleto.evolve.util.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galleto.evolve.R;
import com.galleto.evolve.interfaces.EMNetworkListener;
import com.galleto.evolve.interfaces.EMResponseListener;
import com.galleto.evolve.model.VersionCheck;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NRAPIRequest implements EMResponseListener {	
	/**
	 * These codes travel with each request and come back in every callback. The parser passes the
	 * same codes with its errors.
	 */
	public interface RequestType {
		public static final int ARTICLE_LIST = 0;
		public static final int VIDEO_LIST = 1;
		public static final int SLIDESHOW_LIST = 2;
		public static final int VERSION_CHECK = 3;
		public static final int ARTICLE_LIST_SEARCH = 4;
	}
	
	private RequestQueue mRequestQueue;
	private Context mContext;
	private EMNetworkListener mListener;
	
	/**
	 * Counts requests added minus responses and errors. Only hasOpenConnection reads it.
	 */
	private int mNumberOfRequests;
	/**
	 * Requests queued here and not yet matched to a callback. Matching is by type code, not by
	 * identity, so with two open requests of one type the earlier one in the list is removed
	 * first.
	 */
	private List<NRNetworkRequest> mOpenRequests;
	
	public NRAPIRequest(Context context, EMNetworkListener listener) {
		mContext = context;
		mListener = listener;

		// Every instance gets the queue from VolleyRequest.shared, so all instances use one Volley
		// queue, while each keeps its own open list and counter.
		mRequestQueue = VolleyRequest.shared(context).getRequestQueue();
		mNumberOfRequests = 0;
		mOpenRequests = new ArrayList<NRNetworkRequest>();
	}

	/*
	 * -Empty string should be "" not null.
	 */
	public void getArticles(int page, int count, String category, String tag) {
        mListener.onConnectionStarted(NRAPIRequest.RequestType.ARTICLE_LIST);
		String url;
		
		// Category takes priority over tag, and count is sent only for recent posts; category
		// "news" on page 2 gives ".../category_posts/?category_slug=news&page=2". Slugs are
		// appended as given, without URL encoding.
		if(!category.equals(""))
			url = mContext.getResources().getString(R.string.site_url) + "/api/newsreader/category_posts/?category_slug=" + category + "&page=" + page;
		else if (!tag.equals(""))
			url = mContext.getResources().getString(R.string.site_url) + "/api/newsreader/tag_posts/?tag_slug=" + tag + "&page=" + page;
		else //Load the most recent posts
			url = mContext.getResources().getString(R.string.site_url) + "/api/newsreader/recent_posts/?page=" + page + "&count=" + count;
		
		NRNetworkRequest request = new NRNetworkRequest(Request.Method.GET, url, NRAPIRequest.RequestType.ARTICLE_LIST, this);
		addRequestToQueue(request);
	}

	public void getVideos(int page, int count) {
		// Larger pages are refused: the error is reported with type VIDEO_LIST and nothing is queued.
		if(count > 50) {
			if(mListener != null) mListener.onConnectionError("Unable to load more than 50 videos at a time.", NRAPIRequest.RequestType.VIDEO_LIST);
		} else {
			// Page and count become the last two path segments; page 1 with count 20 ends in
			// "/json0/0/0/1/20".
			String url = "http://cms.springboardplatform.com/xml_feeds_advanced/index/"+mContext.getResources().getString(R.string.spring_board_video_id)+"/json0/0/0/" + page + "/" + count;
			
			NRNetworkRequest request = new NRNetworkRequest(Request.Method.GET, url, NRAPIRequest.RequestType.VIDEO_LIST, this);
			addRequestToQueue(request);
		}
	}
	
	public void getSlideshowImages(int postId, int page, int count) {
		String url = mContext.getResources().getString(R.string.site_url) + "/api/newsreader/gallery_images/?gallery_id=" + postId + "&page=" + page + "&count=" + count;
		
		NRNetworkRequest request = new NRNetworkRequest(Request.Method.GET, url, NRAPIRequest.RequestType.SLIDESHOW_LIST, this);
		addRequestToQueue(request);
	}
	
	public void getSearchResults(String search, int page, int count) {
        if(mListener != null) mListener.onConnectionStarted(NRAPIRequest.RequestType.ARTICLE_LIST_SEARCH);
		String encodedSearch = "";
		try {
			// Spaces become '+' and reserved characters are percent-encoded, so "a b&c" becomes
			// "a+b%26c". Java always supports UTF-8; if encoding still failed, the error is
			// reported and the request goes out with an empty search term.
			encodedSearch = URLEncoder.encode(search, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			if(mListener != null) mListener.onConnectionError("Unable to encode search.", NRAPIRequest.RequestType.ARTICLE_LIST_SEARCH);
		}
		String url = mContext.getResources().getString(R.string.site_url) + "/api/newsreader/search/?search=" + encodedSearch + "&page=" + page + "&count=" + count;
		
		NRNetworkRequest request = new NRNetworkRequest(Request.Method.GET, url, NRAPIRequest.RequestType.ARTICLE_LIST_SEARCH, this);
		addRequestToQueue(request);
	}
	
	public void doVersionCheck(String appName, int versionCode, String os) {		
		String path = "/libraries/newsreader/version_check.php?app=" + appName + "&os=" + os + "&version=" + versionCode;
		String url = mContext.getResources().getString(R.string.site_url) + path;
		//Version check is served from the cdn1- host
		url = url.replace("http://", "http://cdn1-");
		NRNetworkRequest request = new NRNetworkRequest(Request.Method.GET, url, NRAPIRequest.RequestType.VERSION_CHECK, this);
		addRequestToQueue(request);
	}
	
	/**
	 * Every public request method ends here, so the queue, the open list and the counter always
	 * grow together.
	 */
	private void addRequestToQueue(NRNetworkRequest request) {
		mRequestQueue.add(request);
		mOpenRequests.add(request);
		mNumberOfRequests++;
	}

	@Override
	public void onResponse(JSONObject response, int requestType) {
		// The counter drops before parsing, so a response that the parser rejects still counts as
		// finished.
		mNumberOfRequests--;
		ArrayList<?> data = null;
		VersionCheck versionCheck = null;
		// Article lists and slideshows fill in max (the page count). Videos report -1, and a
		// version check reports 0.
		int max = -1;
		
		// Search results are parsed as articles, so parse errors for a search reach the listener
		// with type ARTICLE_LIST, not ARTICLE_LIST_SEARCH.
		if(requestType == NRAPIRequest.RequestType.ARTICLE_LIST || requestType == NRAPIRequest.RequestType.ARTICLE_LIST_SEARCH) {
			data = NRAPIRequestParser.parseArticleData(response, mListener);
			max = NRAPIRequestParser.parseArticleMax(response);
		} else if (requestType == NRAPIRequest.RequestType.VIDEO_LIST) {
			data = NRAPIRequestParser.parseVideoData(response, mListener);
		} else if(requestType == NRAPIRequest.RequestType.SLIDESHOW_LIST) {
			data = NRAPIRequestParser.parseSlideshowData(response, mListener);
			max = NRAPIRequestParser.parseArticleMax(response);
		} else if(requestType == NRAPIRequest.RequestType.VERSION_CHECK) {
			versionCheck = NRAPIRequestParser.parseVersionCheckData(response, mListener);
		}

		// A null result means the parser has already reported an error to the listener. In that
		// case no finished callback is made, and the request stays in mOpenRequests until
		// cancelAllConnections clears it.
		if(data != null || versionCheck != null) {
			if(mListener != null) {
				if(requestType != NRAPIRequest.RequestType.VERSION_CHECK)
					mListener.onConnectionFinished(data, requestType, max);
				else
					mListener.onConnectionFinished(versionCheck, requestType, 0);
			}
			
			removeOpenRequest(requestType);
		}
		
	}

	private void removeOpenRequest(int requestType) {
		//Remove only the first open request of this type
		for(int i = 0; i < mOpenRequests.size(); i++) {
			if(mOpenRequests.get(i).getType() == requestType) {
				mOpenRequests.remove(i);
				i = mOpenRequests.size();
			}
		}
	}
	
	public boolean hasOpenConnection() {
		return mNumberOfRequests != 0;
	}
	
	public void cancelAllConnections() {
		// Volley does not deliver callbacks for cancelled requests, so resetting the counter to
		// zero leaves nothing that would decrement it again.
		for(int i = 0; i < mOpenRequests.size(); i++) {
			mOpenRequests.get(i).cancel();
		}
		mOpenRequests.clear();
		mNumberOfRequests = 0;
	}

	@Override
	public void onErrorResponse(String errorMessage, int requestType) {
		mNumberOfRequests--;
		// The failed request is closed like an answered one.
		removeOpenRequest(requestType);
		if(mListener != null)
			mListener.onConnectionError(errorMessage, requestType);
	}
	
	/**
	 * Later callbacks, including those for requests already in flight, go to the new listener.
	 */
	public void setListener(EMNetworkListener listener) {
		mListener = listener;
	}
	
}
