/*
 * Robolectric tests of the consent screen Yssm and the privacy page Yssm_main. assertAgreed states
 * what agreeing must leave behind: two preference flags, SplashActivity started next, and Yssm
 * finishing. The tests cover the welcome text and its links, agreeing directly, refusing and then
 * quitting or agreeing from the follow-up dialog, and the policy page's content and close button.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.widget.TextView;

import com.example.carson_ho.webview_demo.sdk.SplashActivity;
import com.rwhr.vjakxl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Both preference files must hold true; the default false makes a missing key fail the check.
     */
    private static void assertAgreed(Activity yssm) {
        assertTrue(yssm.getSharedPreferences("person", 0).getBoolean("yssm", false));
        assertTrue(yssm.getSharedPreferences("mi_account", 0).getBoolean("user_agreed", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(yssm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(yssm.isFinishing());
    }

    @Test
    public void textNamesAppAndCompanyWithPrivacyLinks() {
        Activity yssm = Robolectric.buildActivity(Yssm.class).setup().get();
        TextView text = yssm.findViewById(R.id.textView3);
        assertTrue(text.getText().toString().contains("欢迎您使用【无人机操控模拟】，该游戏由【示例网络科技有限公司】"));
        // Checks that the text is laid out below the action bar before its spans are examined.
        Game.belowTitleBar(yssm, text);
        TextClick[] links = ((Spanned) text.getText()).getSpans(0, text.length(), TextClick.class);
        // Expects four TextClick spans in the text; the third is tapped to prove a span opens the
        // policy page.
        assertEquals(4, links.length);
        links[2].onClick(text);
        assertEquals(Yssm_main.class.getName(), shadowOf(yssm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmAgrees() {
        Activity yssm = Robolectric.buildActivity(Yssm.class).setup().get();
        yssm.findViewById(R.id.confirm).performClick();
        assertAgreed(yssm);
    }

    @Test
    public void refuseAsksAgain() {
        Activity yssm = Robolectric.buildActivity(Yssm.class).setup().get();
        yssm.findViewById(R.id.refuse).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("不同意无法进入游戏", shadowOf(dialog).getMessage().toString());
        // The neutral button quits: after the looper drains, Yssm is finishing and has started
        // nothing.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Game.idle();
        assertTrue(yssm.isFinishing());
        assertEquals(null, shadowOf(yssm).getNextStartedActivity());

        // A new Yssm instance, because the first one is already finishing.
        yssm = Robolectric.buildActivity(Yssm.class).setup().get();
        yssm.findViewById(R.id.refuse).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work triggered by the positive button has run before the
        // agreement checks.
        Game.idle();
        assertAgreed(yssm);
    }

    @Test
    public void privacyPageShowsPolicyAndCloses() {
        Activity page = Robolectric.buildActivity(Yssm_main.class).setup().get();
        // The policy is a bundled asset page loaded into the plain WebView.
        assertEquals("file:///android_asset/web/yinsi.htm", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.btn_agree).performClick();
        assertTrue(page.isFinishing());
    }
}
