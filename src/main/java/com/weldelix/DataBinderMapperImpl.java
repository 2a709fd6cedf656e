/*
 * Maps this module's data-bound layouts to their binding classes for the AndroidX data binding
 * runtime, and answers reverse lookups of root-view tags and binding property ids. A layout
 * resource id is first turned into a small local number from 1 to 52 through a static table. That
 * number picks one of two switch methods in blocks of 50, and the matching case checks the root
 * view's tag before it constructs the binding. The local constants, the lookup table, the switch
 * cases and the tag-to-layout map must all agree for a layout to bind and to be found by tag.
 * Unknown ids and tags give null or 0, while a known layout whose view has a missing or wrong tag
 * throws.
 */
package com.weldelix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldelix.databinding.CarouselArticleListItemHorizontalBindingImpl;
import com.weldelix.databinding.CarouselArticleListItemHorizontalHighlightBindingImpl;
import com.weldelix.databinding.CarouselArticleListItemVerticalBindingImpl;
import com.weldelix.databinding.DebugInformationFragmentBindingImpl;
import com.weldelix.databinding.DialogCountrySelectorBindingImpl;
import com.weldelix.databinding.DialogCountrySelectorListItemBindingImpl;
import com.weldelix.databinding.DialogEditTextEntryBindingImpl;
import com.weldelix.databinding.DialogHtmlFullscreenBindingImpl;
import com.weldelix.databinding.DialogProfileAddEditBindingImpl;
import com.weldelix.databinding.DialogProfileCtaBindingImpl;
import com.weldelix.databinding.EpgBindingImpl;
import com.weldelix.databinding.FragmentAuthCodeBindingImpl;
import com.weldelix.databinding.FragmentAuthLandingBindingImpl;
import com.weldelix.databinding.FragmentAuthPreLandingBindingImpl;
import com.weldelix.databinding.FragmentDevTestControlsBindingImpl;
import com.weldelix.databinding.FragmentDeviceListBindingImpl;
import com.weldelix.databinding.FragmentDeviceListItemBindingImpl;
import com.weldelix.databinding.FragmentFullPlayerBindingImpl;
import com.weldelix.databinding.FragmentLoginTveBindingImpl;
import com.weldelix.databinding.FragmentRecoverPwdBindingImpl;
import com.weldelix.databinding.FragmentSignBindingImpl;
import com.weldelix.databinding.FragmentSigninBindingImpl;
import com.weldelix.databinding.FragmentSignupBindingImpl;
import com.weldelix.databinding.FragmentSplashBindingImpl;
import com.weldelix.databinding.FragmentSubscriptionPlanDetailBindingImpl;
import com.weldelix.databinding.FragmentSubscriptionPlanListBindingImpl;
import com.weldelix.databinding.FragmentUserPreferencesBindingImpl;
import com.weldelix.databinding.FragmentWebviewBindingImpl;
import com.weldelix.databinding.IdpGridItemBindingImpl;
import com.weldelix.databinding.RatingDescriptionItemBindingImpl;
import com.weldelix.databinding.SearchBindingImpl;
import com.weldelix.databinding.SectionComponentHtmlBindingImpl;
import com.weldelix.databinding.SectionComponentIframeBindingImpl;
import com.weldelix.databinding.SubscriptionPlanListItemBindingImpl;
import com.weldelix.databinding.TagItemBindingImpl;
import com.weldelix.databinding.TbxMobileToolbarBindingImpl;
import com.weldelix.databinding.TbxSideMenuBindingImpl;
import com.weldelix.databinding.TbxSideMenuHeaderBindingImpl;
import com.weldelix.databinding.UcCarouselDoubleItemBindingImpl;
import com.weldelix.databinding.UcCarouselItemInnerBindingImpl;
import com.weldelix.databinding.UcCarouselItemOuterBindingImpl;
import com.weldelix.databinding.UcCarouselItemSeeMoreBindingImpl;
import com.weldelix.databinding.UcSectionNavCarouselBindingImpl;
import com.weldelix.databinding.UcSectionNavCarouselItemBindingImpl;
import com.weldelix.databinding.UcSectionNavGridBindingImpl;
import com.weldelix.databinding.UcSectionNavGridItemBindingImpl;
import com.weldelix.databinding.UcSectionNavHeaderBindingImpl;
import com.weldelix.databinding.UcSectionNavHeaderItemBindingImpl;
import com.weldelix.databinding.UnityComponentBannerBindingImpl;
import com.weldelix.databinding.UnityComponentBannerItemBindingImpl;
import com.weldelix.databinding.UnityComponentCarouselBindingImpl;
import com.weldelix.databinding.UserPreferencesListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, so all instances share the same lookups. It also
 * hands out four further mapper instances from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 52 in alphabetical order of layout name. 0 is never
   * used, because SparseIntArray.get returns 0 for an absent key, so 0 must keep meaning not
   * found. The value also drives dispatch: (n - 1) / 50 selects the switch method, so numbers 1 to
   * 50 need their case in internalGetViewDataBinding0 and 51 onward in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_CAROUSELARTICLELISTITEMHORIZONTAL = 1;

  private static final int LAYOUT_CAROUSELARTICLELISTITEMHORIZONTALHIGHLIGHT = 2;

  private static final int LAYOUT_CAROUSELARTICLELISTITEMVERTICAL = 3;

  private static final int LAYOUT_DEBUGINFORMATIONFRAGMENT = 4;

  private static final int LAYOUT_DIALOGCOUNTRYSELECTOR = 5;

  private static final int LAYOUT_DIALOGCOUNTRYSELECTORLISTITEM = 6;

  private static final int LAYOUT_DIALOGEDITTEXTENTRY = 7;

  private static final int LAYOUT_DIALOGHTMLFULLSCREEN = 8;

  private static final int LAYOUT_DIALOGPROFILEADDEDIT = 9;

  private static final int LAYOUT_DIALOGPROFILECTA = 10;

  private static final int LAYOUT_EPG = 11;

  private static final int LAYOUT_FRAGMENTAUTHCODE = 12;

  private static final int LAYOUT_FRAGMENTAUTHLANDING = 13;

  private static final int LAYOUT_FRAGMENTAUTHPRELANDING = 14;

  private static final int LAYOUT_FRAGMENTDEVTESTCONTROLS = 15;

  private static final int LAYOUT_FRAGMENTDEVICELIST = 16;

  private static final int LAYOUT_FRAGMENTDEVICELISTITEM = 17;

  private static final int LAYOUT_FRAGMENTFULLPLAYER = 18;

  private static final int LAYOUT_FRAGMENTLOGINTVE = 19;

  private static final int LAYOUT_FRAGMENTRECOVERPWD = 20;

  private static final int LAYOUT_FRAGMENTSIGN = 21;

  private static final int LAYOUT_FRAGMENTSIGNIN = 22;

  private static final int LAYOUT_FRAGMENTSIGNUP = 23;

  private static final int LAYOUT_FRAGMENTSPLASH = 24;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONPLANDETAIL = 25;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONPLANLIST = 26;

  private static final int LAYOUT_FRAGMENTUSERPREFERENCES = 27;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 28;

  private static final int LAYOUT_IDPGRIDITEM = 29;

  private static final int LAYOUT_RATINGDESCRIPTIONITEM = 30;

  private static final int LAYOUT_SEARCH = 31;

  private static final int LAYOUT_SECTIONCOMPONENTHTML = 32;

  private static final int LAYOUT_SECTIONCOMPONENTIFRAME = 33;

  private static final int LAYOUT_SUBSCRIPTIONPLANLISTITEM = 34;

  private static final int LAYOUT_TAGITEM = 35;

  private static final int LAYOUT_TBXMOBILETOOLBAR = 36;

  private static final int LAYOUT_TBXSIDEMENU = 37;

  private static final int LAYOUT_TBXSIDEMENUHEADER = 38;

  private static final int LAYOUT_UCCAROUSELDOUBLEITEM = 39;

  private static final int LAYOUT_UCCAROUSELITEMINNER = 40;

  private static final int LAYOUT_UCCAROUSELITEMOUTER = 41;

  private static final int LAYOUT_UCCAROUSELITEMSEEMORE = 42;

  private static final int LAYOUT_UCSECTIONNAVCAROUSEL = 43;

  private static final int LAYOUT_UCSECTIONNAVCAROUSELITEM = 44;

  private static final int LAYOUT_UCSECTIONNAVGRID = 45;

  private static final int LAYOUT_UCSECTIONNAVGRIDITEM = 46;

  private static final int LAYOUT_UCSECTIONNAVHEADER = 47;

  private static final int LAYOUT_UCSECTIONNAVHEADERITEM = 48;

  private static final int LAYOUT_UNITYCOMPONENTBANNER = 49;

  /**
   * Number 50 is the last of the first block: (50 - 1) / 50 = 0, so internalGetViewDataBinding0
   * handles it.
   */
  private static final int LAYOUT_UNITYCOMPONENTBANNERITEM = 50;

  /**
   * First number past the block of 50: (51 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1 rather than in the first switch.
   */
  private static final int LAYOUT_UNITYCOMPONENTCAROUSEL = 51;

  /**
   * (52 - 1) / 50 = 1 as well. New numbers up to 100 would also route to the second method, and
   * from 101 the quotient reaches 2, which getDataBinder has no case for.
   */
  private static final int LAYOUT_USERPREFERENCESLISTITEM = 52;

  /**
   * Keyed by R.layout resource ids, which are large arbitrary ints, and valued by the small local
   * numbers above. The initial capacity 52 matches the 52 entries put below. A sparse array keeps
   * its keys sorted and finds them by binary search, so lookups need no boxing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Filled once during class initialization, before any getDataBinder call can read it. Each
    // entry pairs a layout resource with the constant of the same name. A layout left out here is
    // treated as unknown and yields null, even if a switch case exists for its number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_article_list_item_horizontal, LAYOUT_CAROUSELARTICLELISTITEMHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_article_list_item_horizontal_highlight, LAYOUT_CAROUSELARTICLELISTITEMHORIZONTALHIGHLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_article_list_item_vertical, LAYOUT_CAROUSELARTICLELISTITEMVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_information_fragment, LAYOUT_DEBUGINFORMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_country_selector, LAYOUT_DIALOGCOUNTRYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_country_selector_list_item, LAYOUT_DIALOGCOUNTRYSELECTORLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_text_entry, LAYOUT_DIALOGEDITTEXTENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_html_fullscreen, LAYOUT_DIALOGHTMLFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_profile_add_edit, LAYOUT_DIALOGPROFILEADDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_profile_cta, LAYOUT_DIALOGPROFILECTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg, LAYOUT_EPG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_code, LAYOUT_FRAGMENTAUTHCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_landing, LAYOUT_FRAGMENTAUTHLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_pre_landing, LAYOUT_FRAGMENTAUTHPRELANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dev_test_controls, LAYOUT_FRAGMENTDEVTESTCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list, LAYOUT_FRAGMENTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list_item, LAYOUT_FRAGMENTDEVICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_player, LAYOUT_FRAGMENTFULLPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_tve, LAYOUT_FRAGMENTLOGINTVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recover_pwd, LAYOUT_FRAGMENTRECOVERPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign, LAYOUT_FRAGMENTSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signin, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_plan_detail, LAYOUT_FRAGMENTSUBSCRIPTIONPLANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_plan_list, LAYOUT_FRAGMENTSUBSCRIPTIONPLANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_preferences, LAYOUT_FRAGMENTUSERPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.idp_grid_item, LAYOUT_IDPGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_description_item, LAYOUT_RATINGDESCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search, LAYOUT_SEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_component_html, LAYOUT_SECTIONCOMPONENTHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_component_iframe, LAYOUT_SECTIONCOMPONENTIFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_plan_list_item, LAYOUT_SUBSCRIPTIONPLANLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_item, LAYOUT_TAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tbx_mobile_toolbar, LAYOUT_TBXMOBILETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tbx_side_menu, LAYOUT_TBXSIDEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tbx_side_menu_header, LAYOUT_TBXSIDEMENUHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_carousel_double_item, LAYOUT_UCCAROUSELDOUBLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_carousel_item_inner, LAYOUT_UCCAROUSELITEMINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_carousel_item_outer, LAYOUT_UCCAROUSELITEMOUTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_carousel_item_see_more, LAYOUT_UCCAROUSELITEMSEEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_section_nav_carousel, LAYOUT_UCSECTIONNAVCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_section_nav_carousel_item, LAYOUT_UCSECTIONNAVCAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_section_nav_grid, LAYOUT_UCSECTIONNAVGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_section_nav_grid_item, LAYOUT_UCSECTIONNAVGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_section_nav_header, LAYOUT_UCSECTIONNAVHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_section_nav_header_item, LAYOUT_UCSECTIONNAVHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unity_component_banner, LAYOUT_UNITYCOMPONENTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unity_component_banner_item, LAYOUT_UNITYCOMPONENTBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unity_component_carousel, LAYOUT_UNITYCOMPONENTCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_preferences_list_item, LAYOUT_USERPREFERENCESLISTITEM);
  }

  /**
   * Resolves the binding for a single inflated root view. An unknown layoutId gives null without
   * touching the view. A known one requires a non-null tag, then either returns a new binding or
   * throws if the tag names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get falls back to 0 when the key is absent, which is why the local numbers
    // start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layout ids that are not in this module's table miss here and fall through to the null return
    // at the end.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the chosen switch case compares exactly this
      // object.
      final Object tag = view.getTag();
      // For a known layout, a root view without a tag is an error rather than a miss, because the
      // tag comparison is the only check that the view was inflated from that layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in chunks of 50 per lookup method
      final int offset = (localizedLayoutId - 1) / 50;
      // Worked example: local number 49 gives (49 - 1) / 50 = 0 and goes to the first method, and
      // 51 gives 50 / 50 = 1 and goes to the second. Any other quotient matches no case and ends
      // at the null return.
      switch(offset) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids and for offsets without a case. A chunk method's default
    // branch also hands back null through the returns above.
    return null;
  }

  /**
   * Variant for layouts inflated as several root views instead of one. It returns null for a null
   * or empty array and for unknown layouts, and throws when the first view has no tag. After that
   * check it also returns null, so this path builds no binding for any layout listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: a result of 0 from SparseIntArray means the
    // layout is not in this module's table.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is inspected; the other views in the array are not examined.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Reverse of the tag check in the switch methods: turns a root tag such as layout/epg_0 back
   * into its R.layout id. It gives 0 when the tag is null or is not one of this module's 52 tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but none is stored, so this returns the not-found value 0
    // without doing a lookup.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here triggers that nested class's initialization on first
    // use, so the map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test keeps a missing entry from being unboxed, which would throw
    // NullPointerException. A tag with another suffix, such as layout/epg_1, also misses and gives
    // 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding property id into its name through InnerBrLookup. For example, 0
   * becomes _all, 25 becomes item and 51 becomes viewModel.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so any id outside 0 to 52 comes
    // back as null rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list holding new mapper instances on every call. Nothing is cached, so each
   * call allocates the list plus four mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 equals the number of adds below, so the list never has to grow while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Mapper from the AndroidX data binding base adapters library. It is named by its full package
    // because it shares the simple name DataBinderMapperImpl with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The remaining three entries are mappers of other modules of the program, each fully
    // qualified for the same name clash with this class.
    result.add(new com.melvaria.tbxcore.DataBinderMapperImpl());
    result.add(new com.melvaria.tbxplayer.DataBinderMapperImpl());
    result.add(new com.weldelix.expcore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local numbers 1 to 50. Each case accepts exactly one tag string, layout/ plus the
   * layout name plus _0, and builds that layout's binding around the view. Any other tag,
   * including one naming a different known layout, throws IllegalArgumentException with the tag it
   * received.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The caller has already ensured that tag is non-null and that localizedLayoutId lies in 1 to
    // 50, so the default branch is reached only when a number in that range has no case below.
    switch(localizedLayoutId) {
      case  LAYOUT_CAROUSELARTICLELISTITEMHORIZONTAL: {
        // The literal is the receiver of equals, so a tag of any type can be passed; a non-String
        // tag never equals the literal and ends in the exception below.
        if ("layout/carousel_article_list_item_horizontal_0".equals(tag)) {
          return new CarouselArticleListItemHorizontalBindingImpl(component, view);
        }
        // Putting the received tag in the message shows which layout the view actually came from.
        // For example, a view tagged layout/epg_0 passed with the horizontal carousel id reports
        // Received: layout/epg_0.
        throw new IllegalArgumentException("The tag for carousel_article_list_item_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_CAROUSELARTICLELISTITEMHORIZONTALHIGHLIGHT: {
        if ("layout/carousel_article_list_item_horizontal_highlight_0".equals(tag)) {
          return new CarouselArticleListItemHorizontalHighlightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carousel_article_list_item_horizontal_highlight is invalid. Received: " + tag);
      }
      case  LAYOUT_CAROUSELARTICLELISTITEMVERTICAL: {
        if ("layout/carousel_article_list_item_vertical_0".equals(tag)) {
          return new CarouselArticleListItemVerticalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carousel_article_list_item_vertical is invalid. Received: " + tag);
      }
      case  LAYOUT_DEBUGINFORMATIONFRAGMENT: {
        if ("layout/debug_information_fragment_0".equals(tag)) {
          return new DebugInformationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for debug_information_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOUNTRYSELECTOR: {
        if ("layout/dialog_country_selector_0".equals(tag)) {
          return new DialogCountrySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_country_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOUNTRYSELECTORLISTITEM: {
        if ("layout/dialog_country_selector_list_item_0".equals(tag)) {
          return new DialogCountrySelectorListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_country_selector_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEDITTEXTENTRY: {
        if ("layout/dialog_edit_text_entry_0".equals(tag)) {
          return new DialogEditTextEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_text_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHTMLFULLSCREEN: {
        if ("layout/dialog_html_fullscreen_0".equals(tag)) {
          return new DialogHtmlFullscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_html_fullscreen is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROFILEADDEDIT: {
        if ("layout/dialog_profile_add_edit_0".equals(tag)) {
          return new DialogProfileAddEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_add_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROFILECTA: {
        if ("layout/dialog_profile_cta_0".equals(tag)) {
          return new DialogProfileCtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_cta is invalid. Received: " + tag);
      }
      // The _0 suffix is part of the exact string compared, so a tag for the same layout with any
      // other suffix falls to the exception below.
      case  LAYOUT_EPG: {
        if ("layout/epg_0".equals(tag)) {
          return new EpgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHCODE: {
        if ("layout/fragment_auth_code_0".equals(tag)) {
          return new FragmentAuthCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHLANDING: {
        if ("layout/fragment_auth_landing_0".equals(tag)) {
          return new FragmentAuthLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHPRELANDING: {
        if ("layout/fragment_auth_pre_landing_0".equals(tag)) {
          return new FragmentAuthPreLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_pre_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVTESTCONTROLS: {
        if ("layout/fragment_dev_test_controls_0".equals(tag)) {
          return new FragmentDevTestControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dev_test_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICELIST: {
        if ("layout/fragment_device_list_0".equals(tag)) {
          return new FragmentDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICELISTITEM: {
        if ("layout/fragment_device_list_item_0".equals(tag)) {
          return new FragmentDeviceListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFULLPLAYER: {
        if ("layout/fragment_full_player_0".equals(tag)) {
          return new FragmentFullPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_full_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINTVE: {
        if ("layout/fragment_login_tve_0".equals(tag)) {
          return new FragmentLoginTveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_tve is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECOVERPWD: {
        if ("layout/fragment_recover_pwd_0".equals(tag)) {
          return new FragmentRecoverPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recover_pwd is invalid. Received: " + tag);
      }
      // fragment_sign and fragment_signin are distinct layouts with distinct tags. Because the
      // comparison covers the whole string, layout/fragment_sign_0 never matches the signin case
      // and layout/fragment_signin_0 never matches this one.
      case  LAYOUT_FRAGMENTSIGN: {
        if ("layout/fragment_sign_0".equals(tag)) {
          return new FragmentSignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNIN: {
        if ("layout/fragment_signin_0".equals(tag)) {
          return new FragmentSigninBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUP: {
        if ("layout/fragment_signup_0".equals(tag)) {
          return new FragmentSignupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONPLANDETAIL: {
        if ("layout/fragment_subscription_plan_detail_0".equals(tag)) {
          return new FragmentSubscriptionPlanDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_plan_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONPLANLIST: {
        if ("layout/fragment_subscription_plan_list_0".equals(tag)) {
          return new FragmentSubscriptionPlanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_plan_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPREFERENCES: {
        if ("layout/fragment_user_preferences_0".equals(tag)) {
          return new FragmentUserPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new FragmentWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_IDPGRIDITEM: {
        if ("layout/idp_grid_item_0".equals(tag)) {
          return new IdpGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for idp_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RATINGDESCRIPTIONITEM: {
        if ("layout/rating_description_item_0".equals(tag)) {
          return new RatingDescriptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rating_description_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCH: {
        if ("layout/search_0".equals(tag)) {
          return new SearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONCOMPONENTHTML: {
        if ("layout/section_component_html_0".equals(tag)) {
          return new SectionComponentHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_component_html is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONCOMPONENTIFRAME: {
        if ("layout/section_component_iframe_0".equals(tag)) {
          return new SectionComponentIframeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_component_iframe is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSCRIPTIONPLANLISTITEM: {
        if ("layout/subscription_plan_list_item_0".equals(tag)) {
          return new SubscriptionPlanListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscription_plan_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGITEM: {
        if ("layout/tag_item_0".equals(tag)) {
          return new TagItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TBXMOBILETOOLBAR: {
        if ("layout/tbx_mobile_toolbar_0".equals(tag)) {
          return new TbxMobileToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tbx_mobile_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_TBXSIDEMENU: {
        if ("layout/tbx_side_menu_0".equals(tag)) {
          return new TbxSideMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tbx_side_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_TBXSIDEMENUHEADER: {
        if ("layout/tbx_side_menu_header_0".equals(tag)) {
          return new TbxSideMenuHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tbx_side_menu_header is invalid. Received: " + tag);
      }
      case  LAYOUT_UCCAROUSELDOUBLEITEM: {
        if ("layout/uc_carousel_double_item_0".equals(tag)) {
          return new UcCarouselDoubleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_carousel_double_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UCCAROUSELITEMINNER: {
        if ("layout/uc_carousel_item_inner_0".equals(tag)) {
          return new UcCarouselItemInnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_carousel_item_inner is invalid. Received: " + tag);
      }
      case  LAYOUT_UCCAROUSELITEMOUTER: {
        if ("layout/uc_carousel_item_outer_0".equals(tag)) {
          return new UcCarouselItemOuterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_carousel_item_outer is invalid. Received: " + tag);
      }
      case  LAYOUT_UCCAROUSELITEMSEEMORE: {
        if ("layout/uc_carousel_item_see_more_0".equals(tag)) {
          return new UcCarouselItemSeeMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_carousel_item_see_more is invalid. Received: " + tag);
      }
      case  LAYOUT_UCSECTIONNAVCAROUSEL: {
        if ("layout/uc_section_nav_carousel_0".equals(tag)) {
          return new UcSectionNavCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_section_nav_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_UCSECTIONNAVCAROUSELITEM: {
        if ("layout/uc_section_nav_carousel_item_0".equals(tag)) {
          return new UcSectionNavCarouselItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_section_nav_carousel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UCSECTIONNAVGRID: {
        if ("layout/uc_section_nav_grid_0".equals(tag)) {
          return new UcSectionNavGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_section_nav_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_UCSECTIONNAVGRIDITEM: {
        if ("layout/uc_section_nav_grid_item_0".equals(tag)) {
          return new UcSectionNavGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_section_nav_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UCSECTIONNAVHEADER: {
        if ("layout/uc_section_nav_header_0".equals(tag)) {
          return new UcSectionNavHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_section_nav_header is invalid. Received: " + tag);
      }
      case  LAYOUT_UCSECTIONNAVHEADERITEM: {
        if ("layout/uc_section_nav_header_item_0".equals(tag)) {
          return new UcSectionNavHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uc_section_nav_header_item is invalid. Received: " + tag);
      }
      // Banner and banner item are separate entries: a view tagged
      // layout/unity_component_banner_item_0 passed with the banner's number fails this comparison
      // and throws.
      case  LAYOUT_UNITYCOMPONENTBANNER: {
        if ("layout/unity_component_banner_0".equals(tag)) {
          return new UnityComponentBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for unity_component_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_UNITYCOMPONENTBANNERITEM: {
        if ("layout/unity_component_banner_item_0".equals(tag)) {
          return new UnityComponentBannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for unity_component_banner_item is invalid. Received: " + tag);
      }
      // Reached only for a number that has no case above. getDataBinder passes this null straight
      // on to its caller.
      default: {
        return null;
      }
    }
  }

  /**
   * Second block, for local numbers 51 and 52, reached when (n - 1) / 50 equals 1. Its cases
   * follow the same exact-tag rule and throw the same exception as the first block.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // unity_component_carousel is number 51, the first past the block boundary, so its case
      // belongs here and not in the first switch.
      case  LAYOUT_UNITYCOMPONENTCAROUSEL: {
        if ("layout/unity_component_carousel_0".equals(tag)) {
          return new UnityComponentCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for unity_component_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_USERPREFERENCESLISTITEM: {
        if ("layout/user_preferences_list_item_0".equals(tag)) {
          return new UserPreferencesListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_preferences_list_item is invalid. Received: " + tag);
      }
      // Numbers from 53 to 100 would also be routed here, and without a matching case they end at
      // this null.
      default: {
        return null;
      }
    }
  }

  /**
   * Table from binding property ids to their names, used only by convertBrIdToString. As a nested
   * static class it is initialized on first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 53 matches the ids 0 through 52 that are put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(53);

    static {
      // Id 0 is the data binding name _all, meaning all properties at once. The ids from 1 upward
      // follow the property names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "actionText");
      sKeys.put(2, "appVersion");
      sKeys.put(3, "artworkImage");
      sKeys.put(4, "brandUrl");
      sKeys.put(5, "broadcast");
      sKeys.put(6, "buyClickCallback");
      sKeys.put(7, "callback");
      sKeys.put(8, "compParams");
      sKeys.put(9, "component");
      sKeys.put(10, "country");
      sKeys.put(11, "data");
      sKeys.put(12, "defaultText");
      sKeys.put(13, "device");
      sKeys.put(14, "doubleItem");
      sKeys.put(15, "groupName");
      sKeys.put(16, "height");
      sKeys.put(17, "hint");
      sKeys.put(18, "html");
      sKeys.put(19, "idp");
      sKeys.put(20, "image");
      sKeys.put(21, "imageSize");
      sKeys.put(22, "isCurrentDevice");
      sKeys.put(23, "isGrid");
      sKeys.put(24, "isLiveNow");
      sKeys.put(25, "item");
      sKeys.put(26, "liveNowText");
      sKeys.put(27, "liveText");
      sKeys.put(28, "logged");
      sKeys.put(29, "modeMenu");
      sKeys.put(30, "msg");
      sKeys.put(31, "noCropImages");
      sKeys.put(32, "plan");
      sKeys.put(33, "ratioType");
      sKeys.put(34, "redirectUrl");
      sKeys.put(35, "scaleType");
      sKeys.put(36, "selected");
      sKeys.put(37, "showArtwork");
      sKeys.put(38, "showCalendar");
      sKeys.put(39, "showGroup");
      sKeys.put(40, "showImage");
      sKeys.put(41, "showLiveLabel");
      sKeys.put(42, "showNetwork");
      sKeys.put(43, "showPlay");
      sKeys.put(44, "showSeeMore");
      sKeys.put(45, "showTitle");
      sKeys.put(46, "sizeCodeRatioType");
      sKeys.put(47, "skuDetails");
      sKeys.put(48, "text");
      sKeys.put(49, "title");
      sKeys.put(50, "videoUrl");
      sKeys.put(51, "viewModel");
      // Highest id stored. Any larger id is absent, so convertBrIdToString returns null for it.
      sKeys.put(52, "width");
    }
  }

  /**
   * Tag-to-layout map used only by getLayoutId. Its keys must match the literals compared in
   * internalGetViewDataBinding0 and internalGetViewDataBinding1 character for character; otherwise
   * a tag accepted when binding would be unknown to getLayoutId, or the reverse.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 52 layouts. The values are boxed R.layout ids, which getLayoutId unboxes only
     * after its null check.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // The values use the fully qualified com.weldelix.R, the same class that the unqualified R
      // in INTERNAL_LAYOUT_ID_LOOKUP resolves to from this package, so the two tables refer to the
      // same ids.
      sKeys.put("layout/carousel_article_list_item_horizontal_0", com.weldelix.R.layout.carousel_article_list_item_horizontal);
      sKeys.put("layout/carousel_article_list_item_horizontal_highlight_0", com.weldelix.R.layout.carousel_article_list_item_horizontal_highlight);
      sKeys.put("layout/carousel_article_list_item_vertical_0", com.weldelix.R.layout.carousel_article_list_item_vertical);
      sKeys.put("layout/debug_information_fragment_0", com.weldelix.R.layout.debug_information_fragment);
      sKeys.put("layout/dialog_country_selector_0", com.weldelix.R.layout.dialog_country_selector);
      sKeys.put("layout/dialog_country_selector_list_item_0", com.weldelix.R.layout.dialog_country_selector_list_item);
      sKeys.put("layout/dialog_edit_text_entry_0", com.weldelix.R.layout.dialog_edit_text_entry);
      sKeys.put("layout/dialog_html_fullscreen_0", com.weldelix.R.layout.dialog_html_fullscreen);
      sKeys.put("layout/dialog_profile_add_edit_0", com.weldelix.R.layout.dialog_profile_add_edit);
      sKeys.put("layout/dialog_profile_cta_0", com.weldelix.R.layout.dialog_profile_cta);
      sKeys.put("layout/epg_0", com.weldelix.R.layout.epg);
      sKeys.put("layout/fragment_auth_code_0", com.weldelix.R.layout.fragment_auth_code);
      sKeys.put("layout/fragment_auth_landing_0", com.weldelix.R.layout.fragment_auth_landing);
      sKeys.put("layout/fragment_auth_pre_landing_0", com.weldelix.R.layout.fragment_auth_pre_landing);
      sKeys.put("layout/fragment_dev_test_controls_0", com.weldelix.R.layout.fragment_dev_test_controls);
      sKeys.put("layout/fragment_device_list_0", com.weldelix.R.layout.fragment_device_list);
      sKeys.put("layout/fragment_device_list_item_0", com.weldelix.R.layout.fragment_device_list_item);
      sKeys.put("layout/fragment_full_player_0", com.weldelix.R.layout.fragment_full_player);
      sKeys.put("layout/fragment_login_tve_0", com.weldelix.R.layout.fragment_login_tve);
      sKeys.put("layout/fragment_recover_pwd_0", com.weldelix.R.layout.fragment_recover_pwd);
      sKeys.put("layout/fragment_sign_0", com.weldelix.R.layout.fragment_sign);
      sKeys.put("layout/fragment_signin_0", com.weldelix.R.layout.fragment_signin);
      sKeys.put("layout/fragment_signup_0", com.weldelix.R.layout.fragment_signup);
      sKeys.put("layout/fragment_splash_0", com.weldelix.R.layout.fragment_splash);
      sKeys.put("layout/fragment_subscription_plan_detail_0", com.weldelix.R.layout.fragment_subscription_plan_detail);
      sKeys.put("layout/fragment_subscription_plan_list_0", com.weldelix.R.layout.fragment_subscription_plan_list);
      sKeys.put("layout/fragment_user_preferences_0", com.weldelix.R.layout.fragment_user_preferences);
      sKeys.put("layout/fragment_webview_0", com.weldelix.R.layout.fragment_webview);
      sKeys.put("layout/idp_grid_item_0", com.weldelix.R.layout.idp_grid_item);
      sKeys.put("layout/rating_description_item_0", com.weldelix.R.layout.rating_description_item);
      sKeys.put("layout/search_0", com.weldelix.R.layout.search);
      sKeys.put("layout/section_component_html_0", com.weldelix.R.layout.section_component_html);
      sKeys.put("layout/section_component_iframe_0", com.weldelix.R.layout.section_component_iframe);
      sKeys.put("layout/subscription_plan_list_item_0", com.weldelix.R.layout.subscription_plan_list_item);
      sKeys.put("layout/tag_item_0", com.weldelix.R.layout.tag_item);
      sKeys.put("layout/tbx_mobile_toolbar_0", com.weldelix.R.layout.tbx_mobile_toolbar);
      sKeys.put("layout/tbx_side_menu_0", com.weldelix.R.layout.tbx_side_menu);
      sKeys.put("layout/tbx_side_menu_header_0", com.weldelix.R.layout.tbx_side_menu_header);
      sKeys.put("layout/uc_carousel_double_item_0", com.weldelix.R.layout.uc_carousel_double_item);
      sKeys.put("layout/uc_carousel_item_inner_0", com.weldelix.R.layout.uc_carousel_item_inner);
      sKeys.put("layout/uc_carousel_item_outer_0", com.weldelix.R.layout.uc_carousel_item_outer);
      sKeys.put("layout/uc_carousel_item_see_more_0", com.weldelix.R.layout.uc_carousel_item_see_more);
      sKeys.put("layout/uc_section_nav_carousel_0", com.weldelix.R.layout.uc_section_nav_carousel);
      sKeys.put("layout/uc_section_nav_carousel_item_0", com.weldelix.R.layout.uc_section_nav_carousel_item);
      sKeys.put("layout/uc_section_nav_grid_0", com.weldelix.R.layout.uc_section_nav_grid);
      sKeys.put("layout/uc_section_nav_grid_item_0", com.weldelix.R.layout.uc_section_nav_grid_item);
      sKeys.put("layout/uc_section_nav_header_0", com.weldelix.R.layout.uc_section_nav_header);
      sKeys.put("layout/uc_section_nav_header_item_0", com.weldelix.R.layout.uc_section_nav_header_item);
      sKeys.put("layout/unity_component_banner_0", com.weldelix.R.layout.unity_component_banner);
      sKeys.put("layout/unity_component_banner_item_0", com.weldelix.R.layout.unity_component_banner_item);
      // These last two entries are the layouts handled by internalGetViewDataBinding1. This map
      // has no block split, so one hash lookup finds any of the 52 tags.
      sKeys.put("layout/unity_component_carousel_0", com.weldelix.R.layout.unity_component_carousel);
      sKeys.put("layout/user_preferences_list_item_0", com.weldelix.R.layout.user_preferences_list_item);
    }
  }
}
