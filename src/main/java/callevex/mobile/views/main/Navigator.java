package callevex.mobile.views.main;

public interface Navigator {
  final class NavigatorDefaults {
    // Fills in default values for the arguments flagged in the mask.
    public static boolean canNavigate(Navigator $instance, int itemId, boolean isDoubleTap,
        boolean refresh, int $mask, Object $handler) {
      // A non-null handler means a super call, which this helper cannot route, so it throws.
      if ($handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: canNavigate");
      }
      // Bit 0x2 sets isDoubleTap and bit 0x4 sets refresh to false. itemId has no default, so bit
      // 0x1 changes nothing. Mask 0x6 gives canNavigate(itemId, false, false).
      return $instance.canNavigate(itemId,
   ($mask & 0x2) != 0 ?  /* isDoubleTap */ false : isDoubleTap,
   ($mask & 0x4) != 0 ?  /* refresh */ false : refresh
      );
    }
  }

  boolean canNavigate(int itemId, boolean isDoubleTap, boolean refresh);
}
