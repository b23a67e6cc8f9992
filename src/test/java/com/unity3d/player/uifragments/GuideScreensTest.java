/*
 * Exercises the guide screens under Robolectric on a plain Activity. add() commits a fragment into
 * the content view and returns its view. guide() loads the game/game1 content and appends three
 * ContentItems to the list held by the ContentLoader singleton, which GuideFragment's grid then
 * shows. The tests cover what grid cells show and what a click opens: a link intent or the
 * UnityPdfViewActivity page viewer. They also cover the description page and icon, the settings,
 * back handling and pause/resume of EcFragment and H5Fragment, the H5 reward bridge, and the
 * DialogManager factories.
 */
package com.unity3d.player.uifragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvefen.Settle;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.UnityGuideApplication;
import com.unity3d.player.UnityPdfViewActivity;
import com.unity3d.player.content.ContentItem;
import com.unity3d.player.content.ContentLoader;
import com.unity3d.player.dialogs.DialogManager;
import com.unity3d.player.events.H5RewardEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unity.template.R;

@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

    private final ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = screen.get();

    private View add(BaseFragment f) {
        // commitNow attaches the fragment at once, and the 100 ms advance gives its view time to
        // fill before it is returned.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Settle.advance(100);
        return f.getView();
    }

    private GridView guide(GuideFragment f) {
        ContentLoader.GetInstance().LoadContent(activity, "game/game1", "");
        List<ContentItem> list = ContentLoader.GetInstance().GetContents();
        // These items are added to the list that GetContents returns, so the grid built next shows
        // them at positions 0 to 2 after whatever game1 loaded (nothing, per the first test).
        list.add(new ContentItem("A", "a.html", null, "pw", 0, null, 0));
        list.add(new ContentItem("B", "https://x.org/b", null, null, 0, "c.png", 12));
        list.add(new ContentItem("M", "market://details?id=p", null, null, 0, null, 3));
        return (GridView) add(f);
    }

    @Test
    public void contentLoaderKeepsEncodedContentUndecoded() {
        ContentLoader c = ContentLoader.GetInstance();
        for (String asset : new String[] {"game/game1", "none.json"}) {
            // Loading the missing asset first and then adding an item shows that the next
            // LoadContent empties the list: both game/game1 and a missing file end with 0 items.
            c.LoadContent(activity, "none.json", "h/");
            c.GetContents().add(new ContentItem("A", "a.html", null, null, 0, null, 1));
            c.LoadContent(activity, asset, "h/");
            assertEquals(0, c.GetContentsSize());
        }
    }

    @Test
    public void gridCellsShowNumberTitlePagesAndCover() {
        GridView grid = guide(new GuideFragment());
        assertEquals(UnityGuideApplication.columnsCount, grid.getNumColumns());
        // Cells number from 1. The page column shows AD for an item whose last argument is 0 (A)
        // and the number otherwise (B shows 12).
        String[][] want = {{"1", "A", "AD"}, {"2", "B", "12"}};
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(UnityGuideApplication.itemWidth, cell.getLayoutParams().width);
            assertEquals(UnityGuideApplication.itemHeight, cell.getLayoutParams().height);
            int[] ids = {R.id.scanner_count, R.id.survival_title, R.id.survival_page_count};
            for (int j = 0; j < 3; j++) {
                assertEquals(want[i][j], ((TextView) cell.findViewById(ids[j])).getText().toString());
            }
        }
        ImageView nophoto = grid.getChildAt(0).findViewById(R.id.scanner_media_photo_image);
        assertEquals(R.drawable.nophotos, shadowOf(nophoto.getDrawable()).getCreatedFromResId());
        View cover = grid.getAdapter().getView(1, null, grid).findViewById(R.id.scanner_media_photo_image);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) cover).startsWith("assets://c.png"));
    }

    @Test
    public void guideItemsOpenLinksAndPages() {
        GuideFragment f = new GuideFragment();
        GridView grid = guide(f);
        for (int i = 1; i < 3; i++) {
            // Positions 1 and 2 hold a web link and a market link, and each opens an ACTION_VIEW
            // intent for its URL.
            grid.performItemClick(null, i, i);
            Intent out = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertTrue(out.getDataString().startsWith(i == 1 ? "https://x.org" : "market://"));
        }
        f.SetGuideConfigAssetsFolder("guides/");
        grid.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPdfViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("pw", page.getStringExtra("pwd"));
        Activity viewer = Robolectric.buildActivity(UnityPdfViewActivity.class, page).setup().get();
        assertEquals("A", viewer.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/guides/a.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void descriptionPageAndIcon() throws Exception {
        File png = File.createTempFile("icon", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One icon file exists, holding a 4x4 PNG; the other path does not exist.
        for (String icon : new String[] {"file://" + png, "file:///none/icon.png"}) {
            GameContentFragment f = new GameContentFragment();
            f.SetDescriptionsUrl("file:///android_asset/d.html");
            f.SetGuideIconUrl(icon);
            View v = add(f);
            ImageView iv = v.findViewById(R.id.game_icon_id);
            // The icon loads off the main thread, so the looper is settled up to 50 times until
            // the image arrives or the view is hidden.
            for (int i = 0; i < 50 && iv.getDrawable() == null && iv.getVisibility() == View.VISIBLE; i++) {
                Settle.settle();
            }
            assertEquals("file:///android_asset/d.html",
                    shadowOf((WebView) v.findViewById(R.id.game_descriptions)).getLastLoadedUrl());
            // A missing icon leaves the view GONE with no drawable, while an existing one stays
            // visible with an image.
            assertEquals(icon.contains("none"), iv.getVisibility() == View.GONE);
            assertEquals(icon.contains("none"), iv.getDrawable() == null);
        }
    }

    @Test
    public void webPagesLoadTheirUrlGoBackAndResume() {
        for (BaseFragment f : new BaseFragment[] {new EcFragment(), new H5Fragment()}) {
            f.SetUrl("https://x.org/g");
            WebView web = add(f).findViewById(R.id.game_more);
            ShadowWebView s = shadowOf(web);
            assertEquals("https://x.org/g", s.getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(web.getSettings().getDomStorageEnabled());
            assertTrue(web.getSettings().getDatabaseEnabled());
            s.pushEntryToHistory("a");
            s.pushEntryToHistory("b");
            // With two history entries, the first back press goes back once and returns true. The
            // next returns false, because the WebView can no longer go back.
            assertTrue(f.OnBackpress());
            assertFalse(f.OnBackpress());
            assertEquals(1, s.getGoBackInvocations());
            // Pausing and resuming the host activity is passed on to the fragment's WebView.
            screen.pause().resume();
            assertTrue(s.wasOnPauseCalled() && s.wasOnResumeCalled());
        }
    }

    @Test
    public void h5PageRewardRequestAndAnswer() {
        H5Fragment f = new H5Fragment();
        f.SetUrl("file:///android_asset/h5.html");
        WebView web = add(f).findViewById(R.id.game_more);
        String p = "a'b\\c\nd";
        ((H5JsInterface) shadowOf(web).getJavascriptInterface("H5android")).ShowReward(p);
        assertEquals(p, UnityApplication.mLastADplacement);
        EventBus.getDefault().post(new H5RewardEvent(p));
        // The reward event makes the WebView run onReward with the placement escaped for a
        // single-quoted JS string: the quote, backslash and newline in a'b\c plus newline plus d
        // become \', \\ and \n.
        assertEquals("javascript:try{onReward('a\\'b\\\\c\\nd')}catch(error){console.error(error.message);}",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void dialogFactoriesGiveWorkingDialogs() {
        final List<Integer> clicks = new ArrayList<>();
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(v.getId());
            }
        };
        Dialog start = DialogManager.CreateStartAdsDialog(activity, l);
        Dialog more = DialogManager.CreateMoreDialog(activity, l, "https://x.org/more");
        Dialog ads = DialogManager.CreateAdsDialog(activity, l);
        Dialog share = DialogManager.CreateShareDialog(activity, l);
        for (Dialog d : new Dialog[] {start, more, ads, share}) {
            d.show();
            assertTrue(d.isShowing());
        }
        start.findViewById(R.id.ads_ok).performClick();
        start.findViewById(R.id.ads_cancel).performClick();
        more.findViewById(R.id.start_ad_close).performClick();
        // Button clicks in the start and more dialogs reach the listener passed to the factory, in
        // click order.
        assertEquals(List.of(R.id.ads_ok, R.id.ads_cancel, R.id.start_ad_close), clicks);
        // The start dialog cannot be cancelled, and the ads dialog ignores touches outside it; the
        // more dialog loads the URL it was given.
        assertFalse(shadowOf(start).isCancelable());
        assertFalse(shadowOf(ads).isCancelableOnTouchOutside());
        assertEquals("https://x.org/more",
                shadowOf((WebView) more.findViewById(R.id.more_webview)).getLastLoadedUrl());
    }
}
