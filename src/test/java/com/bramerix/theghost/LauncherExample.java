/*
 * Plays out, under Robolectric, what a home screen and a theme-reading launcher do with this
 * package, and prints what they see instead of asserting it. It first resolves and starts the
 * package's launcher activity. It then queries the activities in the theme category and reads each
 * one's strings, flags, drawable names, wallpaper and icon arrays and appfilter XML from that
 * package's resources. Each drawable name is checked through resolves.
 */
package com.bramerix.theghost;

import static org.xmlpull.v1.XmlPullParser.END_DOCUMENT;
import static org.xmlpull.v1.XmlPullParser.START_TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric stands in for Android, and this class for the home screen that opens
 * the app and for the launcher that finds and reads this theme. It does their part and no more.
 * Run it with: mvn -q test -Dtest=LauncherExample
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    /**
     * Intent category that marks an activity as a theme; the query at the loop below matches on
     * it.
     */
    static final String THEME = "com.anddoes.launcher.THEME";

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when no activity in the package takes this intent, and the
        // run then stops with a NullPointerException.
        ActivityInfo info = pm.resolveActivity(launch, 0).activityInfo;
        // The class is loaded by the name the manifest gave and cast to Activity. setClassName
        // makes the intent explicit, so the activity gets the same intent a home screen would
        // send. setup() drives it through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                launch.setClassName(info.packageName, info.name)).setup().get();
        // The content frame holds only the views the activity sets itself, so a count of 0 means
        // it set none.
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println(info.name + " resumed: title \"" + activity.getTitle() + "\", "
                + content.getChildCount() + " views in its content");

        for (ResolveInfo theme : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(THEME), 0)) {
            String pkg = theme.activityInfo.packageName;
            // Reads that package's resources rather than this app's own, the way an outside
            // launcher would.
            Resources res = pm.getResourcesForApplication(pkg);
            System.out.println("\nTheme " + pkg + "/" + theme.activityInfo.name);
            for (String name : new String[] {"theme_title", "developer_name", "developer_link", "theme_description"}) {
                // getIdentifier returns 0 for a missing name, and getString(0) throws, so a
                // missing string ends the run instead of printing.
                System.out.println("  " + name + ": " + res.getString(res.getIdentifier(name, "string", pkg)));
            }
            for (String name : new String[] {"config_iconpack", "config_apexskin"}) {
                System.out.println("  " + name + ": " + res.getBoolean(res.getIdentifier(name, "bool", pkg)));
            }
            for (String name : new String[] {"theme_feature", "theme_preview1", "theme_preview2", "theme_preview3",
                    "theme_preview4", "default_wallpaper"}) {
                // These strings hold drawable names, not images; each is then looked up as a
                // drawable.
                String drawable = res.getString(res.getIdentifier(name, "string", pkg));
                System.out.println("  " + name + " -> " + drawable + ": " + resolves(res, pkg, drawable));
            }
            // For a wallpaper named w, both w and its thumbnail w_small are checked.
            for (String wallpaper : res.getStringArray(res.getIdentifier("wallpapers", "array", pkg))) {
                System.out.println("  wallpaper " + wallpaper + ": " + resolves(res, pkg, wallpaper)
                        + ", thumbnail: " + resolves(res, pkg, wallpaper + "_small"));
            }
            String[] icons = res.getStringArray(res.getIdentifier("icon_pack", "array", pkg));
            int found = 0;
            for (String icon : icons) {
                found += resolves(res, pkg, icon) ? 1 : 0;
            }
            // With 186 entries of which 185 resolve, this prints "185 of 186".
            System.out.println("  icons: " + found + " of " + icons.length + " resolve");
            XmlResourceParser filter = res.getXml(res.getIdentifier("appfilter", "xml", pkg));
            for (int event = filter.next(); event != END_DOCUMENT; event = filter.next()) {
                // Only start tags are read. An item tag names its icon in drawable and any other
                // tag in img1, and tags without that attribute give null and print nothing.
                String drawable = event != START_TAG ? null : filter.getAttributeValue(null,
                        filter.getName().equals("item") ? "drawable" : "img1");
                if (drawable != null) {
                    String component = filter.getAttributeValue(null, "component");
                    System.out.println("  appfilter " + filter.getName() + (component == null ? "" : " " + component)
                            + " -> " + drawable + ": " + resolves(res, pkg, drawable));
                }
            }
        }
    }

    static boolean resolves(Resources res, String pkg, String drawable) {
        // getIdentifier returns 0 when the package has no drawable of that name, so any non-zero
        // id counts as resolving.
        return res.getIdentifier(drawable, "drawable", pkg) != 0;
    }
}
