/*
 * Data holder for one article, with Parcelable support for passing it between components. All
 * string fields start empty rather than null. Most setters store values as given. setPostDate is
 * the exception: it turns the incoming date text into a display string and into an
 * epoch-milliseconds value, adjusted by the device time zone and the TimeOffset hour offset.
 */
package com.galleto.evolve.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Article implements Parcelable {

    private int mUid;
    private String mType;
    private String mSlug;
    private String mUrl;
    private String mStatus;
    private String mTitle;
    private String mThumbnailSmall;
    private String mThumbnailMedium;
    private String mThumbnailLarge;
    private String mAuthor;
    private String mPostDate;
    private String mModifiedDate;
    private String mContent;
    private String mHeaderUrl;
    /**
     * Epoch milliseconds derived in setPostDate. It stays 0 until a successful setPostDate or a
     * call to setPostDataMS.
     */
    private long mPostDataMS;

    /**
     * Strings start as empty text, so getters return "" for unset fields. mUid and mPostDataMS
     * start at 0.
     */
    public Article() {
        mUid = 0;
        mType = "";
        mSlug = "";
        mUrl = "";
        mStatus = "";
        mTitle = "";
        mThumbnailSmall = "";
        mThumbnailMedium = "";
        mThumbnailLarge = "";
        mAuthor = "";
        mPostDate = "";
        mModifiedDate = "";
        mContent = "";
        mHeaderUrl = "";
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getSlug() {
        return mSlug;
    }

    public void setSlug(String slug) {
        this.mSlug = slug;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getThumbnailSmall() {
        return mThumbnailSmall;
    }

    public void setThumbnailSmall(String thumbnailSmall) {
        this.mThumbnailSmall = thumbnailSmall;
    }

    public String getThumbnailMedium() {
        return mThumbnailMedium;
    }

    public void setThumbnailMedium(String thumbnailMedium) {
        this.mThumbnailMedium = thumbnailMedium;
    }

    public String getThumbnailLarge() {
        return mThumbnailLarge;
    }

    public void setThumbnailLarge(String thumbnailLarge) {
        this.mThumbnailLarge = thumbnailLarge;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    public String getPostDate() {
        return mPostDate;
    }

    public void setPostDate(String postDate) {
        // Both formats are built on each call with the device's default time zone and locale, so
        // the month abbreviation follows the locale. For month 3 and day 5, the written form is
        // the abbreviated month name, then 5 without padding, a comma and the four-digit year.
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat writeFormat = new SimpleDateFormat("MMM d, yyyy");

        try {
            // Parsing reads from the start of the text. A layout other than year-month-day
            // hours:minutes:seconds throws ParseException, while extra text after the seconds is
            // ignored. Lenient parsing rolls out-of-range fields, so month 13 moves into the next
            // year.
            this.mPostDate = writeFormat.format(readFormat.parse(postDate));
            // The text is parsed a second time to get the Date used for the millisecond value.
            Date theDate = readFormat.parse(postDate);
            long timeFromDate = theDate.getTime();
            // getOffset at the parsed time includes daylight saving, as the parse did. Example:
            // device offset +2h (7,200,000 ms) and TimeOffset offset 3 (10,800,000 ms) give parsed
            // time minus 3,600,000 ms. The net effect treats the text as wall time at UTC plus
            // offset hours.
            long timeZoneOffsetMilliseconds = Calendar.getInstance().getTimeZone().getOffset(timeFromDate);
            // The offset is converted as a whole number of hours.
            long evolveTimeOffsetMilliseconds = TimeUnit.HOURS.toMillis(TimeOffset.getInstance().offset);
            this.mPostDataMS = timeZoneOffsetMilliseconds - evolveTimeOffsetMilliseconds + timeFromDate;

        } catch (ParseException e) {
            // Only the display string is reset on failure. mPostDataMS keeps its previous value.
            this.mPostDate = "";
        }
    }

    public long getPostDataMS() {
        return mPostDataMS;
    }

    /**
     * Sets the value directly, with no time-zone adjustment.
     */
    public void setPostDataMS(long postDataMS) {
        this.mPostDataMS = postDataMS;
    }

    public String getModifiedDate() {
        return mModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        // Stored as given, unlike the post date.
        this.mModifiedDate = modifiedDate;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getHeaderUrl() {
        return mHeaderUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.mHeaderUrl = headerUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor must read back identically.
     * Adding a field to one side only would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mUid);
        dest.writeString(this.mType);
        dest.writeString(this.mSlug);
        dest.writeString(this.mUrl);
        dest.writeString(this.mStatus);
        dest.writeString(this.mTitle);
        dest.writeString(this.mThumbnailSmall);
        dest.writeString(this.mThumbnailMedium);
        dest.writeString(this.mThumbnailLarge);
        dest.writeString(this.mAuthor);
        dest.writeString(this.mPostDate);
        dest.writeString(this.mModifiedDate);
        dest.writeString(this.mContent);
        dest.writeString(this.mHeaderUrl);
        dest.writeLong(this.mPostDataMS);
    }

    /**
     * Mirrors writeToParcel field by field. mPostDate comes back already formatted, so setPostDate
     * is not rerun.
     */
    protected Article(Parcel in) {
        this.mUid = in.readInt();
        this.mType = in.readString();
        this.mSlug = in.readString();
        this.mUrl = in.readString();
        this.mStatus = in.readString();
        this.mTitle = in.readString();
        this.mThumbnailSmall = in.readString();
        this.mThumbnailMedium = in.readString();
        this.mThumbnailLarge = in.readString();
        this.mAuthor = in.readString();
        this.mPostDate = in.readString();
        this.mModifiedDate = in.readString();
        this.mContent = in.readString();
        this.mHeaderUrl = in.readString();
        this.mPostDataMS = in.readLong();
    }

    /**
     * Required by Parcelable. Rebuilds articles through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
