/*
 * Binds an adapter, a shop list, a category list and a Handler at creation. When run, it passes
 * them unchanged to the static ShopAdapter.refreshShops, so the call can be handed to anything
 * that accepts a Runnable.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.os.Handler;

import java.util.List;

// Runs the adapter's shop refresh with the captured arguments.
final class ShopRefreshTask implements Runnable {
  private final ShopAdapter owner;

  /**
   * The raw List types leave element types unchecked here. The lists are kept by reference, so
   * changes the caller makes before run executes are seen by refreshShops.
   */
  private final List shops;

  private final List categories;

  private final Handler handler;

  private ShopRefreshTask(ShopAdapter owner, List shops, List categories, Handler handler) {
    this.owner = owner;
    this.shops = shops;
    this.categories = categories;
    this.handler = handler;
  }

  @Override
  public void run() {
    ShopAdapter.refreshShops(owner, shops, categories, handler);
  }

  /**
   * The constructor is private, so this factory is the only way to build a task, and it returns
   * the task typed as a plain Runnable.
   */
  public static Runnable create(ShopAdapter owner, List shops, List categories, Handler handler) {
    return new ShopRefreshTask(owner, shops, categories, handler);
  }
}
