package gau.variodem.jerty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import gau.variodem.jerty.frag.JneoutFragment;
import gau.variodem.jerty.garb.MainEntity;
import gau.variodem.jerty.garbMain.MAppGarb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the real activities under Robolectric; the asset catalog is expected to list Forest, Desert
 * and Ocean packs in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherSplashOpensTabsAfterItsWaitAndFinishes() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is read from the manifest rather than named here.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TextView shown = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), shown.getText().toString());
        idle();
        // Nothing is started right after setup, because the splash waits before opening the tabs.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The splash finishes when it starts the tabs, so this waits on isFinishing.
        waitFor(splash::isFinishing);
        assertEquals(ilionorsed.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLeftDuringItsWaitOpensNothing() throws Exception {
        ActivityController<ledybarsty> controller = Robolectric.buildActivity(ledybarsty.class).setup();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();
        // Sleeps in real time before idling, so any start still pending from the splash would show
        // up.
        Thread.sleep(3500);
        idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void tabsAndSwipesSwapPagesIconsAndColours() {
        ilionorsed activity = open();
        ViewPager pager = activity.findViewById(R.id.mdsignLs);
        activity.findViewById(R.id.dowgfnSf).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTabs(activity, R.drawable.m2, R.drawable.f2, R.color.colorSecondaryText, R.color.black);

        activity.findViewById(R.id.dGndgld).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTabs(activity, R.drawable.m1, R.drawable.f1, R.color.black, R.color.colorSecondaryText);

        // A pin stored outside the pinned page shows there once the page is swiped to.
        MAppGarb.getInstance().getDatabase().mdao().plus(new MainEntity("ocean.mcaddon", true));
        // setCurrentItem rather than a tab click, so icons and colours must also follow a swipe.
        pager.setCurrentItem(1);
        idle();
        assertTabs(activity, R.drawable.m2, R.drawable.f2, R.color.colorSecondaryText, R.color.black);
        assertEquals(List.of("Ocean Pack"), titles(pinned(activity)));
    }

    @Test
    public void catalogListsEveryAssetItemUnpinned() {
        RecyclerView catalog = catalog(open());
        assertEquals(List.of("Forest Pack", "Desert Pack", "Ocean Pack"), titles(catalog));
        assertEquals("Dunes, cacti and hidden temples.",
                ((TextView) row(catalog, 1).findViewById(R.id.dDescr)).getText().toString());
        assertNotNull(((ImageView) row(catalog, 1).findViewById(R.id.dImage)).getDrawable());
        // l2 is the unpinned icon and l1 the pinned one, as set in ItemAdapter.checkLike.
        assertEquals(R.drawable.l2, like(catalog, 1));
    }

    @Test
    public void likeTapStoresAndRemovesThePinAndPinsOutliveTheActivity() {
        RecyclerView catalog = catalog(open());
        tapLike(catalog, 0);
        assertEquals(R.drawable.l1, like(catalog, 0));
        // The table stores the item's file name, not its title.
        assertEquals(List.of("forest.mcaddon"), storedNames());

        tapLike(catalog, 0);
        assertEquals(R.drawable.l2, like(catalog, 0));
        assertEquals(List.of(), storedNames());

        tapLike(catalog, 2);
        // A new activity reloads the pins from the database, so only row 2 comes back pinned.
        RecyclerView again = catalog(open());
        assertEquals(R.drawable.l1, like(again, 2));
        assertEquals(R.drawable.l2, like(again, 0));
    }

    @Test
    public void unpinOnPinnedPageDropsItAndCatalogKeepsTheOtherPin() {
        ilionorsed activity = open();
        RecyclerView catalog = catalog(activity);
        tapLike(catalog, 0);
        tapLike(catalog, 1);
        activity.findViewById(R.id.dowgfnSf).performClick();
        idle();
        RecyclerView pinned = pinned(activity);
        assertEquals(List.of("Forest Pack", "Desert Pack"), titles(pinned));

        // Unpinning on the pinned page removes the row there at once; the catalog icon is checked
        // after switching back.
        tapLike(pinned, 0);
        assertEquals(List.of("Desert Pack"), titles(pinned));
        activity.findViewById(R.id.dGndgld).performClick();
        idle();
        assertEquals(R.drawable.l2, like(catalog, 0));
        assertEquals(R.drawable.l1, like(catalog, 1));
        assertEquals(List.of("desert.mcaddon"), storedNames());
    }

    @Test
    public void cardTapOpensDetailInEachPagesContainerAndBackReturns() {
        ilionorsed activity = open();
        // Catalog details open in container, pinned ones in fire_container.
        View detail = openDetail(activity, catalog(activity), 2, R.id.container);
        assertEquals("Ocean Pack", ((TextView) detail.findViewById(R.id.titlenmg)).getText().toString());
        assertEquals("Reefs, wrecks and deep blue water.",
                ((TextView) detail.findViewById(R.id.descirlm)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.imagnes)).getDrawable());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));

        tapLike(catalog(activity), 1);
        activity.findViewById(R.id.dowgfnSf).performClick();
        idle();
        detail = openDetail(activity, pinned(activity), 0, R.id.fire_container);
        assertEquals("Desert Pack", ((TextView) detail.findViewById(R.id.titlenmg)).getText().toString());
    }

    @Test
    public void detailKeepsItsItemWhenTheKilledProcessIsRestored() {
        ActivityController<ilionorsed> controller = Robolectric.buildActivity(ilionorsed.class).setup();
        idle();
        openDetail(controller.get(), catalog(controller.get()), 2, R.id.container);
        Bundle state = new Bundle();
        // The new activity gets only this Bundle, as after the process was killed.
        controller.pause().stop().saveInstanceState(state).destroy();
        ilionorsed restored = Robolectric.buildActivity(ilionorsed.class).setup(state).get();
        idle();
        View detail = restored.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertEquals("Ocean Pack", ((TextView) detail.findViewById(R.id.titlenmg)).getText().toString());
    }

    @Test
    public void withoutPermissionInstallWaitsAndAGrantEnablesIt() {
        ilionorsed activity = open();
        Button install = openDetail(activity, catalog(activity), 0, R.id.container).findViewById(R.id.udpdgmg);
        // Install stays disabled until the storage permission is answered.
        assertFalse(install.isEnabled());
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(install.isEnabled());
    }

    @Test
    public void refusedPermissionShowsTheToast() {
        ilionorsed activity = open();
        Button install = openDetail(activity, catalog(activity), 0, R.id.container).findViewById(R.id.udpdgmg);
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertFalse(install.isEnabled());
        assertEquals(app.getString(R.string.enable_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installSavesTheFileAndHandsItToTheGameApp() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        shadowOf(app.getPackageManager()).installPackage(game);
        // Row 1 of the catalog is the desert pack.
        Intent intent = install(1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The saved absolute path follows the import prefix directly, so it starts with a slash.
        assertTrue(intent.getDataString().startsWith("minecraft://?=import=/"));
        String saved = intent.getDataString().substring("minecraft://?=import=".length());
        assertTrue(saved.endsWith("/Download/desert.mcaddon"));
        // Only these two flags are compared, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        try (InputStream asset = app.getAssets().open("pongFiles/desert.mcaddon")) {
            // The copy in Downloads must match the asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(Paths.get(saved)));
        }
    }

    @Test
    public void installWithoutTheGameAppOpensItsStorePage() {
        // With no package of that name installed, the intent opens the game's store page instead.
        Intent intent = install(0);
        assertEquals("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe", intent.getDataString());
    }

    @Test
    public void installGoesOnAfterBackLeavesTheDetail() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ilionorsed activity = open();
        openDetail(activity, catalog(activity), 0, R.id.container).findViewById(R.id.udpdgmg).performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The copy keeps running after the detail is left and still starts an activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** Opens the detail page of catalog row with the permission granted, taps install and returns the intent. */
    private Intent install(int position) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ilionorsed activity = open();
        Button button = openDetail(activity, catalog(activity), position, R.id.container).findViewById(R.id.udpdgmg);
        assertTrue(button.isEnabled());
        List<String> labels = new ArrayList<>();
        button.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { labels.add(s.toString()); }
        });
        button.performClick();
        // The button stays disabled while the copy runs.
        assertFalse(button.isEnabled());
        // The labels change as background work posts to the main looper, so this waits instead of
        // idling once.
        waitFor(() -> labels.size() == 3);
        assertEquals(List.of(app.getString(R.string.downloading_text), app.getString(R.string.install_text),
                app.getString(R.string.installed_text)), labels);
        assertTrue(button.isEnabled());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answerPermission(Activity activity, int result) {
        // Null, and so a NullPointerException below, if no permission was requested.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle();
    }

    private View openDetail(ilionorsed activity, RecyclerView list, int position, int container) {
        row(list, position).findViewById(R.id.dCardView).performClick();
        idle();
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(container);
        assertTrue(detail instanceof JneoutFragment);
        return detail.requireView();
    }

    private ilionorsed open() {
        ActivityController<ilionorsed> controller = Robolectric.buildActivity(ilionorsed.class).setup();
        idle();
        return controller.get();
    }

    private RecyclerView catalog(Activity activity) {
        return activity.findViewById(R.id.dkbgn1);
    }

    private RecyclerView pinned(Activity activity) {
        return activity.findViewById(R.id.makeMndldg);
    }

    private void tapLike(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.dLike).performClick();
        idle();
    }

    private View row(RecyclerView list, int position) {
        // Rows exist only after a measure and layout, so each lookup lays the list out first; a
        // position outside the 2000-pixel height gives a null holder.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int like(RecyclerView list, int position) {
        // getCreatedFromResId returns the drawable's resource id, so icons are compared by
        // resource.
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.dLike)).getDrawable()).getCreatedFromResId();
    }

    private List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Counts adapter items, so every row must fit in the laid-out height.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.dTitle)).getText().toString());
        }
        return titles;
    }

    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (MainEntity entity : MAppGarb.getInstance().getDatabase().mdao().getAll()) {
            names.add(entity.getAdName());
        }
        return names;
    }

    private void assertTabs(Activity activity, int firstIcon, int secondIcon, int firstText, int secondText) {
        assertEquals(firstIcon, shadowOf(((ImageView) activity.findViewById(R.id.dbknSkgn)).getDrawable()).getCreatedFromResId());
        assertEquals(secondIcon, shadowOf(((ImageView) activity.findViewById(R.id.ddkgnDf)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getColor(firstText), ((TextView) activity.findViewById(R.id.dbknSkgnEjnb)).getCurrentTextColor());
        assertEquals(app.getColor(secondText), ((TextView) activity.findViewById(R.id.ddkgnDfdlmgD)).getCurrentTextColor());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads post to it. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 10,000 ms; the final assertion then reports the failure.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) break;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked again so a timeout fails instead of passing.
        assertTrue(condition.getAsBoolean());
    }
}
