/*
 * Two checks on the packaged theme. The first finds the one activity in the theme category. It
 * then gathers every drawable name the theme's resources point at (string entries, wallpapers with
 * thumbnails, the icon array and appfilter attributes) and asserts that each resolves. The second
 * maps each id in R back to a type and name and compares them with the field's own.
 */
package com.bramerix.theghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.xmlpull.v1.XmlPullParser.END_DOCUMENT;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @Test
    public void launcherFindsTheThemeAndEveryDrawableItNamesResolves() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> found =
                pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), 0);
        // Exactly one activity may carry the category, since a second match would fail here before
        // any resource is read.
        assertEquals(1, found.size());
        ActivityInfo theme = found.get(0).activityInfo;
        assertEquals("com.bramerix.theghost", theme.packageName);
        assertEquals(MainActivity.class.getName(), theme.name);

        String pkg = theme.packageName;
        Resources res = pm.getResourcesForApplication(pkg);
        List<String> drawables = new ArrayList<>();
        for (String name : new String[] {"theme_feature", "theme_preview1", "theme_preview2", "theme_preview3",
                "theme_preview4", "default_wallpaper"}) {
            drawables.add(res.getString(res.getIdentifier(name, "string", pkg)));
        }
        for (String wallpaper : res.getStringArray(res.getIdentifier("wallpapers", "array", pkg))) {
            // A wallpaper named w adds two names, w and w_small, so 4 wallpapers give 8.
            drawables.addAll(Arrays.asList(wallpaper, wallpaper + "_small"));
        }
        drawables.addAll(Arrays.asList(res.getStringArray(res.getIdentifier("icon_pack", "array", pkg))));
        XmlResourceParser filter = res.getXml(res.getIdentifier("appfilter", "xml", pkg));
        // Each parser event is checked for both attributes, so a tag that carries both adds two
        // names.
        while (filter.next() != END_DOCUMENT) {
            for (String attribute : new String[] {"img1", "drawable"}) {
                String drawable = filter.getAttributeValue(null, attribute);
                if (drawable != null) {
                    drawables.add(drawable);
                }
            }
        }
        // 6 named by strings, 4 wallpapers and their thumbnails, 186 icons, 6 in appfilter
        assertEquals(206, drawables.size());
        for (String drawable : drawables) {
            // The drawable name is the failure message, so a failing run reports which name has no
            // drawable.
            assertNotEquals(drawable, 0, res.getIdentifier(drawable, "drawable", pkg));
        }
    }

    @Test
    public void everyFieldOfRNamesAPackagedResourceOfItsTypeAndName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each nested class of R is one resource type, such as string or drawable.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // R fields are static, so they are read with a null instance.
                int id = field.getInt(null);
                // For example, R.string.theme_title must come back as string/theme_title, so an id
                // that points at another entry or type fails.
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            }
        }
    }
}
