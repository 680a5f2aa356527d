package callevex.mobile.views.main;

public interface Navigator {
  final class NavigatorDefaults {
    // Fills in default values for the arguments flagged in the mask.
    public static boolean canNavigate(Navigator $instance, int itemId, boolean openLogin,
        boolean silent, int $mask, Object $handler) {
      // A non-null handler means a super call, which this helper cannot route, so it throws.
      if ($handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: canNavigate");
      }
      // Bit 0x2 sets openLogin and bit 0x4 sets silent to false. itemId has no default, so bit
      // 0x1 changes nothing. Mask 0x6 gives canNavigate(itemId, false, false).
      return $instance.canNavigate(itemId,
   ($mask & 0x2) != 0 ?  /* openLogin */ false : openLogin,
   ($mask & 0x4) != 0 ?  /* silent */ false : silent
      );
    }
  }

  boolean canNavigate(int itemId, boolean openLogin, boolean silent);
}
