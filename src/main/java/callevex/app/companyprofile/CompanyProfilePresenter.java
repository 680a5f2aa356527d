package callevex.app.companyprofile;

/**
 * Responsible for business logic regarding the CompanyProfileFragment.
 */
public final class CompanyProfilePresenter {
    /**
     * Holds the attached view; start() does nothing yet.
     */
    private CompanyProfileView view;
    public CompanyProfilePresenter() {
    }

    public void start() {
    }

    public void attachView(final CompanyProfileView view) {
        this.view = view;
    }
}
