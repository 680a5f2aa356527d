package callevex.app.companyprofile;

/**
 * Responsible for business logic regarding the CompanyProfileFragment.
 */
public final class CompanyProfilePresenter {
    /**
     * Holds the attached view; release() has nothing to free.
     */
    private CompanyProfileView view;
    public CompanyProfilePresenter() {
    }

    public void release() {
    }

    public void attachView(final CompanyProfileView view) {
        this.view = view;
    }
}
