/*
 * Bundles four one-shot Event values that the ticker fragment reacts to: a quote to add, a clear
 * request, a progress flag and an error. Any of them may be null, and the fragment skips null
 * ones, so a model can carry just one update. Equality, hashing and text use all four fields in
 * declaration order.
 */
package callevex.mobile.views.ticker;

import java.util.Objects;

import callevex.model.QuoteDetail;
import callevex.app.livedata.Event;

public final class TickerModel {
    private final Event<QuoteDetail> addTick;
    private final Event<Boolean> clearTicker;
    private final Event<Boolean> showProgress;
    private final Event<TickerErrorModel> showError;

    public TickerModel(Event<QuoteDetail> addTick, Event<Boolean> clearTicker, Event<Boolean> showProgress,
            Event<TickerErrorModel> showError) {
        this.addTick = addTick;
        this.clearTicker = clearTicker;
        this.showProgress = showProgress;
        this.showError = showError;
    }

    public final Event<QuoteDetail> getAddTick() {
        return addTick;
    }

    public final Event<Boolean> getClearTicker() {
        return clearTicker;
    }

    public final Event<TickerErrorModel> getShowError() {
        return showError;
    }

    public final Event<Boolean> getShowProgress() {
        return showProgress;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TickerModel) {
                TickerModel other = (TickerModel) o;
                // Equality relies on each Event's own equals, and two null fields count as equal.
                if (Objects.equals(addTick, other.addTick) && Objects.equals(clearTicker, other.clearTicker)
                        && Objects.equals(showProgress, other.showProgress)
                        && Objects.equals(showError, other.showError)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes ((a*31 + b)*31 + c)*31 + d, using 0 for null. With only showError set to an
        // event that hashes to 5, the result is 5.
        int result = (addTick != null ? addTick.hashCode() : 0) * 31;
        result = (result + (clearTicker != null ? clearTicker.hashCode() : 0)) * 31;
        result = (result + (showProgress != null ? showProgress.hashCode() : 0)) * 31;
        return result + (showError != null ? showError.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TickerModel(addTick=" + addTick + ", clearTicker=" + clearTicker + ", showProgress=" + showProgress
                + ", showError=" + showError + ")";
    }
}
