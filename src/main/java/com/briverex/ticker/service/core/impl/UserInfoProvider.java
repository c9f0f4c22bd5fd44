/*
 * Keeps the signed-in user and premium state in static fields, loaded once from a
 * SecurePreferences file whose name parts are kept in a plain private preferences file. init reads
 * or creates those parts, opens the secure file, parses the stored user and premium JSON, and
 * passes the user to Api. login replaces the name parts with fresh random ones and writes the
 * user, premium and login time into the new file. logout2 clears that file and the in-memory
 * state. Because all state is static, every instance and the Companion share it.
 */
package com.briverex.ticker.service.core.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.securepreferences.SecurePreferences;

import com.briverex.ticker.api.Api;
import com.briverex.ticker.api.UserApi;
import com.briverex.ticker.api.result.Premium;
import com.briverex.ticker.api.result.User;
import com.briverex.ticker.api.utils.GsonUtil;
import com.briverex.ticker.service.core.PremiumManager;
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.service.core.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用户信息提供
 * <p>
 */
public final class UserInfoProvider implements PremiumManager {

    /**
     * Guards init so that it runs at most once. setInitialized(false) lets init run again, and
     * setPremium writes to disk only when this flag is true.
     */
    private static boolean initialized;
    /**
     * This field is volatile because getInstance reads it without holding a lock before entering
     * its synchronized check.
     */
    private static volatile UserInfoProvider instance;

    private static SharedPreferences sharedPreferences;

    /**
     * A null value means no premium is held. isPremium then returns false, and login skips writing
     * the premium entry.
     */
    private static Premium premium;
    @Nullable
    private static User user;

    /**
     * This stays null until init or login assigns it. logout2 and setPremium, after init has run,
     * write through it.
     */
    private static SecurePreferences userPreferences;

    public static final Companion Companion = new Companion();

    @Override
    public boolean isPremium() {
        // Returns false when no premium is held. Otherwise the answer depends entirely on whether
        // the stored expiry lies after the current moment.
        if (premium == null) {
            return false;
        } else {
            return premium.getExpireAt().isAfterNow();
        }
    }

    /**
     * 初始化用户信息
     * 用一个context就可以, 只获取一次
     *
     */
    public synchronized void init(@NotNull Context context) {

        // The method is synchronized and also checks this flag, so concurrent callers wait and
        // later ones return at once. Only the first caller's context is ever used.
        if (initialized) {
            return;
        }

        sharedPreferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        String prefix = sharedPreferences.getString(AppConstants.PREF_NAME_PREFIX_KEY, "");
        String suffix = sharedPreferences.getString(AppConstants.PREF_NAME_SUFFIX_KEY, "");

        // On first run one or both parts are empty, so both are regenerated and then read back.
        // apply() updates the in-memory preferences immediately, so the re-read sees the new
        // values.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            Companion.setupUserPreferences(Companion, context);
            prefix = sharedPreferences.getString(AppConstants.PREF_NAME_PREFIX_KEY, "");
            suffix = sharedPreferences.getString(AppConstants.PREF_NAME_SUFFIX_KEY, "");
        }
        // The secure file is named by the suffix plus ".xml", for example suffix "a1b2c3d4" opens
        // "a1b2c3d4.xml". The prefix is passed as the second argument.
        userPreferences = new SecurePreferences(context, prefix, suffix + ".xml");

        try {
            // When nothing is stored, the default "" parses to null in Gson, so user stays null
            // and isLoggedIn returns false. A parse failure jumps to the catch block, which can
            // leave user set while premium is left unchanged.
            user = GsonUtil.getGson().fromJson(userPreferences.getString(AppConstants.USER_KEY, ""), User.class);
            premium = GsonUtil.getGson().fromJson(userPreferences.getString(AppConstants.PREMIUM_KEY, ""), Premium.class);
            Logger.d("当前用户:" + user, new Object[0]);

            if (user != null) {
                Api.setUser(user);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is set even after a caught parse error, so a failed load is not retried until
        // setInitialized(false) is called.
        initialized = true;


    }

    @Override
    public void setPremium(@Nullable Premium premium) {
        UserInfoProvider.premium = premium;

        // Before init, the new premium is kept only in memory and is lost when the process ends.
        if (initialized) {
            userPreferences.edit().putString(AppConstants.PREMIUM_KEY, GsonUtil.getGson().toJson(premium)).apply();
        }
    }

    @Nullable
    @Override
    public Premium getPremium() {
        return premium;
    }

    public static final class Companion {

        /**
         * 是否已经登录
         *
         * @return
         */
        public static boolean isLoggedIn() {
            // Being logged in means only that a User object is held in memory. No premium or
            // expiry check is made.
            User user = UserInfoProvider.Companion.getUser();
            return (user != null);
        }

        public static boolean isInitialized() {
            return UserInfoProvider.isInitialized();
        }

        public static void setInitialized(boolean initialized) {
            UserInfoProvider.setInitialized(initialized);
        }

        /**
         * The order matters here: the server logout first, then the secure file is cleared, then
         * user and premium are set to null. userPreferences must already have been set by init or
         * login.
         */
        public static void logout2() {
            UserApi.getInstance().logout();

            userPreferences.edit().clear().apply();
            setUser((User) null);
            UserInfoProvider.setPremium2(((Premium) null));
        }

        /**
         *
         * @param context
         * @param users, it can be nullable ?
         */
        public static void login(@NotNull Context context, @org.jetbrains.annotations.Nullable User users) {

            // The user is set before the new secure file is created, and Api.setUser runs only
            // after all entries have been queued with apply(). Because createUserPreferences picks
            // new name parts, the previous secure file is no longer opened.
            Companion.setUser(users);
            createUserPreferences(context);
            SecurePreferences.Editor editor = userPreferences.edit();
            editor.putString(AppConstants.USER_KEY, GsonUtil.getGson().toJson(users));
            if (UserInfoProvider.getPremium2() != null) {
                editor.putString(AppConstants.PREMIUM_KEY, GsonUtil.getGson().toJson(premium));
            }
            org.joda.time.base.AbstractInstant now = org.joda.time.DateTime.now();
            editor.putLong(AppConstants.LAST_LOGIN_TIME_KEY, now.getMillis());
            editor.apply();

            Api.setUser(Companion.getUser());
        }

        /**
         * 生成随机的前缀与文件名后缀并保存, 再用它们创建用户偏好
         * @param context
         */
        private static void createUserPreferences(Context context) {
            // This writes two new random parts and reads them straight back from the same
            // preferences object. The values are current because apply() updates memory before the
            // write reaches disk.
            SharedPreferences preferences = UserInfoProvider.getSharedPreferences();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(AppConstants.PREF_NAME_PREFIX_KEY, StringUtils.randomHex(16));
            editor.putString(AppConstants.PREF_NAME_SUFFIX_KEY, StringUtils.randomHex(8));
            editor.apply();

            String prefix = UserInfoProvider.getSharedPreferences().getString(AppConstants.PREF_NAME_PREFIX_KEY, "");
            String suffix = UserInfoProvider.getSharedPreferences().getString(AppConstants.PREF_NAME_SUFFIX_KEY, "");

            StringBuilder builder = new StringBuilder();
            String fileName = builder.append(suffix).append(".xml").toString();
            UserInfoProvider.setUserPreferences(new SecurePreferences(context, prefix, fileName));
        }

        /**
         * The first argument is not used; the method only calls createUserPreferences with the
         * context.
         */
        public static final void setupUserPreferences(Companion userInfoProvider, Context context) {
            createUserPreferences(context);
        }

        private Companion() {
        }

       @NotNull
        public static UserInfoProvider getInstance() {
           // Double-checked locking: the second null test inside the lock stops two threads that
           // both saw null from each creating an instance.
           if (instance == null) {
                synchronized (Companion.class) {
                    if (instance == null) {
                        UserInfoProvider.setInstance(new UserInfoProvider());
                    }
                }
            }

            return instance;
        }

        @org.jetbrains.annotations.Nullable
        public static User getUser() {
            return UserInfoProvider.getUser();
        }

        public static void setUser(@org.jetbrains.annotations.Nullable User users) {
            UserInfoProvider.setUser(users);
        }
    }

    public static final User getUser() {
        return user;
    }

    public static final void setUser(User user) {
        UserInfoProvider.user = user;
    }

    public static final boolean isInitialized() {
        return initialized;
    }

    public static final void setInitialized(boolean initialized) {
        UserInfoProvider.initialized = initialized;
    }

    public static final UserInfoProvider getInstance() {
        return Companion.getInstance();
    }

    public static final void setInstance(UserInfoProvider instance) {
        UserInfoProvider.instance = instance;
    }

    public static final SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static final void setSharedPreferences(SharedPreferences sharedPreferences) {
        UserInfoProvider.sharedPreferences = sharedPreferences;
    }

    public static final Premium getPremium2() {
        return premium;
    }

    public static final void setPremium2(Premium premium) {
        UserInfoProvider.premium = premium;
    }

    public static final SecurePreferences getUserPreferences() {
        return userPreferences;
    }

    public static final void setUserPreferences(SecurePreferences userPreferences) {
        UserInfoProvider.userPreferences = userPreferences;
    }


}
