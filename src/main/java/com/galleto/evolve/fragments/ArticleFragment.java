package com.galleto.evolve.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;
import com.galleto.evolve.application.MainApplication;
import com.galleto.evolve.interfaces.EMNetworkListener;
import com.galleto.evolve.interfaces.SlideshowListener;
import com.galleto.evolve.model.Advertisement;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.GATracker;
import com.galleto.evolve.model.GalleryImage;
import com.galleto.evolve.util.network.NRAPIRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one article split into pages at nextpage markers. Each page can carry its own gallery
 * slideshow, plus top and bottom ads and a share action.
 */
public class ArticleFragment extends Fragment implements EMNetworkListener,
        SlideshowListener.OnSlideshowClickListener, SlideshowListener.OnSlideshowPageListener {

    //region Private Variables
    private Article mArticle;
    /**
     * This is dereferenced without a null check, so setViewCommentsClickListener must be called
     * before any click or link reaches it.
     */
    private ArticleFragmentListener mClickListener;
    private Intent mShareIntent;
    private SlideshowFragment mSlideshow;
    private String[] mContentData;
    /**
     * Zero-based index into mContentData for the page currently shown. It is separate from mPage,
     * the slideshow request page that advances with each response.
     */
    private int mArticlePage;
    private int mPage;
    private int mNumberOfImages;
    private int mMax;
    private NRAPIRequest apiRequest;
    /**
     * Parallel to mContentData: the gallery id found on each page, or -1 when the page has none.
     */
    private int[] mGalleryUid;
    private boolean mHasGallery;
    //endregion

    //region Views;
    @InjectView(R.id.article_ad_bottom)
    PublisherAdView mBottomAdView;
    @InjectView(R.id.article_next_page)
    AppCompatButton mNextPageButton;
    @InjectView(R.id.article_previous_page)
    AppCompatButton mPreviousPageButton;
    @InjectView(R.id.article_comments)
    AppCompatButton mViewComments;
    @InjectView(R.id.article_web_holder)
    LinearLayout mWebViewHolder;
    /**
     * Not injected; it is built in code and added to mWebViewHolder.
     */
    WebView mContent;
    @InjectView(R.id.list_item_article_image)
    ImageView mParallaxImageView;
    @InjectView(R.id.list_item_article_title)
    TextView mParallaxTitle;
    @InjectView(R.id.list_item_article_date_author)
    TextView mParallaxDate;
    @InjectView(R.id.list_item_advertisement_ad)
    PublisherAdView mTopAd;

    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_article, container, false);
        // initialize the views
        ButterKnife.inject(this, rootView);
        //initialize the WebView to be used
        mContent = new WebView(getActivity().getApplicationContext());
        mWebViewHolder.addView(mContent);
        //Get the article that is being opened
        mArticle = getArguments().getParcelable("article");
        setHasOptionsMenu(true);
        //Create the share intent
        mShareIntent = new Intent(Intent.ACTION_SEND);
        mShareIntent.setType("text/plain");
        mShareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this article from "
                + getActivity().getResources().getString(R.string.app_name)
                + " " + mArticle.getUrl());
        //Set the instance variables
        mPage = 1;
        // Number of slideshow images asked for per request.
        mNumberOfImages = 25;
        mArticlePage = 0;
        //Setup the WebView
        setupWebView();
        //Setup the collapsing toolbar
        setUpParallax();
        //Split the content data into its pages
        mContentData = mArticle.getContent().split("(<p>)?<!--nextpage-->(<\\/p>)?");
        //Find if there is a gallery for this article
        findGalleryAndRemove();
        //Wrap every page of the article with the correct html
        setupHtmlForContent();
        //Hide the previous button
        mPreviousPageButton.setVisibility(View.GONE);
        if (mContentData.length == 1) {
            //If there is only one page hide the next button
            mNextPageButton.setVisibility(View.GONE);
        }
        //Set the next page button click listener
        mNextPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPreviousClick(v);
            }
        });
        //Set the previous page button click listener
        mPreviousPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPreviousClick(v);
            }
        });
        //Set the click listener for the view comments button
        mViewComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                //Create the disqus comment url ident param
                String urlIdent = "ident:" + mArticle.getUid() + "%20" + context.getResources()
                        .getString(R.string.site_url)
                        + "/?p=" + mArticle.getUid();
                //notify the listener that the comments were requested
                mClickListener.onViewCommentsClicked(urlIdent, mArticle);
            }
        });
        //Test if this article has a gallery
        if (mHasGallery) {
            Log.e("@@@", "Has Gallery on article: " + mArticle.getTitle());
            //If it does setup the slideshow to hold it.
            setupSlideshowFragment();
            apiRequest = new NRAPIRequest(getActivity(), this);
            //If the slideshow has been identified as valid request the data
            if (mGalleryUid[0] != -1) {
                apiRequest.getSlideshowImages(mGalleryUid[0], mPage, mNumberOfImages);
            }
        }
        //Load the first page of the webview
        loadWebViewData(0);
        //Setup ads
        setupAds();
        mContent.setFocusable(false);
        //Make sure that can't scroll in the completed WebView
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //If someone tries to scroll swallow the event
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        //return the completed view holder
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mContent.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mContent.onPause();
    }

    //region UI
    private void setUpParallax() {
        // When the header is empty, the first <img> src becomes the header. If no image matches,
        // replaceFirst leaves the content unchanged.
        if (mArticle.getHeaderUrl().equals("")) {
            //If the article does not have a header search the content for first image
            Pattern imgPages = Pattern.compile("<img\\s+[^>]*src=\\\"([^\\\"]*)\\\"[^>]*>");
            Matcher matcher = imgPages.matcher(mArticle.getContent());
            if (matcher.find()) {
                // Use the first image from the article as the header
                mArticle.setHeaderUrl(matcher.group(1));
            }
            //Remove the first image from the content
            mArticle.setContent(matcher.replaceFirst(""));
        }
        if (mArticle.getHeaderUrl().equals("")) {
            //if there is still no image load the default one
            ImageLoader.getInstance().displayImage(mArticle.getThumbnailLarge(), mParallaxImageView);
        } else {
            //Otherwise use the header url
            ImageLoader.getInstance().displayImage(mArticle.getHeaderUrl(), mParallaxImageView);
        }
        mParallaxTitle.setText(Html.fromHtml(mArticle.getTitle()));
        mParallaxDate.setText(DateUtils
                .getRelativeTimeSpanString(mArticle.getPostDataMS(),
                        new Date().getTime(), DateUtils.SECOND_IN_MILLIS,
                        DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_SHOW_YEAR) + " Written by " + mArticle.getAuthor());
    }

    private void setupAds() {
        //Build the ad request
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        // Only show the bottom ad once it is fully loaded
        // to prevent any visual pops
        mBottomAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The callback can arrive after onDestroyView, when ButterKnife.reset has nulled
                // this field.
                if (mBottomAdView != null) {
                    mBottomAdView.setVisibility(View.VISIBLE);
                }
            }
        });
        mBottomAdView.loadAd(adRequest);
        //Set the ad sizes to be sure that the correct sized ad is used
        mTopAd.setAdSizes(new Advertisement(Advertisement.AdvertisementType.TOP).getAdSizes());
        //Only show the top ad once it has loaded to remove any popping
        //that can occur if the ad fails to load correctly
        mTopAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mTopAd != null) {
                    mTopAd.setVisibility(View.VISIBLE);
                }
            }
        });
        mTopAd.loadAd(adRequest);
    }

    //endregion

    //region WebView
    private void setupWebView() {
        WebSettings webSettings = mContent.getSettings();
        // TEXT_AUTOSIZING only exists from KitKat onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Request auto fitting text for webkit
            webSettings.setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            //use normal layout if kitkat API is not present
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSettings.setJavaScriptEnabled(true);
        //image links go to the listener, all other links open in the browser
        mContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Pattern image = Pattern.compile("(.png|.jpg|.jpeg)$");
                Matcher matcher = image.matcher(url);
                if(matcher.find()) {
                    mClickListener.onImageLinkClicked(url);
                }else{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
                // Returning true means the WebView never navigates away from the article page
                // itself.
                return true;
            }
        });
    }

    /**
     * page must lie in 0 to mContentData.length - 1. With a null base URL, relative links have
     * nothing to resolve against.
     */
    private void loadWebViewData(int page) {
        //Load the selected page to the web view
        mContent.loadDataWithBaseURL(
                null, mContentData[page] , "text/html", "utf-8", null);
    }

    private void setupHtmlForContent() {

        // The viewport pins the page to the device width with zoom disabled. The link colour comes
        // from resources.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1, maximum-scale=1, user-scalable=0\" />" +
                "<style>body, html {padding: 0; margin: 0; font-size: 0.95em } a:link, a:visited, " +
                "a:hover, a:active { color : "
                + getResources().getString(R.string.article_link) + ";}" +
                "</style></head>";

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        //Calculating the height as article images have a 16:9 ratio
        int height = (int) (width / 1.7777777778);
        for (int i = 0; i < mContentData.length; i++) {
            mContentData[i] = "<html>" + head + "<body>"
                    + mContentData[i] + "</body></html>";
            //Replace the youtube links that don't specify a protocol so they load from local data
            mContentData[i] = mContentData[i].replaceAll("src=\"//www.youtube.com",
                    "src=\"http://www.youtube.com");
            //Remove bracketed shortcode tags except source tags
            mContentData[i] = mContentData[i].replaceAll("\\[(?![S-s]ource)(.*?)\\]", "");
            //set all the widths to 100% so that the content fits in the viewport
            mContentData[i] = mContentData[i].replaceAll("width=\"\\d+\"",
                    "width=\"100%\"");
            Log.e("!!!", mContentData[i]);
        }
    }

    /**
     * Only the first gallery id on each page is recorded, but replaceAll strips every gallery tag
     * on that page. For example, "[nggallery id=12 template='x']" records 12.
     */
    private void findGalleryAndRemove() {
        //Setup a regex pattern used to find galleries
        mHasGallery = false;
        Pattern pattern = Pattern.compile("\\[nggallery id=([0-9]+)( template='[a-zA-Z]+')?\\]");
        //create an array to hold the gallery id's
        mGalleryUid = new int[mContentData.length];
        for (int i = 0; i < mGalleryUid.length; i++) {
            Matcher matcher = pattern.matcher(mContentData[i]);
            if (matcher.find()) {
                mHasGallery = true;

                // remove the tag from the document so it doesnt show up in the article
                mContentData[i] = mContentData[i].replaceAll("\\[nggallery id=([0-9]+)( template='[a-zA-Z]+')?\\]", "");
                // set the value of the uid at this position
                mGalleryUid[i] = Integer.parseInt(matcher.group(1));
            } else {
                mGalleryUid[i] = -1;
            }
        }
    }
    //endregion

    /**
     * Sets the click listener this articles view comments button
     *
     * @param clickListener the listener to be used
     */
    public void setViewCommentsClickListener(ArticleFragmentListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Handle all next and previous button clicks and setup the slideshow
     *
     * @param v View that was clicked
     */
    public void onNextPreviousClick(View v) {

        mPage = 1;
        if (v == mNextPageButton) {
            //Go to the next page
            mArticlePage++;
        } else if (v == mPreviousPageButton) {
            //Go to the previous page
            mArticlePage--;
        }
        // With one page both buttons were already hidden in onCreateView, so this only runs when
        // there are at least two pages.
        if (mArticlePage == 0) {
            //If the first page then hide the previous button and show the next button
            mPreviousPageButton.setVisibility(View.GONE);
            mNextPageButton.setVisibility(View.VISIBLE);
        } else if (mArticlePage == mContentData.length - 1) {
            //If the last page hide the next button and show the previous button
            mNextPageButton.setVisibility(View.GONE);
            mPreviousPageButton.setVisibility(View.VISIBLE);
        } else {
            //otherwise show both buttons
            mNextPageButton.setVisibility(View.VISIBLE);
            mPreviousPageButton.setVisibility(View.VISIBLE);
        }
        //Load the page of data
        loadWebViewData(mArticlePage);
        if (mHasGallery) {
            // remove the old images for new ones
            mSlideshow.removeAllImages();
            // if the gallery is valid request the images
            if (mGalleryUid[mArticlePage] != -1) {
                // new get the images that are on the correct page
                apiRequest.getSlideshowImages(mGalleryUid[mArticlePage], mPage, mNumberOfImages);
            }
        }
    }

    //region Interface Impl

    @Override
    public void onConnectionStarted(int type) {

    }

    @Override
    public void onConnectionFinished(Object obj, int type, int max) {
        Log.e("@@@", "SlideshowFinished");
        mPage++;
        // The cast assumes every finished request is a slideshow image list.
        ArrayList<GalleryImage> images = (ArrayList<GalleryImage>) obj;
        //if there are images to add add them to the slideshow
        if (images.size() > 0) {
            mSlideshow.addAllImages(images);
        }
        mMax = max;
    }

    @Override
    public void onConnectionError(String error, int type) {

    }
    //endregion

    @Override
    public void onDestroyView() {
        // Views are detached and the ads and WebView are destroyed before ButterKnife.reset nulls
        // the injected fields. Pending requests are cancelled so no response reaches a released
        // slideshow.
        super.onDestroyView();
        mBottomAdView.setAdListener(null);
        mBottomAdView.destroy();
        mTopAd.destroy();
        mWebViewHolder.removeAllViews();
        mContent.removeAllViews();
        mContent.destroy();
        mNextPageButton.setOnClickListener(null);
        mPreviousPageButton.setOnClickListener(null);
        mViewComments.setOnClickListener(null);
        if(mSlideshow != null) {
            mSlideshow.setSlideshowPageListener(null);
            mSlideshow.setSlideshowClickListener(null);
            mSlideshow = null;
        }
        if(apiRequest != null){
            apiRequest.cancelAllConnections();
            apiRequest = null;
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.debugWatchRef(getActivity(), this);
    }

    //region Slideshow
    private void setupSlideshowFragment() {
        //create a new empty array
        ArrayList<GalleryImage> placeHolderArray = new ArrayList<>();
        //begin a new fragment transaction
        FragmentTransaction fragmentTransaction =
                getChildFragmentManager().beginTransaction();
        //Place the new slideshow fragment in the slideshow holder
        mSlideshow = SlideshowFragment.getInstance(placeHolderArray);
        mSlideshow.setSlideshowClickListener(this);
        mSlideshow.setSlideshowPageListener(this);
        fragmentTransaction.replace(R.id.article_slideshow, mSlideshow);
        //Commit the transaction
        fragmentTransaction.commit();
    }

    //endregion

    //region Slideshow Interface Impl
    @Override
    public void onSlideshowImageClicked(int position) {
        mClickListener.onSlideshowClicked(mSlideshow.getImageAtIndex(position).getUrl());
    }

    @Override
    public void onSlideshowIndexChanged(int position) {

        //if the current page is the last page then get the next page
        // of data as long as the max has not been reached
        if (position >= mSlideshow.numberOfSlides() - 3) {

            // The open-connection check keeps a request that is already in flight from being sent
            // again while the user swipes.
            if (mPage <= mMax && !apiRequest.hasOpenConnection()) {
                apiRequest.getSlideshowImages(mGalleryUid[mArticlePage], mPage, mNumberOfImages);
            }
        }
    }
    //endregion

    //region Options Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Clear out the old menu
        menu.clear();
        //Add all the correct items to the menu
        inflater.inflate(R.menu.menu_article, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handle all button presses from the user
     *
     * @return the result of the superclass handling the item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                GATracker.getInstance().trackEvent("Share", mArticle.getTitle());
                startActivity(Intent.createChooser(mShareIntent, "Share"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulls the support Fragment's private child manager field so that no child manager from
        // this attachment is kept. If the field is not found, the lookup fails and is rethrown as
        // an unchecked exception.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    //region Interface
    public interface ArticleFragmentListener {
        void onViewCommentsClicked(String ident, Article article);

        void onImageLinkClicked(String url);

        void onSlideshowClicked(String image);
    }
    //endregion
}
