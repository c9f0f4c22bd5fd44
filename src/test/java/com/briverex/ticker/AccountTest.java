/*
 * Drives WeChat sign-in and premium purchase under Robolectric by replaying WeChat's replies as
 * intents to WXEntryActivity and WXPayEntryActivity. Each test starts signed out with a package
 * installed under WeChat's name and the app's WeChat API registered. A test triggers a flow from
 * the UI or the server's data, feeds in an answer built by answer, and then reads the outcome. It
 * reads that outcome back from UserInfoProvider, Api, MomentRepository, toasts, dialogs and the
 * server's recorded orders and premium data. HomeTest.settle polls until the asynchronous work
 * that an answer starts has finished, so the asserts after it see the final state.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.activity.MainActivity;
import com.briverex.ticker.activity.PremiumActivity;
import com.briverex.ticker.api.Api;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.ui.dialog.ProfileDialog;
import com.briverex.ticker.ui.dialog.UpgradeDialog;
import com.example.countdown.wxapi.WXApiHelper;
import com.example.countdown.wxapi.WXEntryActivity;
import com.example.countdown.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Sign-in with WeChat (J17) and buying premium (J20), WeChat's answers arriving as the intents it sends. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    /**
     * The Robolectric application: the package manager shadow, the intents and every string lookup
     * in these tests go through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. It clears any stored user, installs a package named like WeChat so
     * the app finds WeChat present, and then registers the app's WeChat API against this context.
     * withoutWeChatSignInOnlySaysSo removes the package again to cover the absent case.
     */
    @Before
    public void signedOutWithWeChatInstalled() {
        new SyncTest().signedOut();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package gets a signatures array with one entry rather than none; no test asserts
        // anything about its bytes.
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(context.getPackageManager()).installPackage(weChat);
        WXApiHelper.registerApi(context);
    }

    /**
     * Runs after every test, failed ones included. It signs out again so no user leaks into the
     * next test, then lets HomeTest wait for pending work and close the store.
     */
    @After
    public void closeStore() throws InterruptedException {
        new SyncTest().signedOut();
        HomeTest.quiesceAndCloseStore();
    }

    /** What WeChat sends back: the answer's bundle, the SDK's token and the checksum of its message. */
    private ActivityController<?> answer(Class<? extends android.app.Activity> entry, BaseResp resp) {
        // The response writes its own fields into this bundle, and the bundle becomes the intent's
        // extras, which the entry activity reads back into a response.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The message content names the app's own APP_ID, and the checksum extra below is computed
        // over exactly this string.
        String content = "weixin://sendresp?appid=" + WXApiHelper.APP_ID;
        // The checksum is derived from the same content, Build.SDK_INT and package name that the
        // other extras carry, so changing any one of them alone leaves an intent whose checksum no
        // longer agrees with its fields.
        Intent intent = new Intent(context, entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // setup takes the entry activity through create, start and resume, so its handling of the
        // answer has run when this returns, which is why callers can assert a toast straight away.
        return Robolectric.buildActivity(entry, intent).setup();
    }

    /**
     * Every sign-in answer carries the same state string, so tests vary only errCode and code:
     * null code for refusals, an empty one for an OK that brings no code.
     */
    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "ticker_login";
        return resp;
    }

    /**
     * A pay answer carries only its errCode, and the tests here tell outcomes apart by that code
     * alone.
     */
    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    /**
     * Full sign-in: the avatar tap while signed out starts the request, and an OK answer with code
     * account-1 is replayed. The test checks that a user is stored and that Api holds the same
     * access token. It also checks that the sync started by signing in uploads the local moment
     * with its uuid intact, and that home screen and profile dialog show the same nick.
     */
    @Test
    public void signingInStoresTheUserRunsTheSyncAndTheProfileShowsIt() throws Exception {
        // Created while signed out, so it is pending and must go up with the sync that signing in
        // starts.
        Moment exam = SyncTest.moment("Exam");
        MainActivity main = HomeTest.start();
        main.findViewById(R.id.iv_avatar).performClick();

        answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_OK, "account-1"));
        // The user is stored asynchronously, so it is polled for instead of read at once.
        HomeTest.settle(() -> UserInfoProvider.getUser() != null);
        String nick = UserInfoProvider.getUser().getNick();
        assertEquals(UserInfoProvider.getUser().getAccessToken(), Api.getAccessToken());
        // An empty list of moments needing update means the sync has pushed every pending one,
        // exam included.
        HomeTest.settle(() -> MomentRepository.INSTANCE.getNeedUpdateMoments().isEmpty());
        assertEquals(exam.getUuid(), MomentRepository.INSTANCE.findById(exam.getId()).getUuid());
        // A fresh account has no premium.
        assertFalse(UserInfoProvider.getInstance().isPremium());

        assertEquals(nick, ((TextView) main.findViewById(R.id.tv_nick)).getText().toString());
        // Signed in now, the same avatar tap opens the profile dialog instead of starting sign-in.
        main.findViewById(R.id.iv_avatar).performClick();
        ProfileDialog profile = (ProfileDialog) ShadowDialog.getLatestDialog();
        assertEquals(nick, ((TextView) profile.findViewById(R.id.tv_nick)).getText().toString());
        profile.dismiss();
    }

    /**
     * Each refusal shows its own reason: user cancel and auth denied map to fixed strings, and a
     * failed send shows the errStr that WeChat sent. The last case is an OK with an empty code,
     * which leaves the server's message on screen and no user stored.
     */
    @Test
    public void aCancelledDeniedOrFailedSignInShowsWhyAndStoresNoUser() throws Exception {
        // The toast is checked right away because setup has already run the entry activity's
        // handler.
        answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals(context.getString(R.string.cancel_login), ShadowToast.getTextOfLatestToast());
        answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals(context.getString(R.string.denied_auth), ShadowToast.getTextOfLatestToast());
        // For ERR_SENT_FAILED the toast is exactly errStr, so the text set below is what must
        // appear.
        SendAuth.Resp failed = auth(BaseResp.ErrCode.ERR_SENT_FAILED, null);
        failed.errStr = "send failed";
        answer(WXEntryActivity.class, failed);
        assertEquals("send failed", ShadowToast.getTextOfLatestToast());
        // WeChat says yes but gives no code: the server refuses, and its message is shown.
        answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_OK, ""));
        // The server's refusal arrives asynchronously, so the toast is polled for.
        HomeTest.settle(() -> "code is required".equals(ShadowToast.getTextOfLatestToast()));
        // Even after WeChat answers OK, a refused code leaves the app signed out.
        assertFalse(UserInfoProvider.Companion.isLoggedIn());
    }

    @Test
    public void withoutWeChatSignInOnlySaysSo() throws Exception {
        // Undoes the install from the setup method, so the app sees WeChat as absent.
        shadowOf(context.getPackageManager()).removePackage("com.tencent.mm");
        MainActivity main = HomeTest.start();
        main.findViewById(R.id.iv_avatar).performClick();
        // The avatar tap ends in the not-installed toast.
        assertEquals(context.getString(R.string.wechat_doesnt_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutThePremiumCardOpensAScreenListingThePlansWithoutAToast() throws Exception {
        // Taps the premium card on the settings tab and takes the intent it would start, so the
        // premium screen below is built from that exact intent.
        Intent card = SettingsTest.tap(SettingsTest.settingsTab(), R.id.card_premium);
        ShadowToast.reset(); // the analytics library's own notice at start
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, card).setup().get();
        RecyclerView plans = premium.findViewById(R.id.recycler_view);
        // The plan list fills asynchronously, and three rows are expected from the plans the
        // server offers.
        HomeTest.settle(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        // Signed out, loading the plans must leave no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlanRowBoundLastShowsItsDividerWhenReboundForAnotherPlan() throws Exception {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        RecyclerView plans = premium.findViewById(R.id.recycler_view);
        HomeTest.settle(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        // Measuring and laying out by hand makes the RecyclerView create and bind its rows, so
        // findViewHolderForAdapterPosition can return them.
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder last = plans.findViewHolderForAdapterPosition(2);
        // Position 2 is the last of the three rows, and it hides its bg divider.
        assertEquals(View.GONE, last.itemView.findViewById(R.id.bg).getVisibility());
        // Rebinding that same holder to position 0 must show the divider again, so the adapter has
        // to set the visibility on every bind and not only for the last row.
        plans.getAdapter().bindViewHolder(last, 0); // as the list does with a recycled holder
        assertEquals(View.VISIBLE, last.itemView.findViewById(R.id.bg).getVisibility());
    }

    @Test
    public void buyingOrdersTheCheckedPlanForWeChatPayAndItsAnswerLeavesPremiumUnpaid() throws Exception {
        // Buying needs a signed-in user; the server keeps orders per account, read back under the
        // name buyer.
        new SyncTest().signIn("buyer");
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        RecyclerView plans = premium.findViewById(R.id.recycler_view);
        HomeTest.settle(() -> plans.getAdapter() != null);
        assertEquals(3, plans.getAdapter().getItemCount());
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 2000);
        // Position 2 holds the monthly plan, whose price text is checked before it is picked.
        TextView monthly = plans.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content);
        assertEquals("¥300/month", monthly.getText().toString());
        // The row click checks that plan, and the buy button then orders the checked one.
        plans.findViewHolderForAdapterPosition(2).itemView.performClick();
        premium.findViewById(R.id.btn_buy).performClick();
        // The stand-in makes an order only for a plan's id at that plan's own fee.
        HomeTest.settle(() -> server.orders("buyer").size() == 1);

        // A cancelled payment shows cancel_pay and leaves the order in place.
        answer(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(context.getString(R.string.cancel_pay), ShadowToast.getTextOfLatestToast());
        // The OK answer comes after the cancel, so the toast read next is the one it produced.
        answer(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_OK));
        // A first payment sends the user to WeChat's sign-in, which reads premium again: the toast says so, not that premium is on.
        assertEquals(context.getString(R.string.thanks_for_your_support_2), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Sign in with WeChat"));
        // Premium is still off right after the pay answer.
        assertFalse(UserInfoProvider.getInstance().isPremium());
    }

    /** The codes WXEntryActivity and WXPayEntryActivity post are the ones MainActivity stores, and premium lifts the free limit. */
    @Test
    public void premiumFromSignInAndFromThePayAnswerReachesMainActivity() throws Exception {
        // Gives member a premium record that ended a second ago, then signs out, so the sign-in
        // below reads an expired premium.
        new SyncTest().signIn("member");
        server.setPremium("member", 3, System.currentTimeMillis() - 1000);
        new SyncTest().signedOut();
        // Five stored moments reach the free limit, so the FAB opens UpgradeDialog while premium
        // is off.
        for (int i = 0; i < 5; i++) HomeTest.store("M" + i, i + 1, i);
        MainActivity main = HomeTest.start();

        answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_OK, "member"));
        // getPremium2 becomes non-null once the sign-in has read the premium info, even an expired
        // one.
        HomeTest.settle(() -> UserInfoProvider.getPremium2() != null);
        // An end time in the past leaves isPremium false.
        assertFalse("expired", UserInfoProvider.getInstance().isPremium());
        main.findViewById(R.id.fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Paid meanwhile: the pay answer re-reads premium info.
        server.setPremium("member", 3, System.currentTimeMillis() + 86_400_000L);
        // The record now ends one day ahead (86,400,000 ms), so the re-read that this OK answer
        // starts must turn premium on.
        answer(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_OK));
        // Here the plain thanks_for_your_support is shown, unlike the thanks_for_your_support_2 of
        // the purchase test above.
        assertEquals(context.getString(R.string.thanks_for_your_support), ShadowToast.getTextOfLatestToast());
        HomeTest.settle(() -> UserInfoProvider.getInstance().isPremium());
        assertNotNull(UserInfoProvider.getUser());
        // Clears earlier dialogs so the check below sees only what this FAB tap opens.
        ShadowDialog.reset();
        main.findViewById(R.id.fab).performClick();
        // With premium on, five moments no longer bring up UpgradeDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
    }
}
