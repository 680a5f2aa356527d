/*
 * Returns a context whose font scale is forced to 1, so text ignores the system font-size setting.
 * When the scale is already 1, the same context comes back unchanged. Platforms above API 17 get a
 * new configuration context; API 17 and below instead update the given context's resources in
 * place.
 */
package callevex.app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Utility class to help in overriding default font scale factor.
 */
public final class FontScaler {
    public static final FontScaleUtils instance = new FontScaleUtils();


    public static final class FontScaleUtils {
        private FontScaleUtils() {
            super();
        }

        @SuppressLint("ObsoleteSdkInt")
        public final Context adjustFontScale(final Context context) {
            final Resources resources = context.getResources();
            final Configuration configuration = resources.getConfiguration();
            if (configuration.fontScale != 1.0f) {
                configuration.fontScale = 1;
                // densityDpi is copied from the current display metrics, so the font scale is the
                // only value that changes.
                configuration.densityDpi = resources.getDisplayMetrics().densityDpi;
                if (Build.VERSION.SDK_INT > 17) return context.createConfigurationContext(configuration);
                final DisplayMetrics metrics = resources.getDisplayMetrics();
                final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm == null) return context;
                final Display display = wm.getDefaultDisplay();
                display.getMetrics(metrics);
                // With fontScale now 1, scaledDensity equals density. For example, density 2.0
                // gives scaledDensity 2.0, so sp and dp sizes match.
                metrics.scaledDensity = configuration.fontScale * metrics.density;
                metrics.densityDpi = (int) resources.getDisplayMetrics().xdpi;
                context.getResources().updateConfiguration(configuration, metrics);
            }
            return context;
        }
    }
}
