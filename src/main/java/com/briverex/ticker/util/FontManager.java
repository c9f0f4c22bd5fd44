/*
 * Keeps one shared registry of Typeface objects loaded from font files under the app's assets,
 * plus a current typeface that is pushed to listeners. Companion.init must run first: it wraps the
 * context's AssetManager in a new manager and stores it in the static instance field, which
 * Companion.getInstance then returns or, if unset, rejects. getFont turns an asset path into a
 * Typeface and caches it, and loadAllFonts runs a fixed path list through getFont to fill that
 * cache ahead of use.
 */
package com.briverex.ticker.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FontManager {
    
    public static final String NIXIE_ONE = "fonts/nixie_one.ttf";
    
    public static final String OLDENBURG = "fonts/oldenburg.ttf";
    
    public static final String ORBITRON = "fonts/orbitron.ttf";
    
    public static final String PERMANENT_MARKER = "fonts/permanent_marker.ttf";
    
    public static final String RIBEYE_MARROW = "fonts/ribeye_marrow.ttf";
    
    public static final String SHADOWS_INTO_LIGHT = "fonts/shadows_into_light.ttf";
    
    public static final String VIBES = "fonts/vibes.ttf";
    
    public static final String ZCOOL_KUAILE = "fonts/zcool_kuaile.ttf";
    
    public static final String ZILLA_SLAB_HIGHLIGHT = "fonts/zilla_slab_highlight.ttf";
    
    public static final String VAST_SHADOW = "fonts/vast_shadow.ttf";
    
    public static final String SHADOWS_INTO_LIGHT_TWO = "fonts/shadows_into_light_two.ttf";
    
    /**
     * Sentinel path that getFont maps straight to Typeface.DEFAULT, without reading an asset or
     * touching the cache.
     */
    public static final String SYSTEM_DEFAULT_TYPEFACE = "-1";
    
    /**
     * Same path as FUTURA_BOOK, so both names resolve to one cached entry in getFont.
     */
    public static final String DEFAULT_FONT = "fonts/futura_book.ttf";
    
    /**
     * Null until Companion.init or setInstance runs; the plain static getter returns it as is,
     * even when it is null.
     */
    private static FontManager instance;

    public static final Companion Companion = new Companion();
    
    public static final void setInstance(FontManager fontManager) {
      instance = fontManager;
   }

   
   public static final FontManager getInstance() {
      return instance;
   }
    
    
    public static final class Companion {
        /**
         * Each call builds a fresh manager, so a second init leaves later getInstance callers with
         * an empty font cache and no listeners.
         */
        public final void init(@NotNull Context context) {
            AssetManager assetManager = context.getAssets();

            FontManager fontManager = new FontManager(assetManager);
            FontManager.setInstance(fontManager);
            
        }

        @NotNull
        public final FontManager getInstance() {
            if (instance == null) {
                throw new RuntimeException("instance is null, please call init() first");
            } else {
                return instance;
            }
        }
        private Companion() {
        }
    }
    
    public interface OnTypefaceChangedListener {
        void onTypefaceChanged(@NotNull Typeface typeface);
    }
    
    
    private final AssetManager assetManager;
    /**
     * Keyed by asset path and holding only successful loads, so a path that failed is tried again
     * on every getFont call.
     */
    private final Map<String, Typeface> fonts;
    /**
     * Being a set, adding the same listener twice registers it once; notification order follows
     * HashSet iteration and is unspecified.
     */
    private final Set<OnTypefaceChangedListener> listeners;
    private Typeface currentTypeface;
    
    private FontManager(AssetManager assetManager) {
        this.assetManager = assetManager;
        this.currentTypeface = Typeface.DEFAULT;
        this.listeners = new HashSet<>();
        this.fonts = new HashMap<>();
    }
    
    /**
     * Loads the 19 listed paths in order and returns the cache map itself rather than a copy, so
     * it may hold fewer than 19 entries when some loads fail, and a caller's changes to it alter
     * what getFont finds.
     */
    @NotNull
    public final Map<String, Typeface> loadAllFonts() {
        //loadFontsOneByOne
        List fontList = new ArrayList();
        fontList.add(FontManager.DEFAULT_FONT); //0
        fontList.add(FontManager.BALSAMIQ_SANS); //1
        fontList.add(FontManager.FASTER_ONE); //2
        fontList.add(FontManager.DIGITAL_7_MONO); //3
        fontList.add(FontManager.ICELAND); //4
        fontList.add(FontManager.MAJOR_MONO_DISPLAY); //5
        fontList.add(FontManager.MONOFETT); //6
        fontList.add(FontManager.MONOTON); //7
        fontList.add(FontManager.NIXIE_ONE); //8
        fontList.add(FontManager.OLDENBURG); //9
        fontList.add(FontManager.ORBITRON); //10
        fontList.add(FontManager.PERMANENT_MARKER); //11
        fontList.add(FontManager.RIBEYE_MARROW); //12
        fontList.add(FontManager.SHADOWS_INTO_LIGHT); //13
        fontList.add(FontManager.VIBES); //14
        fontList.add(FontManager.ZCOOL_KUAILE); //15
        fontList.add(FontManager.ZILLA_SLAB_HIGHLIGHT); //16
        fontList.add(FontManager.VAST_SHADOW); //17
        fontList.add(FontManager.SHADOWS_INTO_LIGHT_TWO); //18
        
        Iterator iterator = fontList.iterator();

        while (iterator.hasNext()) {
            String asset = (String) iterator.next();
            // Called only to fill the cache; the returned Typeface, possibly null, is dropped.
            this.getFont(asset);
        }

        return this.fonts;
    }

   
   public final Typeface getCurrentTypeface() {
      return this.currentTypeface;
   }

   
   /**
    * Listeners are notified even when the face is unchanged, since no comparison is made; a
    * listener must not add or remove listeners inside its callback, because the loop walks the
    * live HashSet and its iterator would then throw ConcurrentModificationException.
    */
   public final void setCurrentTypeface( Typeface typeface) {

      this.currentTypeface = typeface;
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         FontManager.OnTypefaceChangedListener listener = (FontManager.OnTypefaceChangedListener) iterator.next();
         listener.onTypefaceChanged(this.currentTypeface);
      }
   }
    
    
    /**
     * Checks the "-1" sentinel first, then the cache, then loads from assets and caches the result
     * on success; for example getFont("fonts/missing.ttf") catches the exception, logs it, stores
     * nothing and returns null.
     */
    @Nullable
    public final Typeface getFont(@NotNull String asset) {
    Typeface font = null;
    
    if (SYSTEM_DEFAULT_TYPEFACE.equals(asset))
        return Typeface.DEFAULT;
    
    if(this.fonts.containsKey(asset)){
        font = this.fonts.get(asset);
        return font; 
    }
    
     try {
            font = Typeface.createFromAsset(this.assetManager, asset);
            
            this.fonts.put(asset, font);
        } 
        catch (Exception e) {
            // Only logged: font stays null and the path stays uncached.
            e.printStackTrace();
        }
    
     return font;
  }
    
    
    public final void addListener(@NotNull FontManager.OnTypefaceChangedListener listener) {

      this.listeners.add(listener);
   }

   
   public final void removeListener(@NotNull FontManager.OnTypefaceChangedListener listener) {

      this.listeners.remove(listener);
   }
    
    /**
     * Declared after the methods that use them, but as compile-time constants their values do not
     * depend on that order.
     */
    public static final String BALSAMIQ_SANS = "fonts/balsamiq_sans.ttf";
    
    public static final String FASTER_ONE = "fonts/faster_one.ttf";
    
    public static final String DIGITAL_7_MONO = "fonts/digital_7_mono.ttf";
    
    public static final String FUTURA_BOOK = "fonts/futura_book.ttf";
    
    public static final String ICELAND = "fonts/iceland.ttf";
    
    public static final String MAJOR_MONO_DISPLAY = "fonts/major_mono_display.ttf";
    
    public static final String MONOFETT = "fonts/monofett.ttf";
    
    public static final String MONOTON = "fonts/monoton.ttf";
 
}
