/*
 * Resolves data-binding objects for the app's own layouts: given an inflated root view and an
 * R.layout id, it picks the binding class to build by reading the view's tag. Layout ids are first
 * mapped to the small codes 1 to 26 through LAYOUT_CODES, and the switch in getDataBinder then
 * compares the tag with the one or two tag strings each layout may carry. getLayoutId goes the
 * other way, from a tag string back to an R.layout id, and convertBrIdToString turns a numeric BR
 * field id into its name. Layouts and ids not listed here are left to the three mappers that
 * collectDependencies returns.
 */
package com.briverex.ticker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.databinding.ActivityAddBindingImpl;
import com.briverex.ticker.databinding.AnniversaryItemBindingImpl;
import com.briverex.ticker.databinding.DialogProfileBindingImpl;
import com.briverex.ticker.databinding.DialogPublicMomentBindingImpl;
import com.briverex.ticker.databinding.DiscoveryHeaderBindingImpl;
import com.briverex.ticker.databinding.FontItemBindingImpl;
import com.briverex.ticker.databinding.FragmentDiscoveryBindingImpl;
import com.briverex.ticker.databinding.FragmentFontsBindingImpl;
import com.briverex.ticker.databinding.FragmentMomentListBindingImpl;
import com.briverex.ticker.databinding.FragmentTimeProgressBindingImpl;
import com.briverex.ticker.databinding.ItemLabelBindingImpl;
import com.briverex.ticker.databinding.ItemMomentBindingImpl;
import com.briverex.ticker.databinding.ItemMomentExpandBindingImpl;
import com.briverex.ticker.databinding.ItemPublicMomentCommonBindingImpl;
import com.briverex.ticker.databinding.ItemWelcomeCardBindingImpl;
import com.briverex.ticker.databinding.ItemWidgetMiniBindingImpl;
import com.briverex.ticker.databinding.MomentActivityBindingImpl;
import com.briverex.ticker.databinding.MomentActivityBindingLandImpl;
import com.briverex.ticker.databinding.OverlapWindowBindingImpl;
import com.briverex.ticker.databinding.PremiumFunctionDialogBindingImpl;
import com.briverex.ticker.databinding.PublicMomentItemBindingImpl;
import com.briverex.ticker.databinding.ViewLoadMoreBindingImpl;
import com.briverex.ticker.databinding.WidgetBannerBindingImpl;
import com.briverex.ticker.databinding.WidgetBlurBindingImpl;
import com.briverex.ticker.databinding.WidgetMiniBindingImpl;
import com.briverex.ticker.databinding.WidgetMiniTransparentBindingImpl;
import com.briverex.ticker.databinding.WidgetNormalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {
  /**
   * Codes run from 1 upward with no gaps and none may be 0, because SparseIntArray.get answers 0
   * for a layout id that was never put, and getDataBinder reads a code above 0 as meaning the
   * layout belongs to this class. Adding a layout needs a new code here, a put in the static block
   * below, a case in the switch and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITY_ADD = 1;

  /**
   * activity_moment is the one layout with two tag variants, a default one and a landscape one, so
   * its case in getDataBinder tests two strings while every other case tests one.
   */
  private static final int LAYOUT_ACTIVITY_MOMENT = 2;

  private static final int LAYOUT_DIALOGPREMIUMFUNCTION = 3;

  private static final int LAYOUT_DIALOGPROFILE = 4;

  private static final int LAYOUT_DIALOGPUBLICMOMENT = 5;

  private static final int LAYOUT_FRAGMENTDISCOVERY = 6;

  private static final int LAYOUT_FRAGMENTFONTS = 7;

  private static final int LAYOUT_FRAGMENTMOMENTLIST = 8;

  private static final int LAYOUT_FRAGMENTTIMEPROGRESS = 9;

  private static final int LAYOUT_ITEMANNIVERSARY = 10;

  private static final int LAYOUT_ITEMDISCOVERYHEADER = 11;

  private static final int LAYOUT_ITEMFONT = 12;

  private static final int LAYOUT_ITEMLABEL = 13;

  private static final int LAYOUT_ITEMMOMENT = 14;

  private static final int LAYOUT_ITEMMOMENTEXPAND = 15;

  private static final int LAYOUT_ITEMPUBLICMOMENT = 16;

  private static final int LAYOUT_ITEMPUBLICMOMENTCOMMON = 17;

  private static final int LAYOUT_ITEMWELCOMECARD = 18;

  private static final int LAYOUT_ITEMWIDGETMINI = 19;

  private static final int LAYOUT_OVERLAPWINDOW = 20;

  private static final int LAYOUT_VIEWLOADMORE = 21;

  private static final int LAYOUT_WIDGETBANNER = 22;

  private static final int LAYOUT_WIDGETBLUR = 23;

  private static final int LAYOUT_WIDGETMINI = 24;

  private static final int LAYOUT_WIDGETMINITRANSPARENT = 25;

  private static final int LAYOUT_WIDGETNORMAL = 26;

  // Maps R.layout ids to the local layout codes used in getDataBinder
  private static final SparseIntArray LAYOUT_CODES = new SparseIntArray(26);

  static {
    // Runs once when the class is initialized, so the table is filled before any getDataBinder
    // call can read it. Each R.layout id maps to one code; a second put for the same layout id
    // would keep only the later code.
    LAYOUT_CODES.put(R.layout.activity_add, LAYOUT_ACTIVITY_ADD);
    LAYOUT_CODES.put(R.layout.activity_moment, LAYOUT_ACTIVITY_MOMENT);
    LAYOUT_CODES.put(R.layout.dialog_premium_function, LAYOUT_DIALOGPREMIUMFUNCTION);
    LAYOUT_CODES.put(R.layout.dialog_profile, LAYOUT_DIALOGPROFILE);
    LAYOUT_CODES.put(R.layout.dialog_public_moment, LAYOUT_DIALOGPUBLICMOMENT);
    LAYOUT_CODES.put(R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    LAYOUT_CODES.put(R.layout.fragment_fonts, LAYOUT_FRAGMENTFONTS);
    LAYOUT_CODES.put(R.layout.fragment_moment_list, LAYOUT_FRAGMENTMOMENTLIST);
    LAYOUT_CODES.put(R.layout.fragment_time_progress, LAYOUT_FRAGMENTTIMEPROGRESS);
    LAYOUT_CODES.put(R.layout.item_anniversary, LAYOUT_ITEMANNIVERSARY);
    LAYOUT_CODES.put(R.layout.item_discovery_header, LAYOUT_ITEMDISCOVERYHEADER);
    LAYOUT_CODES.put(R.layout.item_font, LAYOUT_ITEMFONT);
    LAYOUT_CODES.put(R.layout.item_label, LAYOUT_ITEMLABEL);
    LAYOUT_CODES.put(R.layout.item_moment, LAYOUT_ITEMMOMENT);
    LAYOUT_CODES.put(R.layout.item_moment_expand, LAYOUT_ITEMMOMENTEXPAND);
    LAYOUT_CODES.put(R.layout.item_public_moment, LAYOUT_ITEMPUBLICMOMENT);
    LAYOUT_CODES.put(R.layout.item_public_moment_common, LAYOUT_ITEMPUBLICMOMENTCOMMON);
    LAYOUT_CODES.put(R.layout.item_welcome_card, LAYOUT_ITEMWELCOMECARD);
    LAYOUT_CODES.put(R.layout.item_widget_mini, LAYOUT_ITEMWIDGETMINI);
    LAYOUT_CODES.put(R.layout.overlap_window, LAYOUT_OVERLAPWINDOW);
    LAYOUT_CODES.put(R.layout.view_load_more, LAYOUT_VIEWLOADMORE);
    LAYOUT_CODES.put(R.layout.widget_banner, LAYOUT_WIDGETBANNER);
    LAYOUT_CODES.put(R.layout.widget_blur, LAYOUT_WIDGETBLUR);
    LAYOUT_CODES.put(R.layout.widget_mini, LAYOUT_WIDGETMINI);
    LAYOUT_CODES.put(R.layout.widget_mini_transparent, LAYOUT_WIDGETMINITRANSPARENT);
    LAYOUT_CODES.put(R.layout.widget_normal, LAYOUT_WIDGETNORMAL);
  }

  /**
   * Mappers for the base adapters library, com.chad.library and the com.briverex.ticker.db module,
   * which cover layouts and BR ids that this class doesn't list. The capacity of 3 matches the
   * three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.briverex.ticker.db.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in BrIdMap. SparseArray.get yields null for an id with no entry, such as 15 or
   * any negative number, and that null goes straight back to the caller. The first call here is
   * what loads the BrIdMap table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdMap.BR_NAMES.get(localId);
  }

  /**
   * Builds the binding for a single root view. For example, a layout id of R.layout.item_font
   * gives code 12, the view's tag must then equal layout/item_font_0, and a FontItemBindingImpl is
   * returned; any other tag throws IllegalArgumentException naming the tag that was received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id absent from LAYOUT_CODES reads as 0, skips the whole block and ends in the null
    // return, so a layout that isn't listed here never reaches the tag checks.
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong to this class, and a view with no
      // tag throws RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string constant, so a tag of some other type, such as an
      // Integer, simply fails to match and reaches the throw. No case falls through to the next,
      // because every branch either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_ADD: {
          if ("layout/activity_add_0".equals(tag)) {
            return new ActivityAddBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add is invalid. Received: " + tag);
        }
        // Both tags belong to the same R.layout id, so the tag alone decides between the two
        // binding classes: a view tagged layout-land/activity_moment_0 yields
        // MomentActivityBindingLandImpl.
        case  LAYOUT_ACTIVITY_MOMENT: {
          if ("layout/activity_moment_0".equals(tag)) {
            return new MomentActivityBindingImpl(bindingComponent, view);
          }
          if ("layout-land/activity_moment_0".equals(tag)) {
            return new MomentActivityBindingLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_moment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPREMIUMFUNCTION: {
          if ("layout/dialog_premium_function_0".equals(tag)) {
            return new PremiumFunctionDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_premium_function is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROFILE: {
          if ("layout/dialog_profile_0".equals(tag)) {
            return new DialogProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPUBLICMOMENT: {
          if ("layout/dialog_public_moment_0".equals(tag)) {
            return new DialogPublicMomentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_public_moment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVERY: {
          if ("layout/fragment_discovery_0".equals(tag)) {
            return new FragmentDiscoveryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFONTS: {
          if ("layout/fragment_fonts_0".equals(tag)) {
            return new FragmentFontsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fonts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOMENTLIST: {
          if ("layout/fragment_moment_list_0".equals(tag)) {
            return new FragmentMomentListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_moment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMEPROGRESS: {
          if ("layout/fragment_time_progress_0".equals(tag)) {
            return new FragmentTimeProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNIVERSARY: {
          if ("layout/item_anniversary_0".equals(tag)) {
            return new AnniversaryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_anniversary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERYHEADER: {
          if ("layout/item_discovery_header_0".equals(tag)) {
            return new DiscoveryHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_discovery_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONT: {
          if ("layout/item_font_0".equals(tag)) {
            return new FontItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABEL: {
          if ("layout/item_label_0".equals(tag)) {
            return new ItemLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOMENT: {
          if ("layout/item_moment_0".equals(tag)) {
            return new ItemMomentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_moment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOMENTEXPAND: {
          if ("layout/item_moment_expand_0".equals(tag)) {
            return new ItemMomentExpandBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_moment_expand is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUBLICMOMENT: {
          if ("layout/item_public_moment_0".equals(tag)) {
            return new PublicMomentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_public_moment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUBLICMOMENTCOMMON: {
          if ("layout/item_public_moment_common_0".equals(tag)) {
            return new ItemPublicMomentCommonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_public_moment_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWELCOMECARD: {
          if ("layout/item_welcome_card_0".equals(tag)) {
            return new ItemWelcomeCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_welcome_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIDGETMINI: {
          if ("layout/item_widget_mini_0".equals(tag)) {
            return new ItemWidgetMiniBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_widget_mini is invalid. Received: " + tag);
        }
        case  LAYOUT_OVERLAPWINDOW: {
          if ("layout/overlap_window_0".equals(tag)) {
            return new OverlapWindowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for overlap_window is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADMORE: {
          if ("layout/view_load_more_0".equals(tag)) {
            return new ViewLoadMoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBANNER: {
          if ("layout/widget_banner_0".equals(tag)) {
            return new WidgetBannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBLUR: {
          if ("layout/widget_blur_0".equals(tag)) {
            return new WidgetBlurBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_blur is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETMINI: {
          if ("layout/widget_mini_0".equals(tag)) {
            return new WidgetMiniBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_mini is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETMINITRANSPARENT: {
          if ("layout/widget_mini_transparent_0".equals(tag)) {
            return new WidgetMiniTransparentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_mini_transparent is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETNORMAL: {
          if ("layout/widget_normal_0".equals(tag)) {
            return new WidgetNormalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_normal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no code here, since each of the 26 codes has a case and
    // every case returns or throws.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id, with 0 meaning not found, whether the tag
   * is null or simply unknown. A null tag returns before InnerLayoutIdLookup is touched. Both
   * activity_moment tags return the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag that isn't a key yields a null Integer; it becomes 0 here, because unboxing that null
    // directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for several root views. A null or empty array returns null before any lookup, which
   * also keeps views[0] within bounds. For a listed layout it only insists that the first view
   * carries a tag, throwing RuntimeException otherwise, and every path then ends in the null
   * return; no binding is built from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the tag-to-layout table. As a static nested class it is initialized on first access,
   * which happens in getLayoutId and only for a non-null tag. It has 27 keys for 26 layouts
   * because the two activity_moment tags share one id. The tag strings must match those tested in
   * getDataBinder exactly, or getLayoutId could return a layout id whose case in getDataBinder
   * then rejects the tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      sKeys.put("layout/activity_add_0", R.layout.activity_add);
      sKeys.put("layout/activity_moment_0", R.layout.activity_moment);
      // Second key for the same id; without it getLayoutId would return 0 for the landscape
      // activity_moment tag.
      sKeys.put("layout-land/activity_moment_0", R.layout.activity_moment);
      sKeys.put("layout/dialog_premium_function_0", R.layout.dialog_premium_function);
      sKeys.put("layout/dialog_profile_0", R.layout.dialog_profile);
      sKeys.put("layout/dialog_public_moment_0", R.layout.dialog_public_moment);
      sKeys.put("layout/fragment_discovery_0", R.layout.fragment_discovery);
      sKeys.put("layout/fragment_fonts_0", R.layout.fragment_fonts);
      sKeys.put("layout/fragment_moment_list_0", R.layout.fragment_moment_list);
      sKeys.put("layout/fragment_time_progress_0", R.layout.fragment_time_progress);
      sKeys.put("layout/item_anniversary_0", R.layout.item_anniversary);
      sKeys.put("layout/item_discovery_header_0", R.layout.item_discovery_header);
      sKeys.put("layout/item_font_0", R.layout.item_font);
      sKeys.put("layout/item_label_0", R.layout.item_label);
      sKeys.put("layout/item_moment_0", R.layout.item_moment);
      sKeys.put("layout/item_moment_expand_0", R.layout.item_moment_expand);
      sKeys.put("layout/item_public_moment_0", R.layout.item_public_moment);
      sKeys.put("layout/item_public_moment_common_0", R.layout.item_public_moment_common);
      sKeys.put("layout/item_welcome_card_0", R.layout.item_welcome_card);
      sKeys.put("layout/item_widget_mini_0", R.layout.item_widget_mini);
      sKeys.put("layout/overlap_window_0", R.layout.overlap_window);
      sKeys.put("layout/view_load_more_0", R.layout.view_load_more);
      sKeys.put("layout/widget_banner_0", R.layout.widget_banner);
      sKeys.put("layout/widget_blur_0", R.layout.widget_blur);
      sKeys.put("layout/widget_mini_0", R.layout.widget_mini);
      sKeys.put("layout/widget_mini_transparent_0", R.layout.widget_mini_transparent);
      sKeys.put("layout/widget_normal_0", R.layout.widget_normal);
    }
  }

  /**
   * Maps BR field ids to their names and is loaded on the first convertBrIdToString call. Ids 0 to
   * 14 are listed without gaps, so any id outside that range comes back as null.
   */
  private static class BrIdMap {
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(16);

    static {
      // In androidx data binding, id 0, named _all, stands for every bindable property at once
      // rather than for a single field.
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "note");
      BR_NAMES.put(2, "image");
      BR_NAMES.put(3, "solarDate");
      BR_NAMES.put(4, "unionDate");
      BR_NAMES.put(5, "periodType");
      BR_NAMES.put(6, "realMoment");
      BR_NAMES.put(7, "sourceSolarDate");
      BR_NAMES.put(8, "name");
      BR_NAMES.put(9, "autoDelete");
      BR_NAMES.put(10, "layoutType");
      BR_NAMES.put(11, "time");
      BR_NAMES.put(12, "widget");
      BR_NAMES.put(13, "isEditMode");
      BR_NAMES.put(14, "moment");
    }
  }
}
