package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiUtilsTest {
    @Test
    public void toastShowsOnTheUiThreadAndScanRefusesAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiUtils.showToastOnUiThread(activity, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertThrows(IllegalArgumentException.class, () -> UiUtils.scanFile(activity, "/x.gif", "image/gif"));
    }
}
