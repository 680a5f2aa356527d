/*
 * Declares the view operations: access to the child and parent fragment managers, and showing a
 * titled message.
 */
package callevex.app.view;

import androidx.fragment.app.FragmentManager;

/**
 * Interface to communicate with view
 */
public interface FragmentView<T> {
    FragmentManager getChildFragmentManager();

    void showMessage(String title, String message);

    FragmentManager getFragmentManager();
}
