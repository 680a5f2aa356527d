/*
 * Supplies GuidelineTransition objects by calling AppModule.createGuidelineTransition on every
 * get; the factory holds no state, so create returns one lazily built shared instance.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import callevex.util.GuidelineTransition;

public final class GuidelineTransitionFactory implements Factory<GuidelineTransition> {
    @Override
    public GuidelineTransition get() {
        return proxyProvideGuidelineTransition();
    }

    private static final class InstanceHolder { private static final GuidelineTransitionFactory INSTANCE = new GuidelineTransitionFactory(); }

    public static GuidelineTransitionFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each call goes to AppModule; a null result raises a NullPointerException instead of reaching
     * callers.
     */
    public static GuidelineTransition proxyProvideGuidelineTransition() {
        GuidelineTransition transition = AppModule.createGuidelineTransition();
        Preconditions.checkNotNull(transition, "Cannot return null from a non-@Nullable @Provides method");
        return transition;
    }
}
