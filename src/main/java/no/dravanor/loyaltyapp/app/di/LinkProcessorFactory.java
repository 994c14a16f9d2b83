/*
 * Supplies LinkProcessor by resolving a LinkPaths and a LinkExpander and passing them to
 * DeepLinkModule.provideLinkProcessor, which wraps them in a new LinkProcessorImpl. LinkPaths is
 * the type that LinkPathsFactory produces, so a path table feeds this processor.
 */
package no.dravanor.loyaltyapp.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.deeplink.LinkPaths;
import app.deeplink.paths.LinkProcessor;
import app.deeplink.processing.LinkExpander;

public final class LinkProcessorFactory implements Factory<LinkProcessor> {
  private final DeepLinkModule module;

  private final Provider<LinkPaths> linkPathsProvider;

  private final Provider<LinkExpander> linkExpanderProvider;

  public LinkProcessorFactory(
      DeepLinkModule module,
      Provider<LinkPaths> linkPathsProvider,
      Provider<LinkExpander> linkExpanderProvider) {
    this.module = module;
    this.linkPathsProvider = linkPathsProvider;
    this.linkExpanderProvider = linkExpanderProvider;
  }

  public static Factory<LinkProcessor> create(
      DeepLinkModule module,
      Provider<LinkPaths> linkPathsProvider,
      Provider<LinkExpander> linkExpanderProvider) {
    return new LinkProcessorFactory(module, linkPathsProvider, linkExpanderProvider);
  }

  @Override
  public LinkProcessor get() {
    // linkPathsProvider is resolved before linkExpanderProvider. Both are asked again on every
    // get(), and each call returns a new processor.
    LinkProcessor result = module.provideLinkProcessor(linkPathsProvider.get(), linkExpanderProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
