/*
 * Robolectric tests check the generated resource ids and the app's manifest setup. One walks every
 * nested class of R by reflection and maps each int id back to its full resource name. The other
 * reads the application's label, icon and theme, then resolves colour attributes through a fresh
 * theme using the color helper.
 */
package com.veldedex.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdInRNamesItsResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String prefix = "com.veldedex.app:" + type.getSimpleName() + "/";
      for (Field field : type.getFields()) {
        // Style fields in R use underscores where the resource name has dots, so
        // Theme_App_SplashScreen is compared as Theme.App.SplashScreen.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals(prefix + name, app.getResources().getResourceName(field.getInt(null)));
        count++;
      }
    }
    // The total makes the test fail when resources are added or removed without the expected count
    // being updated.
    assertEquals(59, count);
  }

  @Test
  public void appStartsWithItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.veldedex.app", app.getPackageName());
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
    Resources.Theme theme = app.getResources().newTheme();
    theme.applyStyle(info.theme, true);
    assertEquals(app.getColor(R.color.colorPrimary), color(theme, android.R.attr.colorPrimary));
    // Applying with force true layers the splash style over AppTheme, overriding attributes both
    // define.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(app.getColor(R.color.splashscreen_background),
        color(theme, android.R.attr.windowSplashScreenBackground));
  }

  private static int color(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    // Passing true follows references, so data holds the final colour. The boolean result is
    // ignored, so an unresolved attribute returns 0.
    theme.resolveAttribute(attr, value, true);
    return value.data;
  }
}
