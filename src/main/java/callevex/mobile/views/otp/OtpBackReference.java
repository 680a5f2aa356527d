package callevex.mobile.views.otp;

import j.t;
import j.z.d.j_2;

/**
 * Dialog callback that returns the given activity to the login screen when invoked.
 */
final class OtpBackReference extends j_2 implements j.z.c.a {
    OtpBackReference(OtpActivity activity) {
        super(0, activity, OtpActivity.class, "back", "back()V", 0);
    }

    public final void goBack() {
        OtpActivity.navigateBack((OtpActivity)this.f);
    }

    @Override
    public Object invoke() {
        this.goBack();
        return t.a;
    }

}
