/*
 * Supplies LinkPaths by handing a Context from contextProvider to DeepLinkModule.provideLinkPaths,
 * which reads the two prefix strings from resources and builds the path table.
 */
package no.dravanor.loyaltyapp.app.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.deeplink.LinkPaths;

public final class LinkPathsFactory implements Factory<LinkPaths> {
  private final DeepLinkModule module;

  private final Provider<Context> contextProvider;

  public LinkPathsFactory(DeepLinkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<LinkPaths> create(DeepLinkModule module,
      Provider<Context> contextProvider) {
    return new LinkPathsFactory(module, contextProvider);
  }

  @Override
  public LinkPaths get() {
    // The Context is resolved on each get(), and the whole path table is rebuilt every time, since
    // neither this factory nor the module keeps the result.
    LinkPaths result = module.provideLinkPaths(contextProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
