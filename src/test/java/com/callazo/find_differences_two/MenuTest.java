/*
 * Robolectric tests drive the main menu and the category and level lists through their visible
 * texts and list positions, then check the screens they start and the values saved through
 * load_save_data. Each test builds fresh activities with setup(), clicks by text or taps by list
 * position, and idles the main looper so that posted work and dialogs run before the assertions.
 * Progress is written as saved keys beforehand, and activities built afterwards read it. Started
 * screens are checked through Robolectric's record of started intents.
 */
package com.callazo.find_differences_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main menu, the category and level lists, and the rules they show. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * One helper shared by each test and the static helpers; setUp binds it to the application
     * before any test reads or writes a value.
     */
    private final load_save_data lsd = new load_save_data();

    @Before
    public void setUp() {
        lsd.init(RuntimeEnvironment.getApplication());
    }

    private static Main_menu menu() {
        // setup() runs create, start and resume, so the layout, listeners and any animation exist;
        // each call builds a new activity, which rereads saved values.
        return Robolectric.buildActivity(Main_menu.class).setup().get();
    }

    static View withText(View view, String text) {
        // contentEquals compares characters, so styled or spannable text still matches a plain
        // String; the search is depth-first and returns the first match in child order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(Activity activity, String text) {
        // A text that is not on screen makes withText return null, and the click then fails with
        // NullPointerException; idling afterwards runs the work the click posted.
        withText(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) {
        // Returns null when nothing was started and removes the intent it returns, so a second
        // call sees the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Marks all ten parts of each of the first count levels; count 30 writes l_0_p_0 through
     * l_29_p_9, three hundred keys.
     */
    static void finishLevels(load_save_data lsd, int count) {
        for (int level = 0; level < count; level++)
            for (int n = 0; n < 10; n++) lsd.addProperty("l_" + level + "_p_" + n, 1);
    }

    @Test
    public void menuShowsVersionAndPulsesFeedbackButtonUntilRated() {
        Main_menu menu = menu();
        assertEquals("V 1.0", ((TextView) menu.findViewById(R.id.textView)).getText().toString());
        assertNotNull(menu.findViewById(R.id.button3).getAnimation());
        lsd.addProperty("feedback_leaved", 1);
        // The flag is read when the menu is built, so a fresh activity is needed to see the pulse
        // stop.
        assertNull(menu().findViewById(R.id.button3).getAnimation());
    }

    @Test
    public void startOpensCategoryListAndClosesMenu() {
        Main_menu menu = menu();
        click(menu, "Start");
        assertEquals(Choice_category.class.getName(), started(menu).getComponent().getClassName());
        // The menu finishes itself as it opens the category list.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void infoOpensInfoScreen() {
        Main_menu menu = menu();
        click(menu, "Info");
        Intent info = started(menu);
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        InfoActivity screen = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        assertNotNull(withText(screen.getWindow().getDecorView(), screen.getString(R.string.info_text)));
    }

    @Test
    public void shareOpensChooserWithShareText() {
        Main_menu menu = menu();
        click(menu, "Share");
        Intent chooser = started(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the share text is checked
        // there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.callazo.find_differences_two"));
    }

    @Test
    public void rateOpensStoreThenExitAndBackCloseDirectly() {
        Main_menu menu = menu();
        click(menu, "Rate");
        assertEquals(Uri.parse("market://details?id=com.callazo.find_differences_two"), started(menu).getData());
        // Opening the store counts as leaving feedback, so the back press that follows finishes at
        // once instead of showing the dialog.
        assertEquals(1, lsd.getProperty("feedback_leaved"));
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateOpensWebPageWhenNoStoreApp() {
        Main_menu menu = menu();
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.callazo.find_differences_two"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent that no activity resolves throws; only the
        // web page is registered, so the market intent fails and the menu has to fall back to the
        // web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(menu, "Rate");
        assertEquals(web.getData(), started(menu).getData());
        assertEquals(1, lsd.getProperty("feedback_leaved"));
    }

    private static AlertDialog feedbackDialog(Main_menu menu) {
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("feedback");
        assertTrue(dialog instanceof DialogLeaveFeedback);
        // The dialog lives in a support DialogFragment tagged feedback; its AlertDialog gives
        // access to the buttons.
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void exitAndBackAskForFeedbackFirst() {
        Main_menu menu = menu();
        click(menu, "Exit");
        assertFalse(menu.isFinishing());
        // Declining closes the app without opening the store.
        feedbackDialog(menu).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());

        menu = menu();
        // Back behaves like Exit; accepting opens the store by its market address and saves the
        // feedback flag.
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        feedbackDialog(menu).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market", started(menu).getData().getScheme());
        assertEquals(1, lsd.getProperty("feedback_leaved"));
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    static listconstructor row(Activity activity, int position) {
        return (listconstructor) list(activity).getAdapter().getItem(position);
    }

    static void tap(Activity activity, int position) {
        // No row view is passed, and the position doubles as the id.
        list(activity).performItemClick(null, position, position);
    }

    @Test
    public void categoryListShowsProgressCompletionAndLocks() {
        Choice_category categories = Robolectric.buildActivity(Choice_category.class).setup().get();
        // Ten categories plus the store row at position 10.
        assertEquals(11, list(categories).getAdapter().getCount());
        assertEquals("Animals", row(categories, 0).title);
        assertEquals("Completed: 0/10", row(categories, 0).text);
        // A new player has categories 0 to 2 open, shown by status 0, and category 3 onward
        // locked.
        assertEquals(0, row(categories, 2).status);
        assertEquals(R.drawable.lock, row(categories, 3).status);

        // Thirty finished levels finish categories 0 to 2 and open categories up to 5.
        finishLevels(lsd, 30);
        // A single part of level 40 finishes no level, so category 4 still shows 0/10.
        lsd.addProperty("l_40_p_0", 1);
        categories = Robolectric.buildActivity(Choice_category.class).setup().get();
        assertEquals(R.drawable.lvl_complete, row(categories, 2).status);
        assertEquals("Completed: 10/10", row(categories, 2).text);
        assertEquals("Completed: 0/10", row(categories, 4).text);
        assertEquals(0, row(categories, 5).status);
        assertEquals(R.drawable.lock, row(categories, 6).status);

        ListAdapter adapter = list(categories).getAdapter();
        // getView is called directly to check the row layout: a completed row shows its status
        // icon, while an open, unfinished row with status 0 hides it.
        View shown = adapter.getView(2, null, list(categories));
        assertNotNull(withText(shown, "Cars"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.status).getVisibility());
        assertEquals(View.GONE, adapter.getView(5, null, list(categories)).findViewById(R.id.status).getVisibility());
    }

    @Test
    public void openCategoryShowsLevelsAndLockedOneDoesNothing() {
        lsd.addProperty("l_12_p_0", 1);
        lsd.addProperty("l_12_p_5", 1);
        ActivityController<Choice_category> controller = Robolectric.buildActivity(Choice_category.class).setup();
        Choice_category categories = controller.get();
        // Category 3 is still locked, because parts of level 12 finish no level, so the tap leaves
        // the category list in place.
        tap(categories, 3);
        assertEquals("Architecture", row(categories, 1).title);
        tap(categories, 1);
        // Tapping category 1 swaps the same list to its ten levels; row 2 is level 12, whose two
        // saved parts show as 2/10 with icon i_12.
        assertEquals(10, list(categories).getAdapter().getCount());
        assertEquals("#3", row(categories, 2).title);
        assertEquals("Completed: 2/10", row(categories, 2).text);
        assertEquals(R.drawable.i_12, row(categories, 2).icon);

        // Back from another app on a level list: the category list shows, and a tap opens a category.
        controller.pause().resume();
        // Opening a category only swaps the adapter, so no activity starts; icon i_0 in row 0
        // shows that category 0's levels are listed.
        tap(categories, 0);
        assertNull(started(categories));
        assertEquals(R.drawable.i_0, row(categories, 0).icon);
    }

    @Test
    public void levelTapStartsGameWithCategoryTimesTenPlusRow() {
        Choice_category categories = Robolectric.buildActivity(Choice_category.class).setup().get();
        tap(categories, 2);
        tap(categories, 4);
        Intent game = started(categories);
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        // Category 2, row 4 gives mode 2 × 10 + 4 = 24.
        assertEquals(24, game.getIntExtra("mode", -1));
    }

    @Test
    public void storeRowOpensTheOtherGame() {
        Choice_category categories = Robolectric.buildActivity(Choice_category.class).setup().get();
        tap(categories, 10);
        // Row 10 opens the other game's store page by its market address.
        assertEquals(Uri.parse("market://details?id=com.callazo.finddifferences"), started(categories).getData());
    }

    @Test
    public void backGoesFromLevelsToCategoriesToMenu() {
        Choice_category categories = Robolectric.buildActivity(Choice_category.class).setup().get();
        tap(categories, 0);
        categories.onBackPressed();
        // The first back only returns the list to the eleven categories.
        assertEquals(11, list(categories).getAdapter().getCount());
        assertFalse(categories.isFinishing());
        categories.onBackPressed();
        // The second back reopens the menu and finishes this screen.
        assertEquals(Main_menu.class.getName(), started(categories).getComponent().getClassName());
        assertTrue(categories.isFinishing());
    }

    @Test
    public void savedStateIsSharedAndNewPlayerHasHints() {
        // A key that was never saved reads as 0, while hint starts at START_HINTS for a new
        // player.
        assertEquals(load_save_data.START_HINTS, lsd.getProperty("hint"));
        assertEquals(0, lsd.getProperty("never_stored"));
        lsd.addProperty("hint", 2);
        load_save_data other = new load_save_data();
        other.init(RuntimeEnvironment.getApplication());
        // A second instance bound to the same application reads the value the first one saved.
        assertEquals(2, other.getProperty("hint"));
    }
}
