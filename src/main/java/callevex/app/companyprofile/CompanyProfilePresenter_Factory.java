/*
 * Supplies presenters for injection. create() returns one shared factory, built lazily by the
 * holder class, while each get() or newInstance() call constructs a new presenter with no
 * dependencies.
 */
package callevex.app.companyprofile;

import dagger.internal.Factory;

public final class CompanyProfilePresenter_Factory implements Factory<CompanyProfilePresenter> {
    private static final class InstanceHolder {
        private static final CompanyProfilePresenter_Factory INSTANCE = new CompanyProfilePresenter_Factory();
    }

    @Override
    public CompanyProfilePresenter get() {
        return newInstance();
    }

    public static CompanyProfilePresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CompanyProfilePresenter newInstance() {
        return new CompanyProfilePresenter();
    }
}
