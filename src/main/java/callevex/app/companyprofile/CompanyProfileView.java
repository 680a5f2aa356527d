package callevex.app.companyprofile;

import callevex.app.view.FragmentView;

/**
 * Defines the screen to display company profile information
 */
public interface CompanyProfileView extends FragmentView<Object> {
}
