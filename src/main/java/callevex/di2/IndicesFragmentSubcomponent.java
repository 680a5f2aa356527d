/*
 * Declares an injector for IndicesFragment plus the factory interface that creates one.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.indices.IndicesFragment;

public interface IndicesFragmentSubcomponent extends AndroidInjector<IndicesFragment> {
   interface Factory extends AndroidInjector.Factory<IndicesFragment> {
   }
}
