package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.indices.IndicesFragment;

public interface AlertSubcomponent extends AndroidInjector<IndicesFragment> {
   interface Factory extends AndroidInjector.Factory<IndicesFragment> {
   }
}
