/*
 * A function-reference object bound to an OtpActivity. Invoking it as the dialog's OK action calls
 * navigateBack, which runs back() and returns to login.
 */
package callevex.mobile.views.otp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OtpBackReference extends FunctionReferenceImpl implements Function0 {
    OtpBackReference(OtpActivity activity) {
        super(0, activity, OtpActivity.class, "back", "back()V", 0);
    }

    public final void goBack() {
        OtpActivity.navigateBack((OtpActivity)this.receiver);
    }

    @Override
    public Object invoke() {
        this.goBack();
        return Unit.INSTANCE;
    }

}
