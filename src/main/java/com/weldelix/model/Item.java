/*
 * Models one content entry whose fields Gson fills from JSON, using the SerializedName keys or the
 * field names, and answers where a tap on it should lead. The entitlement strings decide whether
 * it has media or an embedded player, and the content type together with the clip flag decides
 * between a player and a content page. Gson calls the no-argument constructor, so the empty lists
 * and false flags set there are defaults that JSON values overwrite. Array fields such as flights,
 * genres and participant names are copied into fresh lists on every read, while the other list
 * getters hand back the stored list itself.
 */
package com.weldelix.model;

import com.google.gson.annotations.SerializedName;
import com.melvaria.tbxcore.model.Bookmark;
import com.melvaria.tbxcore.model.Image;
import com.melvaria.tbxcore.model.Network;
import com.weldelix.config.Config;
import com.weldelix.expcore.model.Flight;
import com.weldelix.expcore.model.Serie;
import com.weldelix.expcore.model.unity.bootstrap.Life;
import com.weldelix.expcore.model.unity.bootstrap.Schedule;
import com.weldelix.expcore.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class Item {
    public String sectionToGoId;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String mName;
    private String release;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("images")
    private ArrayList<Image> mImages = new ArrayList<>();
    @SerializedName("contentType")
    private String mContentType;

    @SerializedName("isNew")
    private boolean mNew;
    @SerializedName("ratings")
    private ArrayList<String> mRatings = new ArrayList<>();
    @SerializedName("ratingLevel")
    private int mRatingLevel;
    /**
     * Only element 0 is read, by getSectionName, getFirstSectionName and getFirstSectionUrl.
     */
    @SerializedName("sections")
    private ArticleSection[] mSections;
    @SerializedName("sport")
    private Sport mSport;
    @SerializedName("tags")
    private ArrayList<String> mTags = new ArrayList<>();
    @SerializedName("embedded")
    private String mEmbedded;
    /**
     * Kept as an array for JSON mapping; getFlights exposes it as a copied list.
     */
    @SerializedName("flights")
    private FlightParent[] mFlights;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("group")
    private String mGroup;
    /**
     * Only the first entry is read, by getNetwork; every constructor sets it to a list, so
     * getNetwork can call size on it.
     */
    private ArrayList<Network> networks;
    @SerializedName("relatedContent")
    public com.melvaria.tbxcore.model.content.Content relatedContent;
    /**
     * These boxed flags start false rather than null, so getLive, getAudioOnly, getHd, getThumb
     * and getPoster return false for items that never set them.
     */
    private Boolean live = false;
    /**
     * Every constructor sets a Flight built from two empty strings, so getFlight returns non-null
     * until setFlight is given null; isHappeningNow reads its start and end.
     */
    private Flight flight;
    private Boolean audioOnly = false;
    private String shortId = "";
    private Boolean hd = false;
    private ArrayList<String> seasons = new ArrayList<>();
    private String episode;
    private Integer season;
    @SerializedName("bookmark")
    public Bookmark bookmark;
    /**
     * Read by hasMedia and isEmbedded for the exact strings media and embedded;
     * setEntitlementTypes adds to this list rather than replacing it.
     */
    private ArrayList<String> entitlementTypes;
    /**
     * Item-level flag set through setThumb, separate from the per-image thumb flags that
     * hasThumbImage scans.
     */
    private Boolean isThumb = false;
    private Boolean isPoster = false;
    private float duration;
    private Serie serie;
    private ArrayList<ChannelPresence> channels;
    private String category;
    private ArrayList<EPGItem> epg;
    private String url;
    private String sectionUrl;
    private boolean hasCatchUp;
    private int catchUpHours;
    private String urn;
    private Integer order;
    @SerializedName("schedule")
    private Schedule schedule;
    @SerializedName("life")
    private Life life;
    private String externalUrl;
    private String externalUrlTarget;
    private boolean isAddedToCarrousel;
    private boolean free;
    private String[] genres;
    /**
     * Source for getActors, getDirector, getAuthors and getFirstAuthorName, each of which copes
     * with it being null.
     */
    private People participants;
    private boolean clip;
    /**
     * createShowMoreItem sets this to true; every constructor sets it to false.
     */
    public boolean showMore;
    private ArrayList<String> ratingDescriptors;
    private ContentEpisodes contentEpisodes;
    private String relatedContentId;

    /**
     * Gives every collection field an empty list and a blank Flight, so getNetwork, getChannel,
     * hasMedia and similar methods can call methods on those fields without null checks. The other
     * two constructors repeat these defaults, so any new field that needs a default must be set in
     * all three.
     */
    public Item() {
        entitlementTypes = new ArrayList<>();
        channels = new ArrayList<>();
        networks = new ArrayList<>();
        flight = new Flight("", "");
        epg = new ArrayList<>();
        hasCatchUp = false;
        catchUpHours = 0;
        isAddedToCarrousel = false;
        free = false;
        clip = false;
        showMore = false;
        ratingDescriptors = new ArrayList<>();
    }

    /**
     * Builds an item tied to a single network and keeps the audio, urn and catch-up values;
     * channels start empty, so getChannel returns an empty string.
     */
    public Item(String id, Network network, boolean audio, String urn, boolean catchup) {
        this.id = id;
        networks = new ArrayList<>();
        networks.add(network);
        channels = new ArrayList<>();
        this.audioOnly = audio;
        this.urn = urn;
        this.hasCatchUp = catchup;
        entitlementTypes = new ArrayList<>();
        flight = new Flight("", "");
        epg = new ArrayList<>();
        catchUpHours = 0;
        isAddedToCarrousel = false;
        free = false;
        clip = false;
        showMore = false;
        ratingDescriptors = new ArrayList<>();
    }

    /**
     * Builds an item on one named channel and one network, so getChannel returns that channel's
     * name and getNetwork returns the given network.
     */
    public Item(String channel, Network network) {
        this.networks = new ArrayList<>();
        this.channels = new ArrayList<>();
        channels.add(new ChannelPresence(channel));
        networks.add(network);
        entitlementTypes = new ArrayList<>();
        flight = new Flight("", "");
        epg = new ArrayList<>();
        hasCatchUp = false;
        catchUpHours = 0;
        isAddedToCarrousel = false;
        free = false;
        clip = false;
        showMore = false;
        ratingDescriptors = new ArrayList<>();
    }

    /**
     * Makes a placeholder that keeps the no-argument defaults, with showMore set to true and the
     * given section URL; its content type stays null.
     */
    public static Item createShowMoreItem(String sectionUrl) {
        Item item = new Item();
        item.showMore = true;
        item.sectionUrl = sectionUrl;
        return item;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this item.
     */
    public ArrayList<Image> getImages() {
        return mImages;
    }

    public Image getFirstImage() {
        if (mImages != null && mImages.size() > 0) {
            return mImages.get(0);
        }
        return null;
    }

    /**
     * Appends to whichever list is current, including one passed earlier to setImages.
     */
    public void addImage(Image image) {
        mImages.add(image);
    }

    public void setImages(ArrayList<Image> images) {
        mImages = images;
    }

    public ArrayList<String> getRatings() {
        return mRatings;
    }

    public void setRatings(ArrayList<String> ratings) {
        mRatings = ratings;
    }

    /**
     * Returns the same list object as getRatings.
     */
    public ArrayList<String> getRating() {
        return mRatings;
    }

    /**
     * Replaces a non-empty image list with a new list holding the same images. An empty list is
     * left as it is.
     */
    public void sortImages() {
        ArrayList<Image> arrayList = new ArrayList<>();

        if (mImages.size() == 0)
            return;
        arrayList.addAll(mImages);
        mImages = arrayList;
    }

    public String getEmbedded() {
        return mEmbedded;
    }

    public void setEmbedded(String embedded) {
        this.mEmbedded = embedded;
    }

    /**
     * Builds a new list on each call, empty when the array is null or has no entries, so edits to
     * the result never reach mFlights.
     */
    public ArrayList<FlightParent> getFlights() {
        if (mFlights == null || mFlights.length == 0)
            return new ArrayList<>();

        return new ArrayList<>(Arrays.asList(mFlights));
    }

    public boolean isNew() {
        return mNew;
    }

    public void setNew(boolean aNew) {
        mNew = aNew;
    }

    public int getRatingLevel() {
        return mRatingLevel;
    }

    public void setRatingLevel(int ratingLevel) {
        mRatingLevel = ratingLevel;
    }

    public ArticleSection[] getSections() {
        return mSections;
    }

    /**
     * Returns an empty string when there are no sections, whereas getFirstSectionName returns null
     * and also guards against a null first element.
     */
    public String getSectionName() {
        return mSections != null && mSections.length > 0 ? mSections[0].getName() : "";
    }

    public void setSections(ArticleSection[] sections) {
        mSections = sections;
    }

    public String getFirstSectionName() {
        if (mSections == null || mSections.length <= 0 || mSections[0] == null)
            return null;
        else
            return mSections[0].getName();
    }

    public String getFirstSectionUrl() {
        if (mSections == null || mSections.length <= 0 || mSections[0] == null)
            return null;
        else
            return mSections[0].getUrl();
    }

    public Sport getSport() {
        return mSport;
    }

    public void setSport(Sport sport) {
        mSport = sport;
    }

    public ArrayList<String> getTags() {
        return mTags;
    }

    public void setTags(ArrayList<String> tags) {
        mTags = tags;
    }

    /**
     * Returns null for a null list, an empty list or a null first element; otherwise returns the
     * first tag.
     */
    public String getFirstTag() {
        if (mTags == null || mTags.size() <= 0 || mTags.get(0) == null)
            return null;
        return mTags.get(0);
    }

    public ArrayList<EPGItem> getEpgItems() {
        return this.epg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isClip() {
        return clip;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    public void setNetworks(ArrayList<Network> networks) {
        this.networks = networks;
    }

    /**
     * Returns null for an empty list, unlike Broadcast.getNetwork, which stores and returns a
     * blank Network.
     */
    public Network getNetwork() {
        if (networks.size() == 0)
            return null;
        return networks.get(0);
    }

    public String getShortId() {
        return shortId;
    }

    public Boolean getLive() {
        return live;
    }

    public void setLive(Boolean live) {
        this.live = live;
    }

    public Boolean getThumb() {
        return isThumb;
    }

    public void setThumb(Boolean thumb) {
        isThumb = thumb;
    }

    public Flight getFlight() {
        return flight;
    }

    public void setFlight(Flight flight) {
        this.flight = flight;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Copies the cast array into a new list, empty when participants or its cast is missing;
     * getDirector, getAuthors and getGenres follow the same pattern for their arrays.
     */
    public ArrayList<String> getActors() {
        if (participants == null || participants.getCast() == null || participants.getCast().length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(participants.getCast()));
    }

    public ArrayList<String> getDirector() {
        if (participants == null || participants.getDirector() == null || participants.getDirector().length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(participants.getDirector()));
    }

    public ArrayList<String> getAuthors() {
        if (participants == null || participants.getAuthors() == null || participants.getAuthors().length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(participants.getAuthors()));
    }

    public ArrayList<String> getGenres() {
        if (genres == null || genres.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(genres));
    }

    /**
     * Returns null, not an empty string, when there are no authors.
     */
    public String getFirstAuthorName() {
        if (participants == null || participants.getAuthors() == null || participants.getAuthors().length == 0) {
            return null;
        }
        return participants.getAuthors()[0];
    }

    public String getRelease() {
        return release;
    }

    public Boolean getHd() {
        return hd;
    }

    public void setFree(boolean free) {
    }

    /**
     * Returns an empty string rather than null when no serie is attached.
     */
    public String getSerieId() {
        if (serie == null)
            return "";
        return serie.getId();
    }

    public ArrayList<String> getSeasons() {
        return seasons;
    }

    public void setSeasons(ArrayList<String> seasons) {
        this.seasons = seasons;
    }

    public String getEpisode() {
        return episode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public ArrayList<String> getEntitlements() {
        return entitlementTypes;
    }

    /**
     * Appends instead of replacing, so two calls with [media] leave [media, media] and entries
     * from earlier calls are kept; a null argument makes addAll throw NullPointerException.
     */
    public void setEntitlementTypes(ArrayList<String> entitlementTypes) {
        this.entitlementTypes.addAll(entitlementTypes);
    }

    public Integer getEpisodeSeason() {
        return season;
    }

    public Boolean getAudioOnly() {
        return audioOnly;
    }

    public Boolean getPoster() {
        return isPoster;
    }

    public void setPoster(Boolean poster) {
        isPoster = poster;
    }

    /**
     * Returns the first channel's name, or an empty string when the list is null or empty.
     */
    public String getChannel() {
        return channels == null || channels.size() == 0 ? "" : channels.get(0).getName();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean hasCatchUp() {
        return hasCatchUp;
    }

    public int getCatchUpHours() {
        return catchUpHours;
    }

    public String getUrn() {
        return urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public Life getLife() {
        return life;
    }

    public void setLife(Life life) {
        this.life = life;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getExternalUrlTarget() {
        return externalUrlTarget;
    }

    public void setExternalUrlTarget(String externalUrlTarget) {
        this.externalUrlTarget = externalUrlTarget;
    }

    public boolean isAddedToCarrousel() {
        return isAddedToCarrousel;
    }

    public void setAddedToCarrousel(boolean addedToCarrousel) {
        isAddedToCarrousel = addedToCarrousel;
    }

    public boolean isFree() {
        return free;
    }

    public String getGroup() {
        return mGroup;
    }

    /**
     * Returns the group it has just stored.
     */
    public String setGroup(String group) {
        mGroup = group;
        return group;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Because && binds tighter than ||, this equals hasMedia() && (clip || !isContentPageType()).
     * Example with entitlements [media] and type ARTICLE: clip false gives false, since ARTICLE is
     * always a content-page type, while clip true gives true. Without media the result is always
     * false.
     */
    public boolean shouldNavigateToPlayer() {
        return clip && hasMedia() || !isContentPageType() && hasMedia();
    }

    /**
     * Same shape as shouldNavigateToPlayer with embedded in place of media: true only when the
     * embedded entitlement is present and the item is a clip or not a content-page type.
     */
    public boolean shouldNavigateToEmbeddedPlayer() {
        return clip && isEmbedded() || !isContentPageType() && isEmbedded();
    }

    /**
     * A type counts as a content page when Config enables it or when it is exactly ARTICLE or
     * SERIE; those two literals win even if Config returns false for them.
     */
    private boolean isContentPageType() {
        return Config.isContentPageEnabled(mContentType) || getContentType().equals("ARTICLE") || getContentType().equals("SERIE");
    }

    /**
     * Ignores the clip flag, so a clip of type ARTICLE with media returns true both here and from
     * shouldNavigateToPlayer; the order in which the two are checked decides the outcome.
     */
    public boolean shouldNavigateToContentPage() {
        return isContentPageType();
    }

    /**
     * Uses contains, which compares with equals, so only an exact, case-sensitive media entry
     * counts.
     */
    public boolean hasMedia() {
        return entitlementTypes.contains("media");
    }

    public boolean isEmbedded() {
        return entitlementTypes.contains("embedded");
    }

    /**
     * Passes the flight's start and end to DateUtils; on an item still holding the default Flight,
     * those come from a Flight built with two empty strings.
     */
    public boolean isHappeningNow() {
        return DateUtils.INSTANCE.isHappeningNow(getFlight().getStart(), getFlight().getEnd());
    }

    /**
     * Returns true at the first image flagged as a thumb, and false for a null or empty list or
     * when no image is flagged.
     */
    public boolean hasThumbImage() {
        if (mImages == null || mImages.size() == 0) {
            return false;
        }

        for (Image image : mImages) {
            if (image.isThumb()) {
                return true;
            }
        }
        return false;
    }

    public String getRelatedContentId() {
        return relatedContentId;
    }

    public void setRelatedContentId(String id) {
        relatedContentId = id;
    }

    public ContentEpisodes getContentEpisodes() {
        return contentEpisodes;
    }

    public void setContentEpisodes(ContentEpisodes contentEpisodes) {
        this.contentEpisodes = contentEpisodes;
    }

    /**
     * Falls back to season 1 when contentEpisodes is unset, so a freshly built item reports 1.
     */
    public int getContentEpisodesSeason() {
        return contentEpisodes != null ? contentEpisodes.getSeason() : 1;
    }

    public ArrayList<String> getRatingDescriptors() {
        return ratingDescriptors;
    }

    public void setRatingDescriptors(ArrayList<String> ratingDescriptors) {
        this.ratingDescriptors = ratingDescriptors;
    }
}
