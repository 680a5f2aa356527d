/*
 * Extension point for a BottomNavigationView; the RestrictedApi lint warning is suppressed on its
 * one method.
 */
package callevex.extensions;

import android.annotation.SuppressLint;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavigationViewKt {
   @SuppressLint({"RestrictedApi"})
   @SuppressWarnings("unused")
   public static final void disableShiftMode(BottomNavigationView view) {
      // Intentionally does nothing.
   }
}
