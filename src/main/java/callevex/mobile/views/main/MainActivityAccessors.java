package callevex.mobile.views.main;

import callevex.util.GuidelineTransition;

// Field injection helpers for MainActivity.
public final class MainActivityAccessors {
  /**
   * Writes straight to mConstraintSetHelper, so that field must stay non-private.
   */
  public static void injectConstraintSetHelper(MainActivity instance, GuidelineTransition arg) {
    instance.mConstraintSetHelper = arg;
  }

  /**
   * Replaces whatever presenter the activity already holds.
   */
  public static void injectMainPresenter(MainActivity instance, MainPresenter arg) {
    instance.mMainPresenter = arg;
  }
}
